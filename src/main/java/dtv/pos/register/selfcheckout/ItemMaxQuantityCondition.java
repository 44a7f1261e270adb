/*
 * Decides whether an item entry would push that item's quantity in the retail sale past its
 * allowed maximum. getEnteredValue adds the quantity already on the transaction for the entered
 * item id to the newly entered quantity. shouldRunImpl compares that total with the item's own
 * maximum. Only when the item has no maximum does it compare the total with the system-wide
 * default.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Condition to check for max item quantity .
 *
 */
public class ItemMaxQuantityCondition extends AbstractRunCondition {
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    protected StationState _stationState;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Gets the entered value as a decimal from ui, or default to 1.
     * 
     * @return The entered value.
     */
    protected BigDecimal getEnteredValue() {
        // With no quantity in scope, the entry counts as one unit.
        BigDecimal enteredQuantity =
                getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY) != null ? (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY)
                        : BigDecimal.ONE;
        String itemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal currentQuantity =  ItemLocator.getCurrentItemQuantity(_transactionScope.getTransaction(TransactionType.RETAIL_SALE), itemId, lineItem
                                                      .getReturn());
        // Example: 3 already on the sale plus 2 entered gives a total of 5.
        return currentQuantity.add(enteredQuantity);
    }

    @Override
    protected boolean shouldRunImpl() {
        BigDecimal enteredValue = getEnteredValue();
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal maxValue = item.getOptions().getMaximumSaleUnitCount();
        BigDecimal systemWideMaxValue = _sysConfig.getDefaultItemMaxSaleUnitCount();
        // The test is strictly greater than. With an item maximum of 5, a total of 5 passes and a
        // total of 6 makes the condition true.
        if (maxValue != null && enteredValue.compareTo(maxValue) > 0) {
            return true;
        }
        // check against system config if no max available at item.
        if (maxValue == null && systemWideMaxValue.compareTo(BigDecimal.ZERO) >= 0
                && systemWideMaxValue.compareTo(enteredValue) < 0) {
            // A negative system-wide value turns this check off. A value of 0 makes any positive
            // total true; for example, 0 against a total of 1 returns true.
            return true;
        }
        return false;
    }
}
