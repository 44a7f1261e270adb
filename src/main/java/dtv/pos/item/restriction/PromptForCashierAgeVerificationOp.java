package dtv.pos.item.restriction;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRestrictionType;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.daocommon.ISystemUser;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * Prompts the cashier for age verification
 *
 */
public class PromptForCashierAgeVerificationOp extends AbstractItemRestrictionValidationOp {

    /**
     * The name of the restriction which activates this rule
     */
    public static final String RESTRICTION_NAME = "MINIMUM_CASHIER_AGE";

    /**
     * The property name of the decimal type restriction
     */
    public static final String PROPERTY_NAME = "DECIMAL";

    /**
     * Entered after the age prompt is shown. A YES answer starts the security authentication
     * chain.
     */
    private final IOpState POST_AUTHENTICATE = new OpState("POST_AUTHENTICATE");

    @Inject private ISecurityMgr _securityMgr;

    private SaleItemType _saleItemType;
    private Date _itemDate;

    public String getAuthenticationPromptKey() {
        return "CONFIRM_CANCEL_PENDING_AUTHORIZATION";
    }

    public String getDefaultPromptKey() {
        return "CASHIER_AGE";
    }

    /**
     * State flow: with no state, the initial age check runs. POST_AUTHENTICATE launches
     * authentication on YES. POST_PROMPT checks the authenticated employee's age. Any other state
     * ends the op.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();

        if (state == null) {
            return super.handleOpExec(argEvent);
        }

        if (POST_AUTHENTICATE.equals(state)) {
            // Any event other than a YES action resets the state and ends with a silent error, so
            // the item is not accepted.
            if (!(argEvent instanceof IXstAction &&
                    ((IXstAction) argEvent).getActionKey() == XstDataActionKey.YES)) {
                setOpState(null);
                return HELPER.silentErrorResponse();
            }
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.OVERRIDE_AUTHENTICATE);
            _securityMgr.setRequestType((byte) 4);
            _securityMgr.setSecurityPromptDescription(_formattables
                    .getTranslatable("_cashierAgeValidationTitle"));
            _securityMgr.setSecurityPromptMessage(_formattables
                    .getTranslatable("_promptCashierAgeValidation"));
            // The retry count for the entered user is reset before each authentication round.
            _securityMgr.resetRetryCount((String) getScopedValue(ISecurityConstants.ENTERED_USER_ID));
            // POST_PROMPT is reused as the state for returning from the SECURITY_AUTHENTICATE
            // chain.
            setOpState(POST_PROMPT);
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("SECURITY_AUTHENTICATE"));
        }

        if (POST_PROMPT.equals(state)) {
            _securityMgr.setSecurityPromptDescription(null);
            setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP, ProcessingStep.OVERRIDE_AUTHORIZE);
            IEmployee employee = (IEmployee) getScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER);

            // the authorizing employee must have been born before the restriction's cutoff date
            if  (employee != null && _securityMgr.isLoginSuccessful() &&
                    employee.getParty().getBirthDate() != null && employee.getParty().getBirthDate().before(_itemDate)) {
                // Stored so that later restricted items in the same transaction are checked
                // against this birth date in handleInitialState without prompting again.
                _transactionScope.setValue(TransactionScopeKeys.CASHIER_BIRTH_DATE, employee.getParty().getBirthDate());
                _securityMgr.logSecurityAction(true);
                setOpState(null);
                return HELPER.completeResponse();
            } else {
                // On failure the user is recorded as previously failed and the prompt is shown
                // again. This loops until an employee passes or the answer is not YES.
                _securityMgr.setPreviouslyFailedUserId((String) getScopedValue(ISecurityConstants.ENTERED_USER_ID));
                _securityMgr.logSecurityAction(false);
                setOpState(POST_AUTHENTICATE);
                return HELPER.getPromptResponse(getDefaultPromptKey(), new IFormattable[0]);
            }
        }

        // Any unrecognised state resets and completes.
        setOpState(null);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Prompt responses complete directly. The state handling lives in handleOpExec.
        return HELPER.completeResponse();
    }

    /**
     * Sets the parameters associated with this operation
     *
     * @param argName - parameter name
     * @param argValue - parameter value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively. This is the only place _saleItemType
        // is set, so the return exclusion needs the parameter configured.
        if ("SaleItemType".equalsIgnoreCase(argName)) {
            _saleItemType = SaleItemType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets the current item stored in the scope.
     *
     * @return item
     */
    @Override
    protected IItem getItem() {
        return (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
    }

    protected Date getItemDate() {
        return _itemDate;
    }

    /**
     * Gets the string value of the restriction from the <code>RestrictionType</code> enum
     *
     * @return restriction type
     */
    @Override
    protected String getRestrictionCode() {
        return RESTRICTION_NAME;
    }

    /**
     * Gets the sale item type set through the operation parameters.
     *
     * @return sale item type
     */
    @Override
    protected SaleItemType getSaleItemType() {
        return _saleItemType;
    }

    /**
     * This method handles the initial state of the operation when the workflow has not yet started.
     * The cashier needs to be of minimum age provided by restriction property in order to sell any
     * of the items that have <code>MINIMUM_CASHIER_AGE</code> restriction. When age verification
     * is required, the prompt parameter is retrieved and prompting sequence is started.
     *
     * @param argProperties restriction properties
     * @param argEvent the event that caused this operation to be invoked
     * @return the op's response
     */
    @Override
    protected IOpResponse handleInitialState(Map<String, IRestrictionType> argProperties, IXstEvent argEvent) {
        ISystemUser cashier = _stationState.getSystemUser();
        // A birth date saved by an earlier authorization in this transaction takes priority over
        // the logged-in cashier's own.
        Date birthDate = _transactionScope.getValue(TransactionScopeKeys.CASHIER_BIRTH_DATE) != null
                ? (Date) _transactionScope.getValue(TransactionScopeKeys.CASHIER_BIRTH_DATE)
                : cashier.getOperatorParty().getBirthDate();
        // Requires a DECIMAL entry with a non-null value.
        IRestrictionType itemRestriction = argProperties.get(PROPERTY_NAME);
        BigDecimal year = itemRestriction.getDecimalValue();
        // The cutoff is now minus the whole years, e.g. a value of 18.5 gives 18 years before
        // today.
        _itemDate = DateUtils.dateAdd(CalendarField.YEAR, -year.intValue(), DateUtils.getNewDate());

        // Excluded returns pass. Otherwise the birth date must be strictly before the cutoff, so
        // someone born exactly on it is prompted.
        if ((SaleItemType.RETURN.equals(getSaleItemType())
                && itemRestriction.getExcludeReturns())
                || (birthDate != null && birthDate.before(_itemDate))) {
            return HELPER.completeResponse();

        } else {
            // A missing birth date also leads to the prompt.
            setOpState(POST_AUTHENTICATE);
            return HELPER.getPromptResponse(getDefaultPromptKey(), new IFormattable[0]);
        }
    }
}
