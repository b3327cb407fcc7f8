// Stand-in for the mobile template library: reacts to an entry row added on a mobile bill page.
package kd.scmc.msmob.business.helper.change.handler;

import kd.scmc.msmob.business.helper.change.context.RowAddedContext;

public interface IEntryRowAddedHandler {

    void onEntryRowAdded(RowAddedContext context);
}
