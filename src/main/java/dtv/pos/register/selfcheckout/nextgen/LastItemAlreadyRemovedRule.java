/*
 * Validation rule for removing the last item in self-checkout. It fails when the retail sale has
 * no non-voided sale/return line, or when the transaction scope flags that a remove-last-item has
 * already been performed. It succeeds otherwise.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Validation rule that checks if the last item was already removed.
 */
public class LastItemAlreadyRemovedRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    /**
     * Fails if there is no non-voided item to remove or if the last item was already removed.
     *
     * @see dtv.pos.iframework.validation.IValidationRule#validate()
     */
    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;

        // The flag may be absent, and null is treated the same as false.
        Boolean itemAlreadyRemoved = (Boolean) _transactionScope.getValue(TransactionScopeKeys.REMOVE_LAST_ITEM_PERFORMED);
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        // Only sale/return lines count, so a transaction holding only other line types, or only
        // voided items, has nothing to remove.
        boolean anyNonVoidedLines = trans.getRetailTransactionLineItems().stream()
            .filter(s -> s instanceof ISaleReturnLineItem)
            .anyMatch(i -> !i.getVoid());

        // The no-item check comes first, so when nothing can be removed the no-item message wins
        // even if the already-removed flag is set.
        if (!anyNonVoidedLines) {
            result = SimpleValidationResult.getFailed("_scoNoItemToRemove");
        } else if (itemAlreadyRemoved != null && itemAlreadyRemoved) {
            result = SimpleValidationResult.getFailed("_scoLastItemAlreadyRemoved");
        }

        return result;
    }
}
