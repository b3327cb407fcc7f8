// Stand-in for the host platform: a property (field) of a data entity, known by its name.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}
