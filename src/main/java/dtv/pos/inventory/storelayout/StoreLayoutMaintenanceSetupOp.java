/*
 * Prompts the user to choose one of the store's non-system inventory buckets, then opens the
 * layout editor for it. The inventory location must already be in scope from an earlier step. On a
 * choice, the sections for that bucket and location are queried. A new StoreLayoutMaintenanceModel
 * is filled with the bucket, the location and those sections. It is registered on the station
 * model under the key that the remove, save and report ops read, and the layout form is shown.
 */
package dtv.pos.inventory.storelayout;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.FormattableFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.ui.model.ListEditModelFactory;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.count.InventoryCountUtils;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryConstants;

/**
 * This class provides the list of selectable inventory buckets that the user may choose from, then
 * loads the store layout model with the count sections of the selected inventory bucket and shows
 * it to the user.
 * 
 */
public class StoreLayoutMaintenanceSetupOp extends AbstractListPromptOp {

    /**
     * Supplies a fresh layout model each time a bucket is chosen, so earlier edits are not carried
     * over.
     */
    @Inject
    private ListEditModelFactory _listEditModelFactory;

    /**
     * Wraps the bucket name as a literal, so it is shown as stored and not looked up as a
     * translation key.
     */
    @Inject
    private FormattableFactory _ff;

    @Override
    public String getDefaultPromptKey() {
        return "STORE_LAYOUT_MAINT_BUCKETS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Get the Inventory Location that the user selected.
        IInventoryLocation selectedLocation =
                (IInventoryLocation) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);

        // The chosen bucket arrives as the event data from the list prompt.
        IInventoryBucket selectedBucket = (IInventoryBucket) argEvent.getData();

        // Retrieve the current inventory count sections
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argInventoryBucketId", selectedBucket.getBucketId());
        params.put("argInventoryLocationId", selectedLocation.getLocationId());
        // Stays null when no sections are found; setCountSections treats null as an empty list.
        List<IInventoryCountSection> sections = null;
        try {
            sections = DataFactory.getObjectByQuery(InventoryCountUtils.INVENTORY_COUNT_SECTIONS,
                                                    params);
        } catch (ObjectNotFoundException e) {
        }

        StoreLayoutMaintenanceModel model =
                (StoreLayoutMaintenanceModel) _listEditModelFactory.createListModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);
        model.setInventoryBucketId(selectedBucket.getBucketId());
        model.setInventoryBucketName(_ff.getLiteral(selectedBucket.getName()).toString());
        model.setInventoryLocationId(selectedLocation.getLocationId());
        model.setInventoryLocationName(selectedLocation.getName());
        // setCountSections also rebuilds the displayed rows. With no row selected yet, it selects
        // the first one.
        model.setCountSections(sections);
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        // The model must be registered before the form is shown. The remove, save and report ops
        // all look it up by this key.
        sm.setListModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL, model);

        IOpResponse response =
                HELPER.getCompleteShowFormResponse("STORE_LAYOUT_MAINTENANCE_HEADER", model);
        return response;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "STORE_LAYOUT_MAINT_NO_BUCKETS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Starts as an empty list, so when the query finds nothing the prompt gets an empty array
        // and the no-buckets prompt key applies.
        List<IInventoryBucket> buckets = new ArrayList<>();

        // Retrieve the existing inventory buckets that are not system defined
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        // Only buckets flagged as not system defined are offered.
        params.put("argSystemBucketFlag", false);
        try {
            buckets = DataFactory.getObjectByQuery(InventoryConstants.INVENTORY_BUCKETS_QUERY,
                                                   params);
        } catch (ObjectNotFoundException e) {
        }

        // Return the list of selectable inventory buckets
        return buckets.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // Returns true, so the list is still shown when only one bucket is found.
        return true;
    }
}
