// Stand-in for the mobile template library: an editable mobile bill page names its entry page and its view page.
package kd.scmc.msmob.plugin.tpl.basetpl;

public interface IMobBillEditable {

    String getEntryFormKey();

    String getViewFormId();
}
