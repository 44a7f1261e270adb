/*
 * Builds a play retail transaction and feeds it to the customer display tests. getTransaction
 * returns the transaction already in the transaction scope, or makes one with the play factory and
 * stores it as current, so later actions reuse it until the scope is cleared. Subclasses add lines
 * with addLine, then call mockAmounts to set fixed amounts from the line count. They may also put
 * a discount on each sale or return line.
 */
package dtv.pos.hardware.test;

import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractCustomerDisplayTestAction extends AbstractTestAction {
    private static final Logger logger_ = LogManager.getLogger(AbstractCustomerDisplayTestAction.class);
    private static final long serialVersionUID = 1L;

    @Inject private PlayDaoFactory _playDaoFactory;
    @Inject private TransactionScope _transactionScope;

    AbstractCustomerDisplayTestAction(String argName) {
        super(argName);
    }

    /**
     * Any exception from adding the line is logged at info level and not rethrown, so one bad line
     * does not stop the rest of a test sequence.
     */
    protected final void addLine(IPosTransaction tran, RetailTransactionLineItemModel line) {
        try {
            tran.addRetailTransactionLineItem(line);
        } catch (Exception ex) {
            logger_.info("CAUGHT EXCEPTION", ex);
        }
    }

    protected final void addTransactionDiscount(IPosTransaction tran) {
        List<ISaleReturnLineItem> lineItems = tran.getLineItems(ISaleReturnLineItem.class);
        RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT;
        // Only sale and return lines get the half-off modifier, priced from each line's base
        // extended price; other line kinds are left alone.
        for (ISaleReturnLineItem item : lineItems) {
            item.addRetailPriceModifier(
                _playDaoFactory.makeHalfOffDiscountModifier(item.getBaseExtendedPrice(), reason));
        }
    }

    protected final void addTransactionDiscount(IPosTransaction tran, int argIndex) {
        List<ISaleReturnLineItem> lineItems = tran.getLineItems(ISaleReturnLineItem.class);
        RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT;
        // The index is reduced modulo 100 and given scale 2, so 5 gives 0.05, 105 also gives 0.05,
        // and 100 gives 0.00.
        BigDecimal percent = BigDecimal.valueOf(argIndex % 100, 2);
        for (ISaleReturnLineItem item : lineItems) {
            item.addRetailPriceModifier(
                _playDaoFactory.makePercentOffDiscountModifier(percent, item.getBaseExtendedPrice(), reason));
        }
    }

    protected IPosTransaction getTransaction() {
        IPosTransaction tran = _transactionScope.getTransaction();
        if (tran == null) {
            tran = _playDaoFactory.makeRetailTransaction();
            // The new transaction is stored as current, so the next call, here or in another
            // action, returns this same transaction.
            _transactionScope.setValue(TransactionScope.CURRENT_TRANSACTION, tran);
        }

        return tran;
    }

    protected final void mockAmounts(IPosTransaction argTran) {
        int count = argTran.getRetailTransactionLineItems().size();
        // Every line counts, tender lines too, at 13.11 each: 3 lines give subtotal 39.33, tax
        // 3.1464 (not rounded) and total 42.4764.
        BigDecimal subtotal = BigDecimal.valueOf(1311 * count, 2);
        BigDecimal tax = subtotal.multiply(BigDecimal.valueOf(8L, 2));
        BigDecimal total = subtotal.add(tax);
        argTran.setSubtotal(subtotal);
        argTran.setTaxAmount(tax);
        argTran.setTotal(total);
    }
}
