/*
 * Applies the checks of ValidateAllowItemReturnVerificationRule to a return entered in sale mode.
 * The original line is located by matching the current sale line across every original transaction
 * held by the return manager. The quantity is the entered item quantity, not the select-all-or-one
 * rule of the parent.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class ValidateAllowItemReturnInputQtySaleModeRule extends ValidateAllowItemReturnVerificationRule {

    @Inject
    private ReturnManager _returnMgr;

    @Override
    protected ISaleReturnLineItem getLineItem() {
        ISaleReturnLineItem currentLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();
        // Null is returned when no original line matches, which makes the parent's validate fail
        // without a message.
        return ItemLocator.getLocator().getOriginalSaleReturnLineItem(currentLineItem, origTrans);
    }

    @Override
    protected BigDecimal getReturnQty() {
        return (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
    }
}
