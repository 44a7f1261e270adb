/*
 * Recomputes the totals of the tender-control transaction in scope from its tender lines. Each run
 * first resets subtotal, total, amount tendered and amount to zero. It then adds the amount of
 * every non-void TENDER line to amount, subtotal and total, and the absolute amount of every
 * non-void REFUND line to amount tendered. A TENDER line with a zero or null amount stops the run
 * with an error response and leaves the partly summed totals; otherwise a transaction-updated
 * event is posted.
 */
package dtv.pos.tender.exchange;

import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.daocommon.IRetailTransactionManager;

/**
 * This operation is used to calculate the totals for the tenders.
 */
@SuppressWarnings("serial")
public class CalculateTenderExchangeTotalsOp extends Operation {

    /**
     * Message key for the error raised when an incoming tender amount is zero or null.
     */
    private static String INVALID_TENDER_EXCH_AMT = "_invalidTenderExchangeAmount";

    /**
     * This method is used to calculate the totals.
     * @param   argEvent
     * @return  the response for this operation.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITenderControlTransaction tran = (ITenderControlTransaction)_transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
        ITenderLineItem[] lineItems =
            tran.getRetailTransactionLineItems().toArray(new ITenderLineItem[0]);
        // Zeroing first lets the op run again after the lines change; without it, amounts would be
        // added on top of earlier totals.
        tran.setSubtotal(NumberUtils.ZERO);
        tran.setTotal(NumberUtils.ZERO);
        tran.setAmountTendered(NumberUtils.ZERO);
        tran.setAmount(NumberUtils.ZERO);

        for (int i = 0; i < lineItems.length; i++) {
            if (!lineItems[i].getVoid()) {
                // Status codes are compared ignoring case, and lines with any other status are
                // left out of every total.
                if (lineItems[i].getTenderStatusCode().equalsIgnoreCase(TenderStatus.TENDER.getName())) {
                    if (NumberUtils.isZeroOrNull(lineItems[i].getAmount())) {
                        IFormattable msg = _formattables.getTranslatable(INVALID_TENDER_EXCH_AMT);
                        return HELPER.getErrorResponse(msg);
                    } else {
                        tran.setAmount(tran.getAmount().add(lineItems[i].getAmount()));
                        tran.setSubtotal(tran.getSubtotal().add(lineItems[i].getAmount()));
                        tran.setTotal(tran.getTotal().add(lineItems[i].getAmount()));
                    }
                } else if (lineItems[i].getTenderStatusCode().equalsIgnoreCase(TenderStatus.REFUND.getName())) {
                    // REFUND amounts are added as absolute values, so lines of -20 and 5 give an
                    // amount tendered of 25.
                    tran.setAmountTendered(tran.getAmountTendered().add(lineItems[i].getAmount().abs()));
                }
            }
        }
        if (tran != null) {
            // Posting the update lets listeners on the transaction pick up the new totals.
            new DefaultEventor(tran).post(IRetailTransactionManager.TRANSACTION_UPDATED);
        }
        return HELPER.completeResponse();
    }
}
