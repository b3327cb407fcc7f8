// Stand-in for the host platform: a mobile search box that hands text changes and focus to its listeners.
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.control.events.MobileSearchFocusListener;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;

public class MobileSearch extends Control {

    /** An untouched box holds empty text, as on the client. */
    private String text = "";
    private final List<MobileSearchTextChangeListener> textListeners = new ArrayList<>();
    private final List<MobileSearchFocusListener> focusListeners = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void addMobileSearchTextChangeListener(MobileSearchTextChangeListener listener) {
        textListeners.add(listener);
    }

    public void addMobileSearchFocusListener(MobileSearchFocusListener listener) {
        focusListeners.add(listener);
    }

    /** The user typed: the text is kept and the listeners are told. */
    public void search(String text) {
        this.text = text;
        for (MobileSearchTextChangeListener listener : textListeners) {
            listener.click(new MobileSearchTextChangeEvent(this, text));
        }
    }

    /** The box got the focus. */
    public void focus() {
        for (MobileSearchFocusListener listener : focusListeners) {
            listener.focus();
        }
    }
}
