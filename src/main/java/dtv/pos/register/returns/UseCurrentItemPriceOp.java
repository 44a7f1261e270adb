/*
 * Fills the entered-price scope value with the current sale line's unit price, so the return goes
 * ahead at the line's existing price. It applies only when the item does not prompt for price and
 * no price has been entered yet. It is also skipped in two configured cases. One is a return type
 * that uses price history (given the gift-receipt flag) while history prices are not
 * auto-calculated. The other is a blind return with the lowest-price option on.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class UseCurrentItemPriceOp extends Operation {
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, this.<ISaleReturnLineItem> getScopedValue(ValueKeys.CURRENT_SALE_LINE).getUnitPrice());
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        String returnTypeCode = lineItem.getReturnTypeCode();
        boolean applicable = !this.<IItem> getScopedValue(ValueKeys.CURRENT_ITEM).getOptions().getPromptForPrice();
        if (applicable && returnTypeCode != null) {
            // The gift-receipt flag is read from transaction scope and may be null. It decides
            // whether this return type relies on price history.
            Boolean giftReceipt = (Boolean) _transactionScope.getValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT);
            if (ReturnType.valueOf(returnTypeCode).isPriceHistoryUsed(giftReceipt) && !_sysConfig.isHistoryPriceAutoCalculated()) {
                return false;
            }
        }
        if (ReturnType.BLIND.matches(lineItem.getReturnTypeCode()) && _sysConfig.isBlindReturnLowestPriceEnabled()){
            return false;
        }
        // A price already entered is never overwritten.
        return applicable && this.getScopedValue(ValueKeys.ENTERED_ITEM_PRICE) == null;
    }
}
