package dtv.pos.ui.status;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Texts and states of the data sources for the status view.
 */
public final class DatasourceStatusUtils {

    /** A data source that answers. */
    public static final String ONLINE = "ONLINE";
    /** A data source that does not answer. */
    public static final String OFFLINE = "OFFLINE";

    private DatasourceStatusUtils() {
    }

    /**
     * @param argDescriptors the data sources
     * @return them sorted by network scope, then name
     */
    public static List<DataSourceDescriptor> getSortedDatasourceList(Collection<DataSourceDescriptor> argDescriptors) {
        List<DataSourceDescriptor> result = new ArrayList<>(argDescriptors);
        result.sort(Comparator.comparing(DataSourceDescriptor::getNetworkScope)
                .thenComparing(DataSourceDescriptor::getName));
        return result;
    }

    /**
     * @param argFormattables makes translations
     * @param argNetworkScope a network scope (e.g. LOCAL, STORE, CENTRAL)
     * @return the title of the group of data sources of that scope
     */
    public static String getGroupDescription(FormattableFactory argFormattables, String argNetworkScope) {
        return argFormattables.getTranslatable("_datasourceNetworkScope" + argNetworkScope).toString(OutputContextType.VIEW);
    }

    /**
     * @param argDatasourceName a data source
     * @return ONLINE when it answers a ping, else OFFLINE
     */
    public static String getDatasourceStatus(String argDatasourceName) {
        DataSourceDescriptor d = DataSourceFactory.getInstance().getDataSourceDescriptor(argDatasourceName);
        return (d != null && d.getPing() != null && d.getPing().ping()) ? ONLINE : OFFLINE;
    }

    /**
     * @param argFormattables makes translations
     * @param argStatus ONLINE or OFFLINE
     * @return the text of the state
     */
    public static String getStatusDescription(FormattableFactory argFormattables, String argStatus) {
        return argFormattables.getTranslatable("_datasourceStatus" + argStatus).toString(OutputContextType.VIEW);
    }
}
