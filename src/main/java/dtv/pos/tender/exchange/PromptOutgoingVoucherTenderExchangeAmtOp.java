/*
 * Runs the outgoing exchange amount flow under the voucher amount prompt key.
 */
package dtv.pos.tender.exchange;

public class PromptOutgoingVoucherTenderExchangeAmtOp extends PromptOutgoingTenderExchangeAmountOp {

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_VOUCHER_AMOUNT";
    }
}
