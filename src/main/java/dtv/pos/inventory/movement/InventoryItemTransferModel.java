/*
 * List edit model behind the inventory item-transfer form. It keeps the source and destination
 * location and bucket that the form's text fields are read from. It queries transferable items for
 * a location and bucket, and it keeps the separately added rows that make up the displayed list.
 * After init registers its handler, a transfer-quantity change on any result makes that result the
 * selection and rebuilds the list on the UI thread.
 */
package dtv.pos.inventory.movement;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.iframework.security.StationState;
import dtv.ui.UIServices;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InventoryItemTransferModel
    extends BasicListEditModel {

    /**
     * Names of the six String fields registered in the constructor; each matches one of the
     * getters below.
     */
    private static final String FROM_LOCATION_NAME_FIELD = "fromLocationName";
    private static final String FROM_BUCKET_NAME_FIELD = "fromBucketName";
    private static final String TO_LOCATION_NAME_FIELD = "toLocationName";
    private static final String TO_BUCKET_NAME_FIELD = "toBucketName";
    private static final String FROM_LOCATION_AND_BUCKET_FIELD = "fromLocationAndBucket";
    private static final String TO_LOCATION_AND_BUCKET_FIELD = "toLocationAndBucket";

    private static final Comparator<InventoryItemTransferResult> _resultSorter = new ItemTransferResultComparator();

    // Orders results by update date, newest first
    private static class ItemTransferResultComparator
        implements Comparator<InventoryItemTransferResult> {

        @Override
        public int compare(InventoryItemTransferResult argTransfer1, InventoryItemTransferResult argTransfer2) {
            // Comparing the second date to the first reverses the natural order, so a later update
            // date sorts ahead of an earlier one.
            return argTransfer2.getUpdateDate().compareTo(argTransfer1.getUpdateDate());
        }

    }

    /**
     * False by default, so the displayed list keeps the order in which rows were added.
     */
    private boolean _sortByUpdateDateDesc = false;

    private IInventoryLocation _fromLocation;
    private IInventoryLocationBucket _fromBucket;
    private IInventoryLocation _toLocation;
    private IInventoryLocationBucket _toBucket;
    /**
     * Set only by the event handler; updateListItems uses it to restore the selection after a
     * rebuild.
     */
    private InventoryItemTransferResult _selectedItem;

    /**
     * Holds the last initializeListElements result and is exposed through getRetrievedElements;
     * the displayed list is built only from newElements_.
     */
    private List<InventoryItemTransferResult> retrievedElements_;
    /**
     * getNewElements returns this list itself, so callers can change it; addNewResult adds only
     * rows not already present by equals.
     */
    private final List<InventoryItemTransferResult> newElements_ = new ArrayList<InventoryItemTransferResult>();
    private final EventHandler eventHandler_ = new EventHandler() {

        @Override
        protected void handle(Event argEvent) {
            // Other events from transfer results are ignored; only a transfer-quantity change
            // moves the selection and refreshes the list.
            if (InventoryItemTransferResult.SET_TRANSFER_QUANTITY.equals(argEvent.getName())) {
                _selectedItem = (InventoryItemTransferResult) argEvent.getSource();
                updateListItems();
            }
        }

    };

    @Inject
    private StationState _stationState;
    @Inject
    private EventManager _eventManager;

    // --------------------------------------------------------------------------
    public InventoryItemTransferModel() {
        // initializeFieldState runs only after all six fields are registered.
        addField(this, FROM_LOCATION_NAME_FIELD, String.class, 8);
        addField(this, FROM_BUCKET_NAME_FIELD, String.class, 8);
        addField(this, TO_LOCATION_NAME_FIELD, String.class, 8);
        addField(this, TO_BUCKET_NAME_FIELD, String.class, 8);
        addField(this, FROM_LOCATION_AND_BUCKET_FIELD, String.class, 8);
        addField(this, TO_LOCATION_AND_BUCKET_FIELD, String.class, 8);
        initializeFieldState();
    }

    /**
     * Compares with compareTo, so 0.00 counts as zero even though its scale differs from
     * BigDecimal.ZERO. The result is true for an empty list.
     */
    public boolean allItemsVoided() {
        List<InventoryItemTransferResult> results = getAllElements();
        for (InventoryItemTransferResult result : results) {
            if (result.getTransferQuantity().compareTo(BigDecimal.ZERO) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a fresh copy of the added rows, so adding to or removing from the result leaves the
     * model unchanged.
     */
    public List<InventoryItemTransferResult> getAllElements() {
        List<InventoryItemTransferResult> elements = new ArrayList<InventoryItemTransferResult>();
        elements.addAll(newElements_);
        return elements;
    }

    /**
     * These bucket and location ids are read from the bucket objects, so setFromBucket or
     * setToBucket must be called before them.
     */
    public String getFromBucket() {
        return _fromBucket.getBucketId();
    }

    public String getFromBucketName() {
        return _fromBucket.getInventoryBucket().getName();
    }

    public String getFromLocation() {
        return _fromBucket.getLocationId();
    }

    /**
     * Formats the location name and bucket name as the two parameters of the _itemTransferValues
     * text, so both the location and the bucket must be set.
     */
    public String getFromLocationAndBucket() {
        return FF.getParameterizedFormattable("_itemTransferValues", FF.getSimpleFormattable(getFromLocationName()),
            FF.getSimpleFormattable(getFromBucketName())).toString();
    }

    public String getFromLocationName() {
        return _fromLocation.getName();
    }

    public List<InventoryItemTransferResult> getNewElements() {
        return newElements_;
    }

    public List<InventoryItemTransferResult> getRetrievedElements() {
        return retrievedElements_;
    }

    public String getToBucket() {
        return _toBucket.getBucketId();
    }

    public String getToBucketName() {
        return _toBucket.getInventoryBucket().getName();
    }

    public String getToLocation() {
        return _toBucket.getLocationId();
    }

    public String getToLocationAndBucket() {
        return FF.getParameterizedFormattable("_itemTransferValues", FF.getSimpleFormattable(getToLocationName()),
            FF.getSimpleFormattable(getToBucketName())).toString();
    }

    public String getToLocationName() {
        return _toLocation.getName();
    }

    public void init() {
        // Until this runs, quantity changes do not update the selection or the list.
        _eventManager.registerEventHandler(eventHandler_, new EventDescriptor(InventoryItemTransferResult.class));
    }

    /**
     * Queries transferable rows for the store's retail location and the given location and bucket,
     * with the serialized flag set to true. A query that finds nothing yields an empty list
     * instead of an exception. The result is stored and the display is refreshed.
     */
    public void initializeListElements(String argLocationId, String argBucketId) {
        List<InventoryItemTransferResult> results = null;
        IQueryKey<InventoryItemTransferResult> query = new QueryKey<InventoryItemTransferResult>("INVENTORY_ITEM_TRANSFER",
            InventoryItemTransferResult.class);
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argInvLocationId", argLocationId);
        params.put("argBucketId", argBucketId);
        params.put("argSerializedItemFlag", true);

        try {
            results = DataFactory.getObjectByQuery(query, params);
        } catch (ObjectNotFoundException ex) {
            results = new ArrayList<InventoryItemTransferResult>();
        }

        retrievedElements_ = results;
        updateListItems();
    }

    /**
     * Same query as initializeListElements, narrowed to one item id, but the rows are returned and
     * not stored in the model.
     */
    public List<InventoryItemTransferResult> retrieveSourceItem(String argLocationId, String argBucketId, String argItemId) {
        List<InventoryItemTransferResult> results = null;
        IQueryKey<InventoryItemTransferResult> query = new QueryKey<InventoryItemTransferResult>("INVENTORY_ITEM_TRANSFER",
            InventoryItemTransferResult.class);
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argInvLocationId", argLocationId);
        params.put("argBucketId", argBucketId);
        params.put("argItemId", argItemId);
        params.put("argSerializedItemFlag", true);

        try {
            results = DataFactory.getObjectByQuery(query, params);
        } catch (ObjectNotFoundException ex) {
            results = new ArrayList<InventoryItemTransferResult>();
        }

        return results;
    }

    public void setFromBucket(IInventoryLocationBucket argFromBucket) {
        _fromBucket = argFromBucket;
    }

    public void setFromLocation(IInventoryLocation argFromLocation) {
        _fromLocation = argFromLocation;
    }

    public void setSortByUpdateDateDesc(boolean argSortByUpdateDateDesc) {
        _sortByUpdateDateDesc = argSortByUpdateDateDesc;
    }

    public void setToBucket(IInventoryLocationBucket argToBucket) {
        _toBucket = argToBucket;
    }

    public void setToLocation(IInventoryLocation argToLocation) {
        _toLocation = argToLocation;
    }

    /**
     * Builds a snapshot of the added rows, sorts it if configured, and finds the selected row's
     * index in that same snapshot. It then applies both on the UI thread, so later changes to
     * newElements_ cannot shift the index. If the selected row is absent, indexOf gives -1. With
     * no selected row, an existing selection is kept and only an empty one moves to the first row.
     */
    public void updateListItems() {
        final List<InventoryItemTransferResult> elements = new ArrayList<InventoryItemTransferResult>();
        elements.addAll(newElements_);
        if (_sortByUpdateDateDesc) {
            Collections.sort(elements, _resultSorter);
        }
        final int selectedIndex = elements.indexOf(_selectedItem);

        UIServices.invoke(new Runnable() {

            @Override
            public void run() {
                getModel().setElements(elements);
                if (_selectedItem != null) {
                    getSelectionModel().setSelection(selectedIndex);
                } else if (getSelectionModel().isSelectionEmpty()) {
                    getSelectionModel().selectFirst();
                }
            }
        });
    }

    /**
     * Does not refresh the display; call updateListItems afterwards for the row to appear.
     */
    public void addNewResult(InventoryItemTransferResult argResult) {
        if (!newElements_.contains(argResult)) {
            newElements_.add(argResult);
        }
    }

}
