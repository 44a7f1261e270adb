package dtv.pos.customer;

import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Validation op for deleting a {@link dtv.pos.customer.IQualifiedAddress}.
 */
public class ValidateDeleteAddressOp extends ValidationWithoutPromptOp {
    /**
     * {@inheritDoc} Completes if the validation failure can be ignored,
     * otherwise backs up.
     */
    @Override
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        // An ignorable failure lets the delete go ahead, while any other failure backs up instead
        // of completing.
        return isValidationIgnorable(argEvent) ? HELPER.completeResponse() : HELPER.getBackupResponse();
    }
}
