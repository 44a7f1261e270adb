/*
 * Validates that the current retail sale transaction holds at least one non-voided sale/return
 * line before checkout; otherwise it fails with the _goToCheckoutWithNoItems message key.
 */
package dtv.pos.register.sale;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class AnyItemsOnTransactionRule extends AbstractValidationRule {

    @Inject private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        IValidationResult result;
        IRetailTransaction saleTrans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // A null transaction counts as having no items, lines that are not sale/return line items
        // are skipped, and voided lines do not count, so a transaction whose only item was voided
        // fails.
        boolean anySaleLines = (saleTrans != null && saleTrans.getRetailTransactionLineItems().stream()
                .filter(li -> li instanceof ISaleReturnLineItem).anyMatch(li -> !li.getVoid()));
        if (anySaleLines) {
            result = IValidationResult.SUCCESS;
        } else {
            result = SimpleValidationResult.getFailed("_goToCheckoutWithNoItems");
        }
        return result;
    }
}
