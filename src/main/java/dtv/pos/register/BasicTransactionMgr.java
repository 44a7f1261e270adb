/*
 * Runs every configured calculator over the lines of the current retail sale transaction and logs
 * the start, the end and the elapsed time through the process logger. init and initializeListeners
 * do nothing. The calculator list comes only through setCalculators and is iterated without a null
 * check, so it must be set before runCalculators finds a transaction.
 */
package dtv.pos.register;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.pricing.AbstractCalculator;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The default manager for handling transactions from various controlled sources.
 */
public class BasicTransactionMgr implements IRetailTransactionManager {
    private static final Logger _logger = LogManager.getLogger(IRetailTransactionManager.class);

    @Inject
    private ProcessLogger _flowLogger;

    /**
     * Scope holding the current transaction.
     */
    @Inject
    protected TransactionScope _transactionScope;

    private List<AbstractCalculator> _calculators;

    /**
     * Gets the calculators
     * @return the calculators
     */
    public List<AbstractCalculator> getCalculators() {
        return _calculators;
    }

    /**
     * Default no-arg constructor.
     */
    public BasicTransactionMgr() {
        // no-op constructor
    }

    @Override
    public void init() {
        // no-op

    }

    @Override
    public void initializeListeners() {
        // no-op
    }

    @Override
    public void runCalculators() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            _flowLogger.info("<Calculating...>", "", null, null, null);
            long startTime = System.currentTimeMillis();
            // The lines are copied once into an array, and that same array is handed to each
            // calculator in list order.
            IRetailTransactionLineItem[] lines =
                    trans.getRetailTransactionLineItems()
                            .toArray(new IRetailTransactionLineItem[trans.getRetailTransactionLineItems().size()]);
            for (AbstractCalculator calc : getCalculators()) {
                // A failure in one calculator is logged with the transaction's object id, and the
                // loop goes on to the remaining calculators.
                try {
                    calc.handleLineItemEvent(lines);
                }
                catch (Exception ex) {
                    _logger.error("CAUGHT EXCEPTION for transaction [" + trans.getObjectIdAsString() + "]", ex);
                }
            }
            long endTime = System.currentTimeMillis();
            // The elapsed time is the difference of wall-clock milliseconds, so a start of 1000
            // and an end of 1250 logs "250 ms.".
            _flowLogger.info("<Calculating complete>", (endTime - startTime) + " ms.", null, null, null);
        }
        else {
            _flowLogger.info("<Attempt to run calculators; no transaction>", "", null, null, null);
        }
    }

    /**
     * Sets the calculators
     * @param calculators the calculators to set
     */
    public void setCalculators(List<AbstractCalculator> calculators) {
        _calculators = calculators;
    }

}
