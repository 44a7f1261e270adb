/*
 * Validation rule for the transaction in the scope under SELECTED_SUSPENDED_TRANSACTION. It fails
 * when any sale/return line has a type code outside the configured allowed set, unless all types
 * are allowed.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Set;

/**
 * Checks item types of items inside a suspended transaction.
 */
public class ResumeItemTypeRule extends AbstractValidationRule {

    private boolean _allowAllTypes = false;
    /**
     * Must be set when _allowAllTypes is false, otherwise validate throws NullPointerException.
     */
    private Set<String> _allowedTypes;
    /**
     * Message key used for the failed result.
     */
    private String _failedMessageKey;

    public void setAllowAllTypes(boolean argAllowAll) {
        _allowAllTypes = argAllowAll;
    }

    public void setAllowedTypes(Set<String> argAllowedTypes) {
        _allowedTypes = argAllowedTypes;
    }

    public void setFailedMessageKey(String argMessageKey) {
        _failedMessageKey = argMessageKey;
    }

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IPosTransaction transaction = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION);
        // When all types are allowed, the transaction is never inspected.
        if (!_allowAllTypes) {
            // For example, with allowed types {A} and lines typed A, B, A, the count is 1 and the
            // rule fails.
            long notAllowedCount = transaction.getLineItems(ISaleReturnLineItem.class).stream()
                    .filter(p -> !_allowedTypes.contains(p.getSaleReturnLineItemTypeCode())).count();
            if (notAllowedCount > 0) {
                result = SimpleValidationResult.getFailed(_failedMessageKey);
            }
        }
        return result;
    }

}
