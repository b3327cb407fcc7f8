// Stand-in for the host platform: a filter column of a mobile list, with its default value.
package kd.bos.filter;

public class FilterColumn {

    private Object defaultValue;

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
