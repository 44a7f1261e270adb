/*
 * Validation rule that rejects a sale-return exchange transaction whose total is below zero. When
 * the system config allows negative totals in exchange transactions, it succeeds at once without
 * looking at the transaction. Otherwise ItemMixingHelper decides, and a negative total fails with
 * "_lessThanZeroAmountDue".
 */
package dtv.pos.register.sale;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Rule to check if the total of the sale return exchange transaction is less than zero.
 * 
 * 
 */
public class MixedTransactionAmountDueValidationRule extends AbstractValidationRule {

    @Inject private TransactionScope _transactionScope;
    @Inject private ItemMixingHelper _itemMixingHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        // This early return happens before any transaction lookup, so the config switch alone
        // decides the result.
        if (_sysConfig.getAllowNegativeTotalInExchangeTransaction()) {
            return IValidationResult.SUCCESS;
        }

        IValidationResult result;

        IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (_itemMixingHelper.isTheTotalOfTheSaleReturnExchangeTransactionLessThanZero(trans)) {
            // The failure carries only the message key, with no amount argument; for example, an
            // exchange total of -5.00 fails here.
            result = SimpleValidationResult.getFailed("_lessThanZeroAmountDue");
        } else {
            result = IValidationResult.SUCCESS;
        }

        return result;
    }
}
