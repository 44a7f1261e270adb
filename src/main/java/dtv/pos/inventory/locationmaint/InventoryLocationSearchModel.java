/*
 * Holds the criteria for the inventory location search form: a location id, a description and an
 * optional bucket chosen from a list. The constructor registers the two text fields and then
 * builds the bucket field from the buckets that the injected stock adjuster returns for the
 * current retail location. It calls initializeFieldState only after that. The getters and setters
 * keep the entered values in plain fields, which the form framework reads and writes by the field
 * names declared here.
 */
package dtv.pos.inventory.locationmaint;

import dtv.data2.access.IObjectId;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.form.config.FieldDependencyConfig;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.xst.dao.inv.IInventoryBucket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.IInventoryStockAdjuster;

public class InventoryLocationSearchModel extends BasicEditModel {
    
    private static final String LOCATION_ID_FIELD = "locationId";
    private static final String LOCATION_DESCRIPTION_FIELD = "locationDescription";
    public static final String BUCKET_FIELD = "bucket";

    /**
     * Shared by every instance; it makes InventoryBucketWrapper wrappers for the values in the
     * bucket field's list.
     */
    private static final IValueWrapperFactory _bucketWrapperFactory =
                    ValueWrapperFactory.makeWrapperFactory(InventoryBucketWrapper.class);

    private String locationId_;
    private String locationDescription_;
    private IInventoryBucket _inventoryBucket;
    
    /**
     * Source of the bucket map whose values become the bucket field's choices.
     */
    @Inject private IInventoryStockAdjuster _stockInfo;
    
    /**
     * Constructor
     */
    public InventoryLocationSearchModel() {
        super(FF.getTranslatable("_inventoryLocationSearchTitle"),
                FF.getTranslatable("_inventoryLocationSearchMessage"));
        addField(LOCATION_ID_FIELD, String.class);
        addField(LOCATION_DESCRIPTION_FIELD, String.class);
        initializeBucketField();
        // Called last, once all three fields are registered, so the bucket field added just above
        // is in place.
        initializeFieldState();
    }

    /**
     * @return the bucket
     */
    public IInventoryBucket getBucket() {
        return _inventoryBucket;
    }

    /**
     * @return the locationDescription
     */
    public String getLocationDescription() {
        return locationDescription_;
    }

    /**
     * @return the locationId
     */
    public String getLocationId() {
        return locationId_;
    }

    /**
     * Initializes the list of bucket fields
     */
    public void initializeBucketField() {
        // Only the map's values are used; its object id keys are dropped.
        Map<IObjectId, IInventoryBucket> bucketMap =
                        _stockInfo.getInventoryBuckets(_stationState.getRetailLocationId());
        List<IInventoryBucket> buckets = new ArrayList<>(bucketMap.values());

        // Sorting by bucket id makes the list order independent of the map's iteration order; for
        // example, ids B, A, C come out as A, B, C.
        Collections.sort(buckets, Comparator.comparing(IInventoryBucket::getBucketId));

        // Registers the bucket field with optional, unbounded cardinality, the sorted buckets as
        // its choices and the shared wrapper factory. The dependency, element description and
        // secured object arguments are passed as null.
        addField(EditModelField.makeFieldDef(
                        this,
                        BUCKET_FIELD,
                        IInventoryBucket.class,
                        2,
                        (FieldDependencyConfig) null,
                        ICardinality.OPTIONAL_UNBOUNDED,
                        buckets,
                        (IListFieldElementDescr) null,
                        _bucketWrapperFactory,
                        (SecuredObjectID) null));
    }

    /**
     * @param argInventoryBucket the inventoryBucket to set
     */
    public void setBucket(IInventoryBucket argInventoryBucket) {
        _inventoryBucket = argInventoryBucket;
    }

    /**
     * @param argLocationDescription the locationDescription to set
     */
    public void setLocationDescription(String argLocationDescription) {
        locationDescription_ = argLocationDescription;
    }

    /**
     * @param argLocationId the locationId to set
     */
    public void setLocationId(String argLocationId) {
        locationId_ = argLocationId;
    }

}
