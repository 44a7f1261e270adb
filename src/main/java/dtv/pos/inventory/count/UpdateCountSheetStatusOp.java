/*
 * Changes the status of the count sheet selected in scope to the status given by the NewStatus
 * parameter, unless the sheet's current status is one listed through IgnoreWhen. When the change
 * applies, a named update query writes the new status and checked-out flag to the store, and the
 * in-memory sheet is updated to match. In every case an update event is posted so listening views
 * can refresh.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.query.QueryRequest;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This operation should be used to change the status of a count sheet.
 */
public class UpdateCountSheetStatusOp extends Operation {

    /**
     * Stays null until a recognized NewStatus parameter is set; while it is null, no status is
     * written.
     */
    private CountSheetStatus newStatus_ = null;
    /**
     * Each recognized IgnoreWhen parameter adds one status, so several can be listed.
     */
    private final List<CountSheetStatus> ignoreWhen_ = new ArrayList<>();

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        InventoryCountSheetResult countSheet = (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        // Handling the op always writes a checked-out flag of false along with the new status.
        updateSheetStatus(countSheet, false);

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {

        // Parameter names match case-insensitively. A status value forName does not recognize is
        // dropped, leaving any earlier value in place.
        if ("NewStatus".equalsIgnoreCase(argName)) {
            if (CountSheetStatus.forName(argValue) != null) {
                newStatus_ = CountSheetStatus.forName(argValue);
            }
        } else if ("IgnoreWhen".equalsIgnoreCase(argName)) {
            if (CountSheetStatus.forName(argValue) != null) {
                ignoreWhen_.add(CountSheetStatus.forName(argValue));
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Utility method to update a count sheet status.
     */
    protected void updateSheetStatus(InventoryCountSheetResult argCountSheet, boolean argCheckoutFlag) {
        // check the current status of the count sheet
        CountSheetStatus currentStatus = CountSheetStatus.forName(argCountSheet.getSheetStatus());

        if (null != newStatus_ && !ignoreWhen_.contains(currentStatus)) {
            Map<String, Object> params = new HashMap<>();
            params.put("argSheetStatus", newStatus_.getName());
            params.put("argCheckedOutFlag", argCheckoutFlag);
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argRetailLocationId", _stationState.getRetailLocationId());
            params.put("argCountId", argCountSheet.getCountId());
            params.put("argSheetNumber", argCountSheet.getCountSheetNumber());

            QueryRequest query = new QueryRequest("INVENTORY_COUNT_UPDATE_SHEET_STATUS", params);

            // make changes to the backing store
            DataFactory.makePersistent(query);

            // update the in-memory copy to match what's in the database
            argCountSheet.setSheetStatus(newStatus_.getCode());
        }

        // Post an event so the views listening can refresh themselves.
        Eventor eventor = new DefaultEventor(InventoryCountUtils.INVENTORY_COUNT_EVENTOR_DESCRIPTOR);
        // Posted even when no status was changed.
        eventor.post(InventoryCountUtils.UPDATE_COUNT_SHEETS_EVENT);
    }
}
