/*
 * Checks that the task stored in scope under the configured value key has a customer attached, and
 * fails with one message key when it does not. The key to check and the failure message are set
 * through the two setters before validate runs.
 */
package dtv.pos.tasks;

import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.crm.IParty;

/**
 * Validation rule to check if customer info is available
 */
public class CustomerInfoAvailableValidationRule extends AbstractValidationRule {
    private String _failedMessageKey = "_assocCustomerInfoAvailableMessage";
    private ValueKey<TaskQueryResult> _keyToCheck;

    /**
     * Sets the message to be displayed when the validation fails.
     * 
     * @param argMessageKey
     *            the message key
     */
    public void setFailedMessage(String argMessageKey) {
        _failedMessageKey = argMessageKey;
    }

    /**
     * @param argValueKey
     */
    public void setValueKey(ValueKey<TaskQueryResult> argValueKey) {
        _keyToCheck = argValueKey;
    }

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;
        TaskQueryResult task = getScopedValue(_keyToCheck);
        if (task == null) {
            // A missing task and a task without a customer both fail with the same message key, so
            // the message alone does not tell the two cases apart.
            return SimpleValidationResult.getFailed(_failedMessageKey);
        }

        IParty customer = task.getCustomer();
        if (customer == null) {
            return SimpleValidationResult.getFailed(_failedMessageKey);
        }

        return result;
    }
}
