/*
 * Shows the customer a notice with the escrow amount formatted as money, once per run, and
 * completes when the prompt returns or when no amount is in scope.
 */
package dtv.pos.customer.account.op;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import java.math.BigDecimal;

public class ConfirmEscrowAccountOp extends Operation {

    /**
     * This state marks that the prompt has already been handled, so the op completes when the
     * prompt returns instead of prompting again.
     */
    private static final IOpState PROCESSING = new OpState("PROCESSING");

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The state is set before the null check, so an escrow amount that is missing on the first
        // pass will not cause a prompt on a later pass.
        if (getOpState() == null) {
            setOpState(PROCESSING);
            BigDecimal escrowAmount = getScopedValue(ValueKeys.ESCROW_AMOUNT);
            if (escrowAmount != null) {
                return HELPER.getPromptResponse(
                        "CUSTOMER_ESCROW_NOTIFY", new IFormattable[] {_formattables.
                        getSimpleFormattable(escrowAmount, FormatterType.MONEY)});
            }
        }
        return HELPER.completeResponse();
    }
}
