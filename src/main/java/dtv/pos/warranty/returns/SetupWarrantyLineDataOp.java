package dtv.pos.warranty.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;

import java.util.List;

import javax.inject.Inject;

/**
 * Copies the item and purchase price of the last selected warranty into the warranty manager and
 * scope.
 */
public class SetupWarrantyLineDataOp extends Operation {

    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public boolean isOperationApplicable() {
        List<IWarranty> warranties = (List<IWarranty>)getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);

        // Runs only when there is at least one selection, which keeps the index in handleOpExec in
        // range.
        return (warranties != null) && !warranties.isEmpty();
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<IWarranty> warranties = (List<IWarranty>)getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        // Only the last selection counts. Earlier selections change neither the item nor the
        // price.
        IWarranty lastWarranty = warranties.get(warranties.size() - 1);

        // Set the warranty item in the warranty manager based on the last warranty in the list
        _warrantyMgr.setWarrantyItem(lastWarranty.getWarrantyItem());

        // Set the item price  in scope based on the last warranty in the list
        this.setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, lastWarranty.getPurchasePrice());

        return HELPER.completeResponse();
    }

}
