/*
 * Prompts for an incoming voucher amount on a tender exchange. It reuses the parent's
 * default-amount logic only when the selected voucher type and activity are configured to ask for
 * an amount. The prompt is always applicable for tenders whose first options entry requires
 * authorization.
 */
package dtv.pos.tender.exchange;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.ITenderLineItem;

public class PromptIncomingVoucherTenderExchangeAmtOp
        extends PromptIncomingTenderExchangeAmountOp {

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_VOUCHER_AMOUNT";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
            IFormattable[] promptArgs) {
        // The selected voucher type and activity come from scope and drive a chain of lookups:
        // root config, then voucher config, then activity config.
        String voucherType = (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        VoucherActivityCodeType activityCode =
                getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        VoucherRootConfig vrc = this._tenderHelper.getVoucherRootConfig();
        VoucherConfig vc = vrc.getVoucherConfig(voucherType);
        ActivityConfig vac = vc.getActivityConfig(activityCode);
        if (!vac.getPromptForAmount()) {
            // When the activity takes no amount, the op completes without showing a prompt.
            return HELPER.completeResponse();
        }
        return super.getPromptResponse(argEvent, argPromptKey, promptArgs);
    }

    @Override
    public boolean isOperationApplicable() {
        ITenderLineItem tenderLine =
                this.<ITenderLineItem>getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");

        // tenders requiring authorization always run the prompt
        TenderOptions options = (TenderOptions) tender.getTenderOptions().get(0);
        if (options.getAuthRequired()) {
            return true;
        }
        // Tenders without authorization fall back to the inherited applicability check.
        return super.isOperationApplicable();
    }
}
