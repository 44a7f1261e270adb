/*
 * Blocks a tax change when the transaction holds a verified return line and the configuration
 * forbids changing verified returns. When there is no transaction or such changes are allowed, the
 * lines are not inspected and the rule succeeds.
 */
package dtv.pos.register.tax.validation;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Validates that the transaction does not contain verified return line items, unless changes to verified returns
 * are allowed.
 */
public class ValidateVerifiedReturnTrnTaxChangeAllowedRule extends AbstractValidationRule {

    @Inject private TransactionScope _transactionScope;
    /**
     * This is the message key reported on failure; it is set from outside through setFailedMessage
     * and passed to the failed result unchanged, even when it is null.
     */
    private String _failedMessage;

    public String getFailedMessage() {
        return _failedMessage;
    }

    public void setFailedMessage(String argFailedMessage) {
        _failedMessage = argFailedMessage;
    }

    @Override
    public IValidationResult validate() {
        IPosTransaction tran = _transactionScope.getTransaction();
        if (tran != null && !ConfigurationMgr.allowVerifiedReturnChanges()) {
            List<IRetailTransactionLineItem> items = tran.getSaleLineItems();
            for (IRetailTransactionLineItem item : items) {
                if (item instanceof ISaleReturnLineItem) {
                    ISaleReturnLineItem lineItem = (ISaleReturnLineItem) item;
                    // A line fails only if it is flagged as a return and its return type code
                    // matches VERIFIED; sale lines and unverified returns pass.
                    if (lineItem.getReturn() && ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode())) {
                        // The rule returns on the first matching line, so the remaining lines are
                        // not checked.
                        return SimpleValidationResult.getFailed(getFailedMessage());
                    }
                }
            }
        }

        return IValidationResult.SUCCESS;
    }

}
