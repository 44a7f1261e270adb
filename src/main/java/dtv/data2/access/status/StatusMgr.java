package dtv.data2.access.status;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells which data sources are online, from the last check of each ({@link #refreshDbStatus()}
 * checks them all again).
 */
public final class StatusMgr {

    private static final StatusMgr INSTANCE = new StatusMgr();

    private final Map<String, Boolean> _online = new ConcurrentHashMap<>();

    private StatusMgr() {
    }

    /** @return the status manager */
    public static StatusMgr getInstance() {
        return INSTANCE;
    }

    /** Checks every data source in use again. */
    public void refreshDbStatus() {
        for (DataSourceDescriptor desc : DataSourceFactory.getInstance().getDataSourceDescriptors()) {
            if (desc.isEnabled()) {
                _online.put(desc.getName(), desc.getPing().ping());
            }
        }
    }

    /**
     * @param argDataSource a data source name
     * @return true if it exists, is in use and answered its last check
     */
    public boolean isOnline(String argDataSource) {
        DataSourceDescriptor desc = DataSourceFactory.getInstance().getDataSourceDescriptor(argDataSource);
        if (desc == null || !desc.isEnabled()) {
            return false;
        }
        return _online.computeIfAbsent(argDataSource, name -> desc.getPing().ping());
    }

    /** @return the number of data sources in use that did not answer their last check */
    public int getOfflineCount() {
        int count = 0;
        for (DataSourceDescriptor desc : DataSourceFactory.getInstance().getDataSourceDescriptors()) {
            if (desc.isEnabled() && !isOnline(desc.getName())) {
                count++;
            }
        }
        return count;
    }
}
