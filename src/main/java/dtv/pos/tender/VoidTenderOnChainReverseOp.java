package dtv.pos.tender;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.ttr.ITenderLineItem;

/**
 * Voiding a tender line. This is a reversible operation
 * <p>
 * Parameters:
 * <ul>
 * <li>tenderStatus - the tender status the current tender line must match to be voided on reverse
 * </ul>
 */
public class VoidTenderOnChainReverseOp extends Operation implements IReversibleOp {

    /**
     * Defaults to CHANGE unless the tenderStatus parameter is set.
     */
    private TenderStatus tenderStatus_ = TenderStatus.CHANGE;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // do nothing on exec
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Voids the current tender line and then starts the CHECK_SALE_COMPLETE chain.
        ITenderLineItem tender = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        tender.setVoid(true);
        return HELPER.getStartChainResponse(OpChainKey.valueOf("CHECK_SALE_COMPLETE"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isApplicableToReverse() {
        ITenderLineItem tender = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // Reverses only a line that matches the configured status and is not already voided, so
        // one line is never voided twice.
        return super.isApplicableToReverse() && tenderStatus_.matches(tender)
                && !tender.getVoid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively. Unknown names pass through to the
        // superclass.
        if ("tenderStatus".equalsIgnoreCase(argName)) {
            tenderStatus_ = TenderStatus.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
