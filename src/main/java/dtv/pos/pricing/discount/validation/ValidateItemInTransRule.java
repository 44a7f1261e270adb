/*
 * Fails with a can't-apply-to-empty-transaction message when no transaction is open, and succeeds
 * otherwise.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/** Validate that a current transaction exists */
public class ValidateItemInTransRule extends AbstractValidationRule {
    @Inject private TransactionScope _transactionScope;
    
    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Only the transaction's existence is checked; an open transaction with no lines still
        // passes.
        if (trans == null) {
            return SimpleValidationResult.getFailed("_cantApplyDiscToEmptyTrans");
        }
        
        return IValidationResult.SUCCESS;
    }
}
