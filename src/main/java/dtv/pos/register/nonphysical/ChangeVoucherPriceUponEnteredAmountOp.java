/*
 * Reruns the injected calculators over every line of the current retail sale transaction, skipping
 * the transaction-total calculator, while model events are closed. It posts a model close event
 * and hands each calculator an array of the lines. It then posts a model open event and completes.
 * A calculator that throws is logged with the transaction's object id and the loop moves on to the
 * next one, so one failure neither stops the other calculators nor skips the open event.
 */
package dtv.pos.register.nonphysical;

import dtv.data2.access.ModelEventor;
import dtv.event.EventDescriptor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.pricing.RetailTransactionTotalCalculator;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChangeVoucherPriceUponEnteredAmountOp extends Operation {
    
    private static final Logger _logger = LogManager.getLogger(ChangeVoucherPriceUponEnteredAmountOp.class);
    @Inject private List<AbstractCalculator> _calculators;

    
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.CLOSE_EVENT);
        // The lines are copied into an array taken after the close event, and every calculator
        // receives that same array.
        IRetailTransactionLineItem[] lines = trans.getRetailTransactionLineItems().toArray(new IRetailTransactionLineItem[trans.getRetailTransactionLineItems().size()]);
        for (AbstractCalculator calc : _calculators) {
            try {
                if (!(calc instanceof RetailTransactionTotalCalculator)) {
                    calc.handleLineItemEvent(lines);
                }
            }
            catch (Exception ex) {
                _logger.error("CAUGHT EXCEPTION for transaction [" + trans.getObjectIdAsString() + "]", ex);
            }
        }
        new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
        
        return HELPER.completeResponse();
    }
}
