// Stand-in for the mobile template library: the form keys of a mobile bill's pages.
package kd.scmc.msmob.plugin.tpl.basetpl;

public interface IMobPagePlugin {

    String getBillViewFormKey();

    String getBillEditFormKey();

    String getEntryViewFormKey(String entryKey);

    String getEntryEditFormKey(String entryKey);
}
