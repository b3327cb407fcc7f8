// Stand-in for the mobile template library: reacts to an entry row deleted on a mobile bill page.
package kd.scmc.msmob.business.helper.change.handler;

import kd.scmc.msmob.business.helper.change.context.RowDeletedContext;

public interface IEntryRowDeletedHandler {

    void onEntryRowDeleted(RowDeletedContext context);
}
