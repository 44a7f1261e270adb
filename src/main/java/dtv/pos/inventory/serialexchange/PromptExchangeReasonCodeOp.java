package dtv.pos.inventory.serialexchange;

import dtv.pos.common.op.AbstractPromptReasonCodeOp;

/**
 * Opcode used to prompt the user for the exchange reason code.
 *
 */
public class PromptExchangeReasonCodeOp extends AbstractPromptReasonCodeOp {
    private static final String EXCHANGE = "EXCHANGE";

    /** Default Ctor. */
    public PromptExchangeReasonCodeOp() {
        // The reason codes shown are those of the EXCHANGE type.
        super(EXCHANGE);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    protected boolean showListIfOne() {
        // Returning false means a list holding only one reason code is not shown.
        return false;
    }
}
