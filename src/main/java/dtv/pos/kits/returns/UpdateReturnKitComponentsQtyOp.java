package dtv.pos.kits.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.kits.KitUtils;
import dtv.pos.kits.UpdateKitComponentModifiersQtyOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

/**
 * Updates the available quantities for the components of a kit line item for return.
 *
 */
public class UpdateReturnKitComponentsQtyOp extends UpdateKitComponentModifiersQtyOp {

    @Override
    protected ISaleReturnLineItem getLineItem() {
        // Quantities are taken from the original sale line, not the return line.
        return getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
    }

    @Override
    protected int getQuantity() {
        // The entered quantity is truncated to an int before KitUtils works out what is available.
        return KitUtils.getQtyAvailableForReturn(getLineItem(),
                ((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY)).intValue());
    }

}
