// Stand-in for the mobile template library: reacts to a changed field of a mobile bill page.
package kd.scmc.msmob.business.helper.change.handler;

import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;

public interface IPropertyChangedHandler {

    void onPropertyChanged(PropertyChangedContext context);
}
