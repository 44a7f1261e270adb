package dtv.data2.access.config.pmtype;

/**
 * One data source a persistence manager type reads from or writes to.
 */
public class DataSourceLocationConfig {

    private final String _dataSourceName;

    /** @param argDataSourceName the data source name */
    public DataSourceLocationConfig(String argDataSourceName) {
        _dataSourceName = argDataSourceName;
    }

    /** @return the data source name */
    public String getDataSourceName() {
        return _dataSourceName;
    }
}
