/*
 * Lets the amount of an exchange tender line be modified and writes the result back to the line.
 * It prompts with the override properties from createPromptOverrides. After the prompt, refund
 * lines get a negated amount. A foreign tender keeps the entered value as its foreign amount and
 * gets a converted local amount.
 */
package dtv.pos.tender.exchange;

import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.modifytender.PromptModifyTenderAmountOp;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

public class PromptModifyTenderExchangeAmountOp extends PromptModifyTenderAmountOp {

    /**
     * Rounds the converted local amount to currency precision.
     */
    @Inject
    private CommonHelper _commonHelper;

	@Override
	public IOpResponse getPromptResponse(IXstEvent argEvent, String promptKey, IFormattable[] promptArgs) {
		PromptOverrideProperties overrides = createPromptOverrides();
        return HELPER.getPromptResponse(promptKey, overrides, promptArgs);
	}

	/**
	 * Only the post-prompt state rewrites the line, and only once the inherited handling reports
	 * completion.
	 */
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		IOpResponse response = null;
		if(getOpState() == POST_PROMPT){
			// The entered amount is read before the inherited handling runs and is the value
			// written back below.
			BigDecimal tenderAmt = getTenderAmount(argEvent);
			response = super.handleOpExec(argEvent);
			if (response != null && response.getOpStatus().isComplete()) {
			    ITenderLineItem tenderLine =
			            this.<ITenderLineItem>getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
				if (tenderLine.getTenderStatusCode().equalsIgnoreCase(TenderStatus.REFUND.getName())){
					// Refund lines store the amount as a negative.
					tenderAmt = tenderAmt.negate();
				}
				Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
				// if foreign currency then calculate the local amount and set tender amount to foreign amount
				if (_tenderHelper.isForeignTender(tender)) {
					tenderLine.setForeignAmount(tenderAmt);
					// The local amount is the foreign amount divided by the exchange rate at the
					// default fraction digits with HALF_EVEN, e.g. 100 at a rate of 1.25 gives
					// 80.00.
					tenderAmt = tenderAmt.divide(_tenderHelper
							.getExchangeRate(_tenderHelper.getCurrencyId(tender), _stationState.getRetailLocationId()),
							ConfigurationMgr.getCurrency().getDefaultFractionDigits(),
							RoundingMode.HALF_EVEN);
					tenderAmt = _commonHelper.roundCurrency(tenderAmt);
				}
				// This runs after the inherited handling, so the line keeps this amount.
				tenderLine.setAmount(tenderAmt);
	        }
		} else {
			response = super.handleOpExec(argEvent);
		}
		return response;
	}

}
