/*
 * Holds the final variance results of an inventory count, optionally limited to one inventory
 * bucket. The count id, count type and optional bucket id are fixed at construction, and the
 * description comes from a translatable key. buildVarianceData must run before getVarianceItems
 * returns anything but null. It runs a named query with the organization, the given retail
 * location, the count id and type name, and the bucket id when one is set. It stores the matching
 * items, or an empty list when the query finds nothing.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FinalCountVariance implements IVarianceData {
    private static final Logger _logger = LogManager.getLogger(FinalCountVariance.class);
    /**
     * This is read once when the class loads, so changing the logger level later does not switch
     * these debug messages on or off.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    private static final IQueryKey<VarianceItem> FINAL_RESULTS_QUERY = new QueryKey(
        "INVENTORY_COUNT_FINAL_VARIANCES", VarianceItem.class);

    private static final String FINAL_VARIANCE_DESCRIPTION_KEY = "_invCountFinalVarianceReport";

    private final IFormattable _description;
    private final String _countId;
    private final String _bucketId;
    private final CountType _countType;
    /**
     * This stays null until buildVarianceData runs; each later call replaces the list with a new
     * query result.
     */
    private List<VarianceItem> _varianceItems;

    public FinalCountVariance(String argCountId, CountType argCountType) {
        // Without a bucket id the query is built without an argBucketId parameter, so it is not
        // narrowed to a bucket.
        this(argCountId, argCountType, null);
    }

    public FinalCountVariance(String argCountId, CountType argCountType, String argBucketId) {
        _countId = argCountId;
        _bucketId = argBucketId;
        _countType = argCountType;
        _description = FormattableFactory.getInstance().getTranslatable(FINAL_VARIANCE_DESCRIPTION_KEY);
    }

    @Override
    public void buildVarianceData(Long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argCountId", this.getCountId());
        params.put("argCountType", this.getCountType().getName());
        // A null or empty bucket id leaves argBucketId out of the parameter map entirely rather
        // than passing an empty value.
        if (!StringUtils.isEmpty(this.getBucketId())) {
            params.put("argBucketId", this.getBucketId());
        }
        if (_debugLogging) {
            String msg = "Starting retrieval of final variances for inventory count [" + this.getCountId() + "]";
            msg += !StringUtils.isEmpty(this.getBucketId()) ? (", inventory bucket [" + this.getBucketId() + "].") : "].";
            _logger.debug(msg);
        }
        try {
            _varianceItems = (List<VarianceItem>) DataFactory.getObjectByQuery(FINAL_RESULTS_QUERY, params);
        }
        catch (ObjectNotFoundException ex) {
            // No matching rows is treated as an empty result, so callers can iterate and log the
            // size without a null check in that case.
            _varianceItems = new ArrayList<VarianceItem>();
        }

        if (_debugLogging) {
            _logger.debug("Finished retrieval of final variances.  Number of items = " + _varianceItems.size() + ".");
        }
    }

    @Override
    public String getBucketId() {
        return _bucketId;
    }

    @Override
    public int getCountCycle() {
        // This class stores no count cycle, so it reports Integer.MIN_VALUE instead of a cycle
        // number.
        return Integer.MIN_VALUE;
    }

    @Override
    public String getCountId() {
        return _countId;
    }

    @Override
    public CountType getCountType() {
        return _countType;
    }

    @Override
    public String getDescription() {
        // The translatable is rendered for the VIEW output context on every call rather than
        // cached as a string.
        return _description.toString(OutputContextType.VIEW);
    }

    @Override
    public List<VarianceItem> getVarianceItems() {
        return _varianceItems;
    }
}
