/*
 * Backs a form where the user picks an inventory location and then a bucket within it, for the
 * current retail location. The constructor first loads and sorts the store's active locations,
 * optionally narrowed by an availability code, and loads the store's buckets. It then registers
 * two required fields: the location field offers those locations, and the bucket field starts with
 * no choices. Changing the location through setValue filters the preloaded buckets down to that
 * location and clears the chosen bucket, so no query runs after construction.
 */
package dtv.pos.inventory.lookup;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.inventory.type.InventoryLocationBucketWrapper;
import dtv.pos.inventory.type.InventoryLocationWrapper;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.xstore.inv.impl.InventoryConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InventoryLocationBucketSelectionModel extends BasicEditModel {
    public static final String LOCATION_FIELD = "inventoryLocation";
    public static final String BUCKET_FIELD = "bucket";
    private static final Logger logger_ = LogManager.getLogger(InventoryLocationBucketSelectionModel.class);
    private static final IValueWrapperFactory locationWrapperFactory_ = ValueWrapperFactory
            .makeWrapperFactory(InventoryLocationWrapper.class);
    private static final IValueWrapperFactory bucketWrapperFactory_ = ValueWrapperFactory
            .makeWrapperFactory(InventoryLocationBucketWrapper.class);
    private IInventoryLocation location_;
    private IInventoryLocationBucket bucket_;

    /**
     * argFormMessage is a translation key for the form's message; argAvailabilityCode may be null,
     * and then locations are not filtered by availability.
     */
    public InventoryLocationBucketSelectionModel(String argFormMessage, String argAvailabilityCode) {
        super(FF.getTranslatable("_inventoryLocationSelectionTitle"), FF
                .getTranslatable(argFormMessage));

        // Must run before the field definitions are built, because the location field takes
        // locations_ as its possible values; the initializers of locations_ and buckets_ have
        // already run after the super call, so initialize can replace them.
        initialize(argAvailabilityCode);

        IEditModelField locationFieldDef = EditModelField.makeFieldDef(this,
                LOCATION_FIELD, IInventoryLocation.class,
                2, null,
                ICardinality.REQUIRED, locations_, null, locationWrapperFactory_, null);
        addField(locationFieldDef);

        // The bucket field starts with an empty choice list and gets choices only once a location
        // is set through setValue.
        addField(EditModelField.makeFieldDef(this, BUCKET_FIELD,
                IInventoryLocationBucket.class,
                2, null,
                ICardinality.REQUIRED, Collections.emptyList(), null,
                bucketWrapperFactory_, null));
        initializeFieldState();
    }

    public IInventoryLocationBucket getBucket() {
        return bucket_;
    }

    public IInventoryLocation getInventoryLocation() {
        return location_;
    }

    public void setBucket(IInventoryLocationBucket argBucket) {
        bucket_ = argBucket;
    }

    public void setInventoryLocation(IInventoryLocation argLocation) {
        location_ = argLocation;
    }

    @Override
    public void setValue(String argFieldKey, Object argValue) {
        super.setValue(argFieldKey, argValue);
        // Only a change of location affects the bucket choices; every other key is handled wholly
        // by the superclass.
        if (LOCATION_FIELD.equals(argFieldKey)) {
            List<IInventoryLocationBucket> possibleBuckets = new ArrayList<>();
            // A null location leaves possibleBuckets empty, so the bucket field ends with no
            // choices.
            if (argValue != null) {
                IInventoryLocation location = (IInventoryLocation) argValue;
                for (IInventoryLocationBucket bucket : buckets_) {
                    if (bucket.getLocationId().equals(location.getLocationId())) {
                        possibleBuckets.add(bucket);
                    }
                }
                // Orders the matching buckets by the view text of their inventory bucket's name,
                // using case-sensitive String.compareTo, so a name shown as "Z" sorts before one
                // shown as "a".
                possibleBuckets.sort(Comparator.comparing(IInventoryLocationBucket::getInventoryBucket, (e1, e2) ->
                        FF.getSimpleFormattable(e1.getName()).toString(OutputContextType.VIEW).compareTo(FF.
                            getSimpleFormattable(e2.getName()).toString(OutputContextType.VIEW))));
            }
            getFieldDef(BUCKET_FIELD).setEnumeratedPossibleValues(possibleBuckets);
            // Calls the superclass directly to clear any bucket chosen under the previous
            // location, so a bucket from another location cannot stay selected.
            super.setValue(BUCKET_FIELD, null);
        }
    }

    /**
     * Filled once by initialize; buckets_ holds all buckets of the store and is filtered in memory
     * on each location change.
     */
    List<IInventoryLocation> locations_ = new ArrayList<>();
    List<IInventoryLocationBucket> buckets_ = new ArrayList<>();

    /**
     * Both queries are keyed by the station's retail location id; only the location query also
     * requires the active flag.
     */
    protected void initialize(String argAvailabilityCode) {
        Long rtlLocId = (long) _stationState.getRetailLocationId();

        Map<String, Object> locationParams = new HashMap<>();
        locationParams.put("argRetailLocationId", rtlLocId);
        locationParams.put("argActiveFlag", true);
        if (argAvailabilityCode != null) {
            locationParams.put("argAvailabilityCode", argAvailabilityCode);
        }
        Map<String, Object> bucketParams = new HashMap<>();
        bucketParams.put("argRetailLocationId", rtlLocId);

        try {
            locations_ = DataFactory.getObjectByQuery(
                    InventoryConstants.INVENTORY_LOCATIONS_QUERY, locationParams);
            buckets_ = DataFactory.getObjectByQuery(
                    InventoryConstants.INVENTORY_LOCATION_BUCKETS_QUERY, bucketParams);
        } catch (ObjectNotFoundException ex) {
            // On a miss the warning is logged and the list keeps its earlier contents, which is an
            // empty list when called from the constructor; a miss on the location query also skips
            // the bucket query.
            logger_.warn(ex.getMessage());
        }
        // Sorts locations by the view text of their names, which gives the order shown in the
        // location field.
        locations_.sort(Comparator.comparing(IInventoryLocation::getName, (s1, s2) ->
                FF.getSimpleFormattable(s1).toString(OutputContextType.VIEW).compareTo(FF.getSimpleFormattable(s2)
                        .toString(OutputContextType.VIEW))));
    }
}
