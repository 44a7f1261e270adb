package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * <p>
 * A Java operation (e.g., handler) that adds an item to an inventory count sheet.
 *
 */
public class AddCountSheetItemOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Inject
    private InventoryCountUtils _countUtils;

    /**
     * <p>
     * Adds the entered item to the current count sheet.
     *
     * @param argEvent The Xstore event that causes execution of the operation.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IItem enteredItem = getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal quantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        IStationModel stationModel = _modeProvider.get().getStationModel();
        InventoryCountMainEditModel mainModel =
                stationModel.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        InventoryCountSheetEditModel sheetModel = mainModel.getCurrentSheetEditModel();

        // A kit is expanded only when the inventory-kit-components setting is on. The kit itself
        // is added with a null quantity, and the entered quantity goes to its components.
        // Otherwise the entered item is added directly with that quantity.
        if (KitUtils.isKit(enteredItem) && _sysConfig.getInventoryKitComponents()) {
            _countUtils.addItemToCount(enteredItem, null, sheetModel);
            _countUtils.manageCountKitComponents(KitUtils.getComponentItems(enteredItem, _transDateProvider), quantity, sheetModel);
        } else {
            _countUtils.addItemToCount(enteredItem, quantity, sheetModel);
        }

        return HELPER.completeResponse();
    }

    protected String getAlternateItemId(IItem argItem) {
        return argItem.getParentItemId();
    }
}
