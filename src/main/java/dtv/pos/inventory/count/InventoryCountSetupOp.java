/*
 * Prepares the main count screen for the count chosen by the search. It reads the count from
 * scope, loads its inventory location by composite key and builds an InventoryCountMainEditModel.
 * It registers that model on the station model, then loads the sheet summary into the count. Last,
 * it posts the update-sheets event. The model's constructor has already registered its handler by
 * then, so the post fills the model's sheet list.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.InventoryLocationId;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.List;

public class InventoryCountSetupOp extends Operation {
   public InventoryCountSetupOp() {
   }

   public IOpResponse handleOpExec(IXstEvent argEvent) {
      // Set by InventoryCountSearchOp; this op needs it to be present, as the count is used right
      // away.
      IInventoryCount selectedCount = (IInventoryCount)this.getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
      // The location key combines the configured organization, this station's store and the
      // location id stored on the count.
      InventoryLocationId locId = new InventoryLocationId();
      locId.setOrganizationId(ConfigurationMgr.getOrganizationId());
      locId.setRetailLocationId((long)this._stationState.getRetailLocationId());
      locId.setLocationId(selectedCount.getInventoryLocationId());
      IInventoryLocation selectedLocation = (IInventoryLocation)DataFactory.getObjectById(locId);
      // Must be built before the event post below, because its constructor registers the handler
      // that listens for that event.
      InventoryCountMainEditModel model = new InventoryCountMainEditModel(selectedCount, selectedLocation);
      IStationModel sm = ((IModeController)this._modeProvider.get()).getStationModel();
      sm.setListModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL, model);
      List<InventoryCountSheetResult> countSheets = InventoryCountUtils.retrieveCountSheetSummary(selectedCount.getInventoryCountId(), this._stationState.getRetailLocationId());
      // The model's list refresh reads these results back through getCountSheetResults, so they
      // must be set before the event is posted.
      selectedCount.setCountSheetResults(countSheets);
      // Uses the same eventor descriptor the model registered its update handler on.
      Eventor eventor = new DefaultEventor(InventoryCountUtils.INVENTORY_COUNT_EVENTOR_DESCRIPTOR);
      eventor.post(InventoryCountUtils.UPDATE_COUNT_SHEETS_EVENT);
      return HELPER.completeResponse();
   }
}
