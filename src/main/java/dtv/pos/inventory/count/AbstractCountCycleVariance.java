/*
 * Holds the identity of one count cycle of one inventory bucket within a count, and loads that
 * cycle's variances against a snapshot. The constructor copies the count id, location and bucket
 * id from the count bucket and builds a translatable description from the bucket name and cycle
 * number. The getters expose these values to IVarianceData callers. Subclasses call
 * getSnapshotVariances, which runs a named query keyed by organization, location, count, cycle and
 * bucket.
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
import dtv.xst.dao.inv.IInventoryCountBucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * AbstractCountCycleVariance Details on a count cycle run as part of a PhysicalCount.
 */
public abstract class AbstractCountCycleVariance
    implements IVarianceData {
    private static final Logger _logger = LogManager.getLogger(AbstractCountCycleVariance.class);
    /**
     * Computed once when the class loads, so a later change to the logging level does not affect
     * the guarded start message in getSnapshotVariances.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();

    /**
     * Named query whose result rows are typed as VarianceItem; getSnapshotVariances supplies its
     * parameters.
     */
    private static final IQueryKey<VarianceItem> SNAPSHOT_VARIANCES_QUERY = new QueryKey<>("INVENTORY_COUNT_SNAPSHOT_VARIANCES", VarianceItem.class);

    private static final String CYCLE_VARIANCE_DESCRIPTION_KEY = "_invCountCycleVarianceReport";

    private final IFormattable _description;
    private final String _bucketId;
    private final String _countId;
    private final CountType _countType;
    private final long _retailLocationId;
    private final int _countCycle;

    /**
     * Constructor
     * @param argCountBucket - Inventory count bucket
     * @param argCountType - Count type
     * @param argCountCycle - index into the sheets for this bucket
     */
    public AbstractCountCycleVariance(IInventoryCountBucket argCountBucket, CountType argCountType, int argCountCycle) {
        _countId = argCountBucket.getInventoryCountId();
        _countType = argCountType;
        _retailLocationId = argCountBucket.getRetailLocationId();
        _bucketId = argCountBucket.getInventoryBucketId();
        _countCycle = argCountCycle;
        FormattableFactory ff = FormattableFactory.getInstance();
        IFormattable bucketArg = ff.getSimpleFormattable(argCountBucket.getInventoryBucketName());
        // Reads _countCycle through the getter, so the assignment above must come first; otherwise
        // the literal would hold 0.
        IFormattable countCycleArg = ff.getLiteral(getCountCycle());
        // Arguments are passed in order: bucket name first, then cycle number; the text is
        // resolved only when getDescription is called.
        _description = ff.getTranslatable(CYCLE_VARIANCE_DESCRIPTION_KEY,
                new IFormattable[] { bucketArg, countCycleArg });
    }

    /** {@inheritDoc} */
    @Override
    public String getBucketId() {
        return _bucketId;
    }

    /** {@inheritDoc} */
    @Override
    public int getCountCycle() {
        return _countCycle;
    }

    /** {@inheritDoc} */
    @Override
    public String getCountId() {
        return _countId;
    }

    /** {@inheritDoc} */
    @Override
    public CountType getCountType() {
        return _countType;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        // Formatted again on each call for the VIEW output context.
        return _description.toString(OutputContextType.VIEW);
    }

    /**
     * @return the retailLocationId
     */
    protected long getRetailLocationId() {
        return _retailLocationId;
    }

    /**
     * Loads the variance against previous snapshot information for this count cycle.
     * @return A list of snapshot variances.
     */
    protected List<VarianceItem> getSnapshotVariances() {
        // The map keys are the parameter names the snapshot query binds, so they must match it
        // exactly.
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", getRetailLocationId());
        params.put("argCountId", getCountId());
        params.put("argCountCycle", getCountCycle());
        params.put("argBucketId", getBucketId());

        List<VarianceItem> snapshotVariances = null;
        if (_debugLogging) {
            _logger.debug("Starting retrieval of variances versus snapshot for inventory bucket ["
                    + getBucketId() + "], count cycle [" + getCountCycle() + "].");
        }
        // The data layer signals "no rows" with ObjectNotFoundException; that case is turned into
        // an empty list, so the size logged below and the value returned are not null for it.
        try {
            snapshotVariances = DataFactory.getObjectByQuery(SNAPSHOT_VARIANCES_QUERY, params);
        } catch (ObjectNotFoundException ex) {
            // Ignore and return an empty list.
            snapshotVariances = new ArrayList<>();
        }
        _logger.debug("Finished retrieval for inventory bucket ["
                + getBucketId() + "], count cycle [" + getCountCycle() + "]. Number of variances = " + snapshotVariances.size() + ".");
        return snapshotVariances;
    }
}
