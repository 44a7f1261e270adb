/*
 * Fails validation when the transaction scope holds warranty-eligible items, and uses their
 * descriptions as the failure message. The item list is read from the transaction scope under a
 * self-checkout key. Each item's description is wrapped as a formattable, rendered for view output
 * and appended as a line. No joined text means success.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Validates that there are no warranty-eligible items in a transaction.
 */
public class WarrantyItemsRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private FormattableFactory _formattables;

    @Override
    public IValidationResult validate() {
        // A null list counts as no items, so the rule passes when the key was never set.
        List<IItem> warrantyItems = _transactionScope.getValue(TransactionScopeKeys.SELF_CHECKOUT_WARRANTY_ELIGIBLE_ITEMS);
        String items = "";
        if (warrantyItems != null) {
            for (IItem warrantyItem : warrantyItems) {
                IFormattable description = _formattables.getSimpleFormattable(warrantyItem.getDescription());
                items = StringUtils.appendLine(items, description.toString(OutputContextType.VIEW));
            }
        }
        // The outcome depends on the joined text rather than on the list itself, and the failure
        // message is that text as a literal.
        return items.isEmpty()
                ? IValidationResult.SUCCESS
                : SimpleValidationResult.getFailed(_formattables.getLiteral(items));
    }

}
