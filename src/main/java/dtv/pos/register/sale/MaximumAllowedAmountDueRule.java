/*
 * Validation rule that fails when the current retail sale transaction's total exceeds the
 * configured maximum, as decided by ItemMixingHelper. The failure message
 * "_exceededAllowedAmountDue" carries the configured limit formatted as money, not the transaction
 * total. Otherwise the rule returns success.
 */
package dtv.pos.register.sale;

import dtv.i18n.FormatterFactory;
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
 * MaximumAllowedAmountDueRule class
 * 
 */
public class MaximumAllowedAmountDueRule extends AbstractValidationRule {

    @Inject private TransactionScope _transactionScope;
    @Inject private ItemMixingHelper _itemMixingHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result;

        // The transaction from scope is cast to a retail transaction, so the scope must hold one
        // of that type.
        IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (_itemMixingHelper.isTransactionTotalGreaterThanTheConfiguredAmount(trans)) {
            // The message argument is the configured maximum, so the operator sees the limit that
            // was exceeded.
            result = SimpleValidationResult.getFailed("_exceededAllowedAmountDue",
                FF.getSimpleFormattable(_sysConfig.getMaximumAllowedTotal(),
                    FormatterFactory.getInstance().getMoneyFormatter()));
        } else {
            result = IValidationResult.SUCCESS;
        }

        return result;
    }
}
