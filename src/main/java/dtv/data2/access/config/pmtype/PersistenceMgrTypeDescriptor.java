package dtv.data2.access.config.pmtype;

import java.util.List;

/**
 * A persistence manager type: the data sources its objects are read from and written to when
 * online.
 */
public class PersistenceMgrTypeDescriptor {

    private final String _name;
    private final List<DataSourceLocationConfig> _lookupLocations;
    private final List<DataSourceLocationConfig> _persistenceLocations;

    /**
     * @param argName the type name
     * @param argLookupLocations where objects are read
     * @param argPersistenceLocations where objects are written
     */
    public PersistenceMgrTypeDescriptor(String argName, List<DataSourceLocationConfig> argLookupLocations,
            List<DataSourceLocationConfig> argPersistenceLocations) {
        _name = argName;
        _lookupLocations = argLookupLocations;
        _persistenceLocations = argPersistenceLocations;
    }

    /** @return the type name */
    public String getName() {
        return _name;
    }

    /** @return the data sources objects are read from */
    public List<DataSourceLocationConfig> getOnlineLookupLocations() {
        return _lookupLocations;
    }

    /** @return the data sources objects are written to */
    public List<DataSourceLocationConfig> getOnlinePersistenceLocations() {
        return _persistenceLocations;
    }
}
