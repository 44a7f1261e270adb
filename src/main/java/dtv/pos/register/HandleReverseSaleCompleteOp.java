/*
 * Reverses a completed sale by sending the register back into tendering. Reversal applies only
 * when a retail sale has at least one non-void tender line and the superclass also allows it. A
 * negative rounded total starts the refund-tender chain, after a tender-cancelled event goes to
 * the customer display; any other total starts the sale-tender chain.
 */
package dtv.pos.register;

import dtv.event.eventor.DefaultEventor;
import dtv.hardware.custdisplay.IDtvCustDisplayDevice;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/** Handles reversal of the Sale Complete operation. */
public class HandleReverseSaleCompleteOp extends Operation implements IReversibleOp {

    @Inject private CommonHelper _commonHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Running forward does nothing but complete; all the work happens on reversal.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);

        // The total is rounded to currency before the sign test, so a small negative remainder
        // that rounds to zero takes the sale-tender path.
        BigDecimal tranTotal = _commonHelper.roundCurrency(transaction.getTotal());
        // A null, zero or positive rounded total falls through to sale tender.
        if ((tranTotal != null) && (tranTotal.compareTo(NumberUtils.ZERO) < 0)) {
            // Only the refund path posts the tender-cancelled event to the customer display.
            new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
                    .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);
            return HELPER.getStartChainResponse(getRefundTenderOpChainKey());
        } else {
            return HELPER.getStartChainResponse(getSaleTenderOpChainKey());
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isApplicableToReverse() {
        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        if (transaction != null) {
            List<ITenderLineItem> items = transaction.getLineItems(ITenderLineItem.class);
            // One non-void tender line is enough to defer to the superclass check.
            for (ITenderLineItem lineItem : items) {
                if (!lineItem.getVoid()) {
                    return super.isApplicableToReverse();
                }
            }
        }
        // This is reached with no sale, no tender lines, or only voided tender lines.
        return false;
    }

    /**
     * Returns key to the op chain that handles refund tender
     *
     * @return Op Chain key
     */
    protected OpChainKey getRefundTenderOpChainKey() {
        // Subclasses can override these keys to start other chains.
        return OpChainKey.valueOf("REFUND_TENDER");
    }

    /**
     * Returns key to the op chain that handles sale tender
     *
     * @return Op Chain key
     */
    protected OpChainKey getSaleTenderOpChainKey() {
        return OpChainKey.valueOf("SALE_TENDER");
    }

}
