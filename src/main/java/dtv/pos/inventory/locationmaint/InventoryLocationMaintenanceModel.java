package dtv.pos.inventory.locationmaint;

import dtv.data2.access.DataFactory;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.component.YesNoValue;
import dtv.pos.iframework.form.IEditModelField;
import dtv.ui.UIServices;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.inv.InventoryBucketId;
import dtv.xst.dao.inv.InventoryLocationBucketId;

import javax.inject.Inject;

import oracle.retail.xstore.inv.IInventoryStockAdjuster;
import oracle.retail.xstore.inv.impl.InventoryConstants;

/**
 * Model for maintaining inventory location information
 */
public class InventoryLocationMaintenanceModel extends BasicEditModel {

    public static final String LOCATION_ID_FIELD = "locationId";
    public static final String LOCATION_DESCRIPTION_FIELD = "locationDescription";
    public static final String SYSTEM_LOCATION_FIELD = "systemLocation";
    public static final String LOCATION_ACTIVE_FIELD = "locationActive";
    private static final String LOCATION_BUCKETS_FIELD = "locationBuckets";

    /**
     * The Inventory location underlying this model
     */
    private IInventoryLocation _location;

    /**
     * Indicates this is for a new inventory location
     */
    private boolean _newLocation = false;

    /**
     * Inventory location buckets model
     */
    private InvLocBucketListModel _locBucketsModel;

    @Inject private IInventoryStockAdjuster _stockInfo;

    /** Event handler for location buckets changes */
    private EventHandler _locBucketsChangedHandler = new EventHandler() {
        // Rebuilds the bucket list from the location whenever a bucket is added, removed or has
        // its tracking method changed. It then restores a default selection if the rebuild left
        // nothing selected.
        protected void handle(Event argEvent) {
            _locBucketsModel.setBuckets(_location.getInventoryLocationBuckets());
            selectBucket();
        }
    };

    /**
     * Constructor
     * @param argLocation - Inventory location
     * @param argIsNew - New inventory location
     */
    public InventoryLocationMaintenanceModel(IInventoryLocation argLocation, boolean argIsNew) {
        super(FF.getTranslatable("inventoryLocationMaintModelName"), null);
        
        _location = argLocation;
        _newLocation = argIsNew;
        
        // Initialize buckets listmodel
        _locBucketsModel = new InvLocBucketListModel();
        
        // Initialize the screen fields
        addField(LOCATION_ID_FIELD, String.class);
        addField(LOCATION_DESCRIPTION_FIELD, String.class);
        IEditModelField sysField = addField(SYSTEM_LOCATION_FIELD, Boolean.class, 10);
        addField(LOCATION_ACTIVE_FIELD, Boolean.class);
        addField(LOCATION_BUCKETS_FIELD, InvLocBucketListModel.class, 2);

        // Fields are seeded before initializeFieldState runs. An existing location copies its
        // stored values, while a new location gets defaults and an on-hand bucket.
        if (_newLocation) {
            handleNewLocation();
        } else {
            handleExistingLocation();
        }
        
        // Set the system location field to read only
        sysField.setReadOnly(true);
        
        // Register event handler for inv location buckets changes
        _eventManager.registerEventHandler(_locBucketsChangedHandler, 
            _location, Constraints.or(
                new IEventConstraint[] {IInventoryLocation.ADD_INVENTORYLOCATIONBUCKETS.toConstraint(),
                IInventoryLocation.REMOVE_INVENTORYLOCATIONBUCKETS.toConstraint(),
                IInventoryLocationBucket.SET_TRACKINGMETHOD.toConstraint()}));

        initializeFieldState();
    }

    /**
     * @return the inv location underlying this model
     */
    public IInventoryLocation getLocation() {
        return _location;
    }

    /**
     * @return the locationActive
     */
    public Boolean getLocationActive() {
        return _location.getActive();
    }

    /**
     * @return the locationBuckets
     */
    public InvLocBucketListModel getLocationBuckets() {
        return _locBucketsModel;
    }

    /**
     * @return the locationDescription
     */
    public String getLocationDescription() {
        return _location.getName();
    }

