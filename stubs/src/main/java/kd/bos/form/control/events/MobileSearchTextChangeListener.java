// Stand-in for the host platform: receives text changes of a mobile search box.
package kd.bos.form.control.events;

public interface MobileSearchTextChangeListener {

    void click(MobileSearchTextChangeEvent event);
}
