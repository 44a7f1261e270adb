/*
 * Pre-fills the entered item price of a return line from the price history that
 * PriceHistoryPriceRule picks for its item. The op runs only when no price was entered and the
 * item does not prompt for price. If the line has a return type code, that type must also use
 * price history, given the gift receipt flag, and system config must allow auto calculation.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.rules.PriceHistoryPriceRule;
import dtv.pricing2.IHistoricalPrice;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class GetPriceHistoryPriceByRuleOp extends Operation {

	@Inject private PriceHistoryPriceRule _priceRule;
    @Inject private SysConfigAccessor _sysConfig;


	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
		IItem item = lineItem.getItem();
		// The rule may return null. In that case, or when it returns a null price, no price is
		// stored and the op still completes.
		IHistoricalPrice priceHistory = _priceRule.getResult(item);

		if (priceHistory != null)
		{
			BigDecimal returnPrice = priceHistory.getPrice();
			
			if (returnPrice != null) {
				// Once this is set, a later applicability check fails, because a price is now
				// entered.
				setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, returnPrice);
			}
		}
		return HELPER.completeResponse();
	}

	@Override
	public boolean isOperationApplicable(){

	    // A price that is already entered always takes precedence over history.
	    boolean applicable = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE)==null;

	    if(applicable) {
	        String returnTypeCode = ((ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE)).getReturnTypeCode();
	        applicable = !((IItem) getScopedValue(ValueKeys.CURRENT_ITEM)).getOptions().getPromptForPrice();

            // A line with no return type code skips both checks below and stays applicable.
            if (applicable && returnTypeCode != null) {
                // The gift receipt flag may be null and is passed on as is.
                Boolean giftReceipt = (Boolean) _transactionScope.getValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT);
                // valueOf throws if the code is not a ReturnType constant name.
                applicable = ReturnType.valueOf(returnTypeCode).isPriceHistoryUsed(giftReceipt);
                // Both the return type and the system config must allow using the history price.
                applicable &= _sysConfig.isHistoryPriceAutoCalculated();
            }
        }
		return applicable;
	}
}
