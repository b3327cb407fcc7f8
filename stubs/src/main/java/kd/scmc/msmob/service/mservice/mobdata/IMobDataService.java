// Stand-in for the mobile template library: loads the PC bills a mobile list shows.
package kd.scmc.msmob.service.mservice.mobdata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.msmob.common.consts.FilterConstructor;
import kd.scmc.msmob.pojo.DataSourceConfig;

public interface IMobDataService {

    /** The PC bills of the data source that meet the filters, in the sort order. */
    DynamicObject[] loadData(String formKey, FilterConstructor filterConstructor, DataSourceConfig dataSourceConfig);
}
