/*
 * Sale-mode variant of ValidateReturnVerificationQuantityRule. The original line is found by
 * matching the current sale line across every original transaction from the return manager. The
 * quantity is always the entered item quantity, with no weight-scan case.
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

/**
 * Validates that a SaleReturnLineItem has enough quantity available for return.
 *
 *
 */

public class ValidateReturnVerificationInputQtySaleModeRule extends ValidateReturnVerificationQuantityRule {

  @Inject
  private ReturnManager _returnMgr;

  @Override
  protected ISaleReturnLineItem getLineItem() {
    List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();

    ISaleReturnLineItem currentLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    // Null is returned when no original transaction holds a matching line.
    return ItemLocator.getLocator().getOriginalSaleReturnLineItem(currentLineItem, origTrans);
  }

  @Override
  protected BigDecimal getReturnQty() {
    return (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
  }
}
