package dtv.data2.access.datasource;

import dtv.data2.access.impl.DataStore;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data sources of this program. There is one database, the embedded store; it answers to the
 * names "Local" and "StorePrimary" (the store's primary database is this one).
 */
public final class DataSourceFactory {

    private static final DataSourceFactory INSTANCE = new DataSourceFactory();

    private final Map<String, DataSourceDescriptor> _descriptors = new LinkedHashMap<>();

    private DataSourceFactory() {
        IPing ping = DataSourceFactory::pingStore;
        _descriptors.put("Local", new DataSourceDescriptor("Local", "Local", true, ping));
        _descriptors.put("StorePrimary", new DataSourceDescriptor("StorePrimary", "Local", true, ping));
    }

    /** @return the factory */
    public static DataSourceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param argName a data source name
     * @return its descriptor, or null if there is no such data source
     */
    public DataSourceDescriptor getDataSourceDescriptor(String argName) {
        return _descriptors.get(argName);
    }

    /** @return all data source descriptors */
    public Collection<DataSourceDescriptor> getDataSourceDescriptors() {
        return _descriptors.values();
    }

    private static boolean pingStore() {
        try (Statement st = DataStore.getInstance().getConnection().createStatement()) {
            return st.execute("SELECT 1");
        } catch (SQLException | RuntimeException ex) {
            return false;
        }
    }
}
