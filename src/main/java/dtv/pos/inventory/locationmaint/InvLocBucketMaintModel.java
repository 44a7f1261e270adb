/*
 * Form model for the bucket screen, with three fields: a location label, a bucket choice and a
 * tracking method choice. The bucket choices are the buckets that the stock adjuster returns for
 * the station's retail location, sorted by bucket id. When creating, buckets already on the
 * location are removed from the choices. When editing, the current bucket is preselected and
 * locked, and the tracking method is read from the stored string. commitChanges writes the two
 * selections into the location bucket only when both are set.
 */
package dtv.pos.inventory.locationmaint;

import dtv.data2.access.IObjectId;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.IInventoryStockAdjuster;
import oracle.retail.xstore.inv.impl.InventoryConstants.StockLedgerTrackingMethod;

/**
 * This class represents the form model for adding and editing inventory
 * location buckets.
 * 
 */
@SuppressWarnings("serial")
public class InvLocBucketMaintModel extends BasicEditModel {

    /**
     * These wrappers give the drop-down entries their display text and the comparison used to
     * match a selection.
     */
    private static final IValueWrapperFactory _bucketWrapperFactory = ValueWrapperFactory
            .makeWrapperFactory(InventoryBucketWrapper.class);
    private static final IValueWrapperFactory _trackingMethodWrapperFactory = ValueWrapperFactory
            .makeWrapperFactory(TrackingMethodValueWrapper.class);

    @Inject
    private IInventoryStockAdjuster _stockInfo;

    private String _locationName;
    /**
     * The location bucket being added or edited; only commitChanges writes to it.
     */
    private IInventoryLocationBucket _locBucket;
    /**
     * This field and _selectedTrackingMethod hold the form's current choices through the getters
     * and setters below; for a new bucket both stay null until the user picks them.
     */
    private IInventoryBucket _selectedBucket;
    private StockLedgerTrackingMethod _selectedTrackingMethod;

    /**
     * This is the only constructor available.
     * 
     * @param argLocation
     *            The inventory location
     * @param argLocBucket
     *            The location bucket to edit or add.
     * @param argCreating
     *            Set to true if creating a new location bucket
     */
    public InvLocBucketMaintModel(IInventoryLocation argLocation, IInventoryLocationBucket argLocBucket,
            boolean argCreating) {
        super(FF.getTranslatable("_inventoryLocBucketMaintTitle"), FF.getTranslatable("_inventoryLocBucketMaintDesc"));

        _locBucket = argLocBucket;

        // Builds a label that joins the location id and name with " - ", for example "12 - Back
        // Room".
        IFormattable descFmt = FF.getAppendingFormattable(" - ", FF.getLiteral(argLocation.getLocationId()),
                FF.getSimpleFormattable(argLocation.getName()));
        _locationName = descFmt.toString(OutputContextType.VIEW);

        // get the list of buckets
        Map<IObjectId, IInventoryBucket> bucketMap = _stockInfo
                .getInventoryBuckets(_stationState.getRetailLocationId());
        List<IInventoryBucket> buckets = new ArrayList<>(bucketMap.values());
        // For each bucket already on the location, the first choice with the same bucket id is
        // removed; for example, choices A, B, C with B on the location leave A, C.
        if (argCreating) {
            // if the bucket already exists for the location, do not allow it in
            // the list
            for (IInventoryLocationBucket locBucket : argLocation.getInventoryLocationBuckets()) {
                Iterator<IInventoryBucket> it = buckets.iterator();
                while (it.hasNext()) {
                    IInventoryBucket bucket = it.next();
                    if (bucket.getBucketId().equals(locBucket.getBucketId())) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        // Sorting by bucket id gives the choices a fixed order whatever order the map returned.
        Collections.sort(buckets, Comparator.comparing(IInventoryBucket::getBucketId));

        // get the tracking methods
        List<StockLedgerTrackingMethod> trackingMethods = Arrays.asList(StockLedgerTrackingMethod.values());

        int bucketAttr = argCreating ? 2 : 2;
        IEditModelField<IInventoryBucket> bucketField = EditModelField.makeFieldDef(this, "bucket",
                IInventoryBucket.class, bucketAttr, null, ICardinality.OPTIONAL, buckets, null, _bucketWrapperFactory,
                null);
        // add the fields
        addField("inventoryLocationName", String.class, 10);
        addField(bucketField);
        addField(EditModelField.makeFieldDef(this, "stockLedgerTrackingMethod", StockLedgerTrackingMethod.class,
                2, null, ICardinality.OPTIONAL, trackingMethods, null,
                _trackingMethodWrapperFactory, null));

        // When editing, the existing bucket is shown but NOT_AVAILABLE cardinality keeps it from
        // being changed.
        if (!argCreating) {
            _selectedBucket = argLocBucket.getInventoryBucket();
            bucketField.setCardinality(ICardinality.NOT_AVAILABLE);

            // initialize the tracking method for the bucket
            _selectedTrackingMethod = StockLedgerTrackingMethod
                    .valueOf(argLocBucket.getTrackingMethod());
            // This runs after both selections are set, so the field state starts from them.
            initializeFieldState();
        }
    }

    /**
     * Both a bucket and a tracking method must be selected; otherwise nothing is committed.
     */
    @Override
    public boolean commitChanges() {
        // With either choice missing, false is returned and the location bucket is left untouched.
        if ((_selectedBucket == null) || (_selectedTrackingMethod == null)) {
            return false;
        }
        // Both the bucket id and the bucket object are set so that the key and the reference
        // agree; the tracking method is stored as its enum name.
        _locBucket.setBucketId(_selectedBucket.getBucketId());
        _locBucket.setInventoryBucket(_selectedBucket);
        _locBucket.setTrackingMethod(_selectedTrackingMethod.name());
        return super.commitChanges();
    }

    public IInventoryBucket getBucket() {
        return _selectedBucket;
    }

    public String getInventoryLocationName() {
        return _locationName;
    }

    public StockLedgerTrackingMethod getStockLedgerTrackingMethod() {
        return _selectedTrackingMethod;
    }

    public void setBucket(IInventoryBucket argBucket) {
        _selectedBucket = argBucket;
    }

    public void setStockLedgerTrackingMethod(StockLedgerTrackingMethod argTrackingMethod) {
        _selectedTrackingMethod = argTrackingMethod;
    }

}
