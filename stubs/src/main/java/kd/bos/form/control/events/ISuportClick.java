// Stand-in for the host platform: a control that can be clicked.
package kd.bos.form.control.events;

public interface ISuportClick {

    void addClickListener(ClickListener listener);
}
