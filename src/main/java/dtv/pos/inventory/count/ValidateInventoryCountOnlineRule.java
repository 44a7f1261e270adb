/*
 * Decides whether the data sources behind inventory counts are reachable. It resolves the
 * persistence manager type for InventoryCountId and merges the names of its online lookup and
 * persistence locations into one set. It then checks each name in turn. A source counts as online
 * only if its descriptor has a ping that succeeds and a health query then returns without an
 * exception. An empty set, any unreachable source, or any exception while resolving the
 * configuration yields "_invCountCannotPerformOffline".
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.config.pmtype.DataSourceLocationConfig;
import dtv.data2.access.config.pmtype.PersistenceMgrTypeDescriptor;
import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.access.pm.PersistenceMgrTypeFactory;
import dtv.data2.access.pm.PmTypeHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.InventoryCountId;

import java.util.HashMap;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Verify if inventory is off-line
 *
 */
public class ValidateInventoryCountOnlineRule extends AbstractValidationRule {

    /**
     * The health query's result is discarded; only whether it throws matters.
     */
    private static final IQueryKey<?> CHECK_HEALTH_QUERY = new QueryKey<>("CHECK_HEALTH", Object.class);

    @Inject
    private PmTypeHelper _pmTypeHelper;

    @Inject
    private PersistenceMgrTypeFactory _persistenceMgrTypeFactory;

    /**
     * Attempts to assert that all configured online location data sources
     * are valid for conducting inventory counts.
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        boolean isNotOnline = false;
        try {
            String pmType = _pmTypeHelper.getPMTypeByObjectId(InventoryCountId.class.getName());
            PersistenceMgrTypeDescriptor descriptor = _persistenceMgrTypeFactory.getPersistenceMgrTypeDescriptor(pmType);
            // Lookup and persistence locations are merged into one set, so a source listed under
            // both is checked once.
            Set<String> onlineDataSources = descriptor.getOnlineLookupLocations().stream().collect(
                    Collectors.mapping(DataSourceLocationConfig::getDataSourceName, Collectors.toSet()));
            onlineDataSources.addAll(descriptor.getOnlinePersistenceLocations().stream()
                                                     .map(DataSourceLocationConfig::getDataSourceName)
                                                     .collect(Collectors.toSet()));

            // Having no online location configured is treated as offline rather than passing with
            // nothing checked.
            if (onlineDataSources.isEmpty()) {
                isNotOnline = true;
            }

            // Stops at the first unreachable source; e.g. with sources A and B, a failure on A
            // means B is never checked.
            for (String dataSource : onlineDataSources) {
                if (!isDataSourceOnline(dataSource, pmType)) {
                    isNotOnline = true;
                    break;
                }
            }
        }
        catch (Exception ex) {
            // Errors while resolving the type or descriptor fail the rule instead of propagating
            // to the caller.
            isNotOnline = true;
        }

        if (isNotOnline) {
            result = SimpleValidationResult.getFailed("_invCountCannotPerformOffline");
        }
        return result;
    }

    /**
     * Returns true if the data source answers its ping and the health check
     * query succeeds for the given persistence manager type.
     */
    private boolean isDataSourceOnline(String argDataSource, String argPmType) {
        boolean isOnline = true;
        DataSourceDescriptor desc = DataSourceFactory.getInstance().getDataSourceDescriptor(argDataSource);
        // A missing descriptor or missing ping counts as offline; the health query runs only after
        // a successful ping.
        if (desc != null && desc.getPing() != null && desc.getPing().ping()) {
            try {
                // The query runs with no parameters against the persistence manager type;
                // argDataSource itself is not passed to it.
                DataFactory.getObjectByQuery(CHECK_HEALTH_QUERY, new HashMap<>(), argPmType);
            } catch (Exception ex) {
                isOnline = false;
            }
        } else {
            isOnline = false;
        }
        return isOnline;
    }
}
