package dtv.data2.access.datasource;

/**
 * Describes a data source: its name, its network scope (where it lives), whether it is in use, and
 * how to check that it answers.
 */
public class DataSourceDescriptor {

    private final String _name;
    private final String _networkScope;
    private final boolean _enabled;
    private final IPing _ping;

    /**
     * @param argName the data source name
     * @param argNetworkScope where it lives (e.g. "Local")
     * @param argEnabled whether it is in use
     * @param argPing how to check that it answers
     */
    public DataSourceDescriptor(String argName, String argNetworkScope, boolean argEnabled, IPing argPing) {
        _name = argName;
        _networkScope = argNetworkScope;
        _enabled = argEnabled;
        _ping = argPing;
    }

    /** @return the data source name */
    public String getName() {
        return _name;
    }

    /** @return where the data source lives */
    public String getNetworkScope() {
        return _networkScope;
    }

    /** @return whether the data source is in use */
    public boolean isEnabled() {
        return _enabled;
    }

    /** @return how to check that it answers */
    public IPing getPing() {
        return _ping;
    }
}
