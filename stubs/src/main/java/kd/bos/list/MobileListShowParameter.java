// Stand-in for the host platform: the show parameter of a mobile list page.
package kd.bos.list;

public class MobileListShowParameter extends ListShowParameter {
}
