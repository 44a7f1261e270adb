/*
 * Fails validation with the _ageVerification key when the current retail sale has any non-void
 * line whose AGE_VERIFICATION_STATUS matches the needed status, meaning that line's age check is
 * still open.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.RegisterConstants;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import javax.inject.Inject;

public class AgeRestrictedItemsPresentRule extends AbstractValidationRule {
    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // Unlike the denied-item rules, this checks every line type and not just sale lines, and
        // anyMatch stops at the first non-void match.
        boolean anyItems = trans.getRetailTransactionLineItems().stream()
                           .filter(i -> RegisterConstants.AgeVerificationStatus.NEEDED.matches(
                                           i.getStringProperty("AGE_VERIFICATION_STATUS")))
                           .anyMatch(i -> !i.getVoid());
        return anyItems ? SimpleValidationResult.getFailed("_ageVerification") : IValidationResult.SUCCESS;
    }
}
