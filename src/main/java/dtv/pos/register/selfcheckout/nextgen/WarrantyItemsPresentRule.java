/*
 * Validation rule that fails with _scoWarrantyOffer when the transaction scope holds a non-empty
 * list of warranty-eligible items. It succeeds when the list is absent or empty.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

import java.util.List;

import javax.inject.Inject;

public class WarrantyItemsPresentRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        List<IItem> items = (List<IItem>) _transactionScope
                .getValue(TransactionScopeKeys.SELF_CHECKOUT_WARRANTY_ELIGIBLE_ITEMS);
        IValidationResult result = IValidationResult.SUCCESS;
        // Only the list's presence and size matter; its items are not examined.
        if (items != null && !items.isEmpty()) {
            result = SimpleValidationResult.getFailed("_scoWarrantyOffer");
        }
        return result;
    }
}