    /**
     * @return the locationId
     */
    public String getLocationId() {
        return _location.getLocationId();
    }

    /**
     * @return the systemLocation
     */
    public boolean getSystemLocation() {
        return _location.getSystemLocation();
    }

    /**
     * @return the newLocation
     */
    public boolean isNewLocation() {
        return _newLocation;
    }

    /**
     * @param argLocationActive the locationActive to set
     */
    public void setLocationActive(Boolean argLocationActive) {
        _location.setActive(argLocationActive);        
    }

    /**
     * @param argBucketListModel the locationBuckets to set
     */
    public void setLocationBuckets(InvLocBucketListModel argBucketListModel) {
        // Both the change handler and getLocationBuckets use this field, so later refreshes update
        // whichever model was set last.
        _locBucketsModel = argBucketListModel;
    }

    /**
     * @param argLocationDesription the locationDescription to set
     */
    public void setLocationDescription(String argLocationDesription) {
        _location.setName(argLocationDesription);
    }

    /**
     * @param argLocationId the locationId to set
     */
    public void setLocationId(String argLocationId) {
        _location.setLocationId(argLocationId);
    }

    /**
     * @param argNewLocation the newLocation to set
     */
    public void setNewLocation(boolean argNewLocation) {
        _newLocation = argNewLocation;
    }

    /**
     * Handles existing inventory location maintenance
     */
    private void handleExistingLocation() {
        setValue(LOCATION_ID_FIELD, _location.getLocationId());
        setValue(LOCATION_DESCRIPTION_FIELD, _location.getName());
        setValue(SYSTEM_LOCATION_FIELD, new YesNoValue(_location.getSystemLocation()).toString());
        setValue(LOCATION_ACTIVE_FIELD, _location.getActive());
        // The id is locked only for existing locations; for a new location it stays editable.
        getFieldDef(LOCATION_ID_FIELD).setReadOnly(true);
        
        // No default selection is made here, unlike for a new location. A row is selected only
        // once a bucket event fires.
        _locBucketsModel.setBuckets(_location.getInventoryLocationBuckets());
    }

    /**
     * Handles new inventory location creation 
     */
    private void handleNewLocation() {
        setValue(SYSTEM_LOCATION_FIELD, new YesNoValue(false).toString());
        setValue(LOCATION_ACTIVE_FIELD, true);

        // Create location bucket for new location with default bucket values
        InventoryLocationBucketId id = new InventoryLocationBucketId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId((long) _stationState.getRetailLocationId());
        id.setLocationId(_location.getLocationId());
        // The same configured id is used for both the location bucket key and the bucket lookup
        // below, so the two must stay in step.
        id.setBucketId(ConfigurationMgr.getOnHandInventoryBucketId());
        IInventoryLocationBucket onHand = DataFactory.createObject(id, IInventoryLocationBucket.class);
        onHand.setTrackingMethod(InventoryConstants.StockLedgerTrackingMethod.ALL.name());
        InventoryBucketId bucketId = new InventoryBucketId();
        bucketId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        bucketId.setRetailLocationId((long) _stationState.getRetailLocationId());
        bucketId.setBucketId(ConfigurationMgr.getOnHandInventoryBucketId());      
        // This is a plain Map lookup. If this store's buckets do not include the configured
        // on-hand id, the result is null and no bucket is attached.
        IInventoryBucket bucket = _stockInfo.getInventoryBuckets(_stationState.getRetailLocationId()).get(bucketId);
        onHand.setInventoryBucket(bucket);
        
        _location.addInventoryLocationBucket(onHand);
        _locBucketsModel.setBuckets(_location.getInventoryLocationBuckets());
        
        selectBucket();
    }
    
    /**
     * Setup default selection of bucket listview
     */
    private void selectBucket() {
        // The selection goes through UIServices.invoke rather than being set on the list directly.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // The first row is selected only when nothing is selected, so an existing user
                // selection survives a refresh.
                if(getLocationBuckets().getSelectionModel().isSelectionEmpty()) {
                    getLocationBuckets().getSelectionModel().selectFirst();
                }
            }
        });
    }
}
