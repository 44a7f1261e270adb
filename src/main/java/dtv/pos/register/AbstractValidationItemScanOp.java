package dtv.pos.register;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * An extension of the ItemScanOp that is used for additional validations
 */
public abstract class AbstractValidationItemScanOp extends AbstractItemScanOp {

    public AbstractValidationItemScanOp() {
        super();
    }

    public AbstractValidationItemScanOp(boolean argAllowTendering) {
        super(argAllowTendering);
    }

    /**
     * Returns a silent error response when the op is in the error message prompt state.
     * @return the op response
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // In the error message prompt state, respond silently instead of running the scan handling
        // again.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        }
        return super.handleInitialState(argEvent);
    }

}
