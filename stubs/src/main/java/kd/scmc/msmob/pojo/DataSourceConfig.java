// Stand-in for the mobile template library: where a mobile page's bills come from (the PC bill entity).
package kd.scmc.msmob.pojo;

public class DataSourceConfig {

    private final String pcEntityKey;

    public DataSourceConfig(String pcEntityKey) {
        this.pcEntityKey = pcEntityKey;
    }

    public String getPcEntityKey() {
        return pcEntityKey;
    }
}
