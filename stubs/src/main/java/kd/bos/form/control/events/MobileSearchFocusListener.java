// Stand-in for the host platform: receives the focus of a mobile search box.
package kd.bos.form.control.events;

public interface MobileSearchFocusListener {

    void focus();
}
