package dtv.pos.tender.creditcard;

import dtv.pos.common.op.AbstractPromptReasonCodeOp;

/**
 * This operation prompts for the 'Customer not present' payment reason code for the tender.
 */
public class PromptCustomerNotPresentPaymentReasonCodeOp extends AbstractPromptReasonCodeOp {
    
    public PromptCustomerNotPresentPaymentReasonCodeOp() {
        // This reason type code is the one SaveReasonCodeToTenderLineWorker requires before
        // copying a code to the tender line.
        super("CUSTOMER_NOT_PRESENT_PAYMENT");
    }

    @Override
    protected String getReasonCodePromptKey() {
        return "CUSTOMER_NOT_PRESENT_TENDER_REASON_CODE";
    }
}
