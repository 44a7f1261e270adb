/*
 * Collects the descriptions of the non-void sale lines in the current retail sale whose
 * AGE_VERIFICATION_STATUS matches the denied status. It fails validation with all of them as one
 * literal message, and succeeds when no line matches.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.RegisterConstants;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class AgeNotMetItemsRule extends AbstractValidationRule {
    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private FormattableFactory _formattables;

    @Override
    public IValidationResult validate() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // The string stays empty exactly when no line was denied, and that alone decides success
        // at the end.
        String items = "";
        for (IRetailTransactionLineItem lineItem : trans.getRetailTransactionLineItems()) {
            // Only sale/return lines are checked, and the cast below relies on this test.
            if (lineItem instanceof ISaleReturnLineItem) {
                // Voided lines are skipped even when their status is denied.
                if (!lineItem.getVoid() && RegisterConstants.AgeVerificationStatus.DENIED.matches(
                                lineItem.getStringProperty("AGE_VERIFICATION_STATUS"))) {
                    ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
                    IFormattable description = _formattables.getSimpleFormattable(saleLine.getItem().getDescription());
                    // Each description is rendered for view and appended on its own line; e.g. two
                    // denied lines give a two-line failure message.
                    items = StringUtils.appendLine(items, description.toString(OutputContextType.VIEW));
                }
            }
        }
        return items.isEmpty() ? IValidationResult.SUCCESS : SimpleValidationResult.getFailed(_formattables.getLiteral(items));
    }
}
