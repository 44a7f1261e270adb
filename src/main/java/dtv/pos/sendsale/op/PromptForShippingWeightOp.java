package dtv.pos.sendsale.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.sale.PromptForItemWeightOp;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Prompts for the shipping weight for a send sale item.
 */
@SuppressWarnings("unused")
public class PromptForShippingWeightOp extends PromptForItemWeightOp implements
    IReversibleOp {

	@Inject
	private SendSaleHelper _sendSaleHelper;
	
	@Inject
	private SysConfigAccessor _sysConfig;
	
	                   
    @Override
	public IOpResponse handleOpReverse(IXstEvent argEvent) {
		// No user interaction, all we need to do is clear the enter shipping weight.
		ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

		// The line may be absent from scope during reversal, so the clear is skipped rather than
		// dereferencing null.
		if (lineItem != null) {
			lineItem.setShippingWeight(null);
		}

		return HELPER.completeResponse();
	}

	/**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal weight = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        // Relies on isOperationApplicable having already found a non-void current line; the scoped
        // weight is stored as read, with no null check.
        lineItem.setShippingWeight(weight);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean isOperationApplicable() {
    	// Both flags must be on; with auto fees on but weighted fees off,
    	// RouteSendSaleShippingFeeOp takes the default fee chain and no weight is needed.
    	if (!_sysConfig.isAutoGenerateShippingFee() || !_sysConfig.isGenerateWeightedSendSaleShippingFee()) {
    		return false;
    	}

    	ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        if (lineItem == null || lineItem.getVoid()) {
            return false;
        }

        // Prompts only when the helper reports no weight, so a line that already has one is not
        // asked again.
        return _sendSaleHelper.getShippingWeight(lineItem) == null;
	}
}
