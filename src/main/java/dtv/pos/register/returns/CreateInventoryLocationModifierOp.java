/*
 * Builds a retail inventory location modifier for the current return sale line and attaches it to
 * that line. The modifier moves the line's quantity to the inventory location and bucket named by
 * the selected reason code. The op is skipped for items that are not inventoried.
 */
package dtv.pos.register.returns;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Creates a RetailInventoryLocationModifier for the current return sale line.
 */
public class CreateInventoryLocationModifierOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IReasonCode reason = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        EncString encSerialNumber =
            (EncString) getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);

        IRetailInventoryLocationModifier mod =
            (IRetailInventoryLocationModifier) DataFactory
                .createObject(IRetailInventoryLocationModifier.class);
        // Action code is the line type plus "_RETURN", e.g. "ITEM" becomes "ITEM_RETURN".
        mod.setActionCode(lineItem.getLineItemTypeCode() + "_RETURN");
        mod.setItemId(lineItem.getItemId());
        mod.setQuantity(lineItem.getQuantity());
        // Destination comes from the selected reason code, which must be in scope.
        mod.setDestinationLocationId(reason.getInventoryLocationId());
        mod.setDestinationBucketId(reason.getInventoryBucketId());
        // The line's own serial number wins; the entered encrypted serial number is used only when
        // the line's is empty.
        String serialNumber =
                (StringUtils.isEmpty(lineItem.getSerialNumber()))
                ? EncString.getSensitiveData(encSerialNumber)
                : lineItem.getSerialNumber();
        mod.setSerialNumber(serialNumber);
        // The modifier is attached to the line itself.
        lineItem.addRetailInventoryLocationModifier(mod);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IItem currItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Applicable only when the current item is inventoried. A current item must be in scope.
        return !currItem.getNotInventoried();
    }

}
