// Stand-in for the host platform: the design metadata of a container control; the stand-in keeps none.
package kd.bos.metadata.form;

public class ContainerAp<T> {
}
