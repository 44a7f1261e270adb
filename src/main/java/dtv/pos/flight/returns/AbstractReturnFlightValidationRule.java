package dtv.pos.flight.returns;

import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;

/**
 * Base for return rules that compare the current return with its original sale by airport customer
 * type.
 */
public abstract class AbstractReturnFlightValidationRule extends AbstractSecuredValidationRule {
    private String _failedMessage;
    @Inject private TransactionScope _transactionScope;
    @Inject private ReturnManager _returnManager;

    @Inject protected AirportHelper _airportHelper;

    /**
     * The type is set by configuration, and the rule only runs when the helper's current customer
     * type equals it.
     */
    private AirportHelper.AirportCustomerType _customerType;

    /**
     * Retrieves the customer type.
     *
     * @return customer type.
     */
    public AirportHelper.AirportCustomerType getCustomerType() {
        return _customerType;
    }

    /**
     * Gets the failure message value.
     *
     * @return failure message.
     */
    public String getFailedMessage() {
        return _failedMessage;
    }

    /**
     * Sets the customer type. The rule applies only when the current airport customer type equals
     * the value set in this method.
     *
     * @param argCustomerType
     *            customer type
     */
    public void setCustomerType(AirportHelper.AirportCustomerType argCustomerType) {
        this._customerType = argCustomerType;
    }

    /**
     * Sets the failure message value.
     *
     * @param argFailedMessage
     *            failure message.
     */
    public void setFailedMessage(String argFailedMessage) {
        this._failedMessage = argFailedMessage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        // When not applicable, the rule passes.
        if (isValidationApplicable()) {
            if (!validateAirsideCondition(getCurrentTransaction(), getCurrentOriginalTransaction())) {
                // The failure can be overridden by a user holding the rule's privilege, and it
                // shows the configured message.
                return ValidationResult.getOverridable(FF.getSimpleFormattable(_failedMessage),
                        getPrivilege());
            }
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Retrieves the current airport customer type.
     *
     * @return customer type.
     */
    protected AirportHelper.AirportCustomerType getCurrentAirportCustomerType() {
        return _airportHelper.getCustomerType();
    }

    /**
     * Retrieves the current original transaction.
     *
     * @return current original transaction
     */
    protected IRetailTransaction getCurrentOriginalTransaction() {
        PosTransactionId currentPosTransactionId = _returnManager.getCurrentOrigTransactionId();
        // Looks up, among all original transactions held by the return manager, the one whose id
        // matches the current original id. Returns null if none matches.
        IPosTransaction origReturnTran = _returnManager.getAllOrigTransaction().stream()
                .filter(i -> i.getObjectId().equals(currentPosTransactionId)).findFirst().orElse(null);

        return (IRetailTransaction)origReturnTran;
    }

    /**
     * Retrieves the current transaction.
     *
     * @return current transaction
     */
    protected IRetailTransaction getCurrentTransaction() {
        return (IRetailTransaction)_transactionScope.getTransaction();
    }

    /**
     * Retrieves the customer type from the original transaction.
     *
     * @return original transaction customer type.
     */
    protected AirportHelper.AirportCustomerType getOriginalTransactionCustomerType() {
        // Reads the customer type stored as a property on the original sale.
        IPosTransaction originalTran = getCurrentOriginalTransaction();
        String customerType = originalTran.getStringProperty("AIRPORT_CUSTOMER_TYPE");

        return AirportHelper.AirportCustomerType.forName(customerType);
    }

    /**
     * Returns whether the validation rule is applicable for the current customer type.
     *
     * @return applicable.
     */
    protected boolean isValidationApplicable() {
        return getCurrentAirportCustomerType().equals(getCustomerType());
    }

    /**
     * Validate the airside return flight condition
     *
     * @param argCurrentTransaction
     *            current transaction
     * @param argOriginalTransaction
     *            current original transaction
     * @return whether the condition is met.
     */
    protected abstract boolean validateAirsideCondition(IRetailTransaction argCurrentTransaction,
            IRetailTransaction argOriginalTransaction);
}
