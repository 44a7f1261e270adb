/*
 * Attaches each warranty in the scoped selection to the current warranty line. For every warranty
 * it builds a modifier carrying the warranty's number and type code, registers the warranty with
 * the WarrantyManager and adds the modifier to the line. The op has no reverse step.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;

import java.util.List;

import javax.inject.Inject;

public class AddWarrantyModifierOp extends Operation {
    @Inject
    private WarrantyFactory _warrantyFactory;
    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLine = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        List<IWarranty> warranties = (List<IWarranty>) getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        for (IWarranty warranty : warranties) {
            IWarrantyModifier mod = _warrantyFactory.createWarrantyModifier();
            // The number and type code pair is how a modifier points back to its warranty; the
            // quantity handler looks the warranty up in the manager by this same pair.
            mod.setWarrantyNbr(warranty.getWarrantyNbr());
            mod.setWarrantyTypeCode(warranty.getWarrantyTypeCode());

            _warrantyMgr.addWarranty(warranty);
            warrantyLine.addWarrantyModifier(mod);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        List<IWarranty> warranties = (List<IWarranty>) getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        // Requires a non-voided line and a non-empty selection; handleOpExec uses both without
        // null checks.
        return warrantyLineItem != null && !warrantyLineItem.getVoid() && warranties != null && !warranties.isEmpty();
    }
}
