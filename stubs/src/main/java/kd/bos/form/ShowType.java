// Stand-in for the host platform: how a page is shown.
package kd.bos.form;

public enum ShowType {
    Floating, Modal, MainNewTabPage, NonModal
}
