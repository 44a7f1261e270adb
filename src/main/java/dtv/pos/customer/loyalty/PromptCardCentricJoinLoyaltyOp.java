/*
 * Registers a physical loyalty card to the selected customer in card-centric registration mode,
 * taking the card number either typed into a form or swiped as a customer card.
 * isOperationApplicable gates the op on customer write access, loyalty eligibility and the
 * configured mode and, unless the checks are skipped, on there being no current card and the
 * customer's prompt flag. While the form is shown, a card swipe fills the loyaltyNumber field.
 * validateForm then requires a non-empty number, and getFormValidityResponse asks LoyaltyHelper
 * whether the card can be assigned. handleFormResponse assigns the card, publishes it through
 * LoyaltyMgr and loads its entitlement deals into transaction scope as coupons.
 */
package dtv.pos.customer.loyalty;

import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.hardware.events.ICustomerCardEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.coupon.CouponResult;
import dtv.pos.coupon.CouponType;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.service.ServiceException;
import dtv.util.config.ConfigUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * JOIN LOYALTY operation for CARD_CENTRIC Loyalty registration mode. Operation is applicable if
 * there is a customer selected with write access, the customer is loyalty eligible, has no current
 * loyalty card and the loyalty registration mode is set to card centric. This operation observes
 * customer card input events {@link IXstEventObserver}.
 * 
 */
public class PromptCardCentricJoinLoyaltyOp
    extends AbstractFormOp<LoyaltyCardFormModel>
    implements IXstEventObserver {

    /**
     * Prompt shown by handleFormResponse when no card comes back from assignCard; it can be
     * replaced with the RegistrationFailedPromptKey parameter.
     */
    private String _registrationFailedPromptKey = "LOYALTY_REGISTRATION_FAILED";
    /**
     * When true, isOperationApplicable checks only access, eligibility and mode, so the op still
     * runs for a customer who already has a current card or who refused earlier.
     */
    private boolean _skipApplicabilityChecks = false;

    @Inject
    private ICustomerHelper _customerHelper;
    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private InfoTabHelper _tabHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IXstEventType[] getObservedEvents() {
        // Subscribes only to customer card input, which is what lets handleBeforeDataAction and
        // handleFormResponse receive ICustomerCardEvent instances.
        return new IXstEventType[] { InputType.INPUT_CUSTOMER_CARD };
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // A missing customer or one without write access returns false before eligibility or
        // configuration is consulted.
        if (customer == null || !_customerHelper.hasCustomerWriteAccess(customer)) {
            return false;
        } else {
            boolean applicable = LoyaltyUtils.isLoyaltyEligible(customer);

            // The operation should be applicable only in card centric mode
            applicable = applicable && "CARD_CENTRIC".equalsIgnoreCase(_sysConfig.getLoyaltyRegistrationMode());

            if (applicable  && !_skipApplicabilityChecks) {

                boolean noLoyalty = _loyaltyMgr.getCurrentCard() == null;
                // The value is read with true as the default argument; handleDataAction writes
                // false here on refusal, which turns this check off for that customer.
                boolean prompt = customer.getBooleanProperty("PROMPT_TO_JOIN_LOYALTY", true);
                applicable = noLoyalty && prompt;
            }

            return applicable;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("SkipApplicabilityChecks".equalsIgnoreCase(argName)) {
            // The value is parsed with ConfigUtils.toBoolean, so the setting comes from the op's
            // configuration.
            _skipApplicabilityChecks = ConfigUtils.toBoolean(argValue);
        } else if ("RegistrationFailedPromptKey".equalsIgnoreCase(argName)) {
            _registrationFailedPromptKey = argValue;
        } else {
            // Any parameter name not matched here goes to the base form op.
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Check if the customer central database allows this card to be assigned to this customer.
     * 
     * @param argCustomer
     *            The customer to check.
     * @param argCardNumber
     *            The card number to check
     * @return {@link CardLookupResultEnum} returns result of card lookup
     */    
    protected CardLookupResultEnum checkCardValidity(IParty argCustomer, String argCardNumber) {
        // The lookup is stamped with the operator's employee id and the station's retail location,
        // alongside the customer and the card number.
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        return _loyaltyHelper.checkCardAssignability(argCustomer, argCardNumber, userId, _stationState.getRetailLocationId());
    } 
    
    /** {@inheritDoc} */
    @Override
    protected LoyaltyCardFormModel createModel() {
        return new LoyaltyCardFormModel();
    }

    /** {@inheritDoc} */
    protected String getFormKey() {
        return "LOYALTY_CARD";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse getFormValidityResponse(LoyaltyCardFormModel argModel) {

        IOpResponse response = super.getFormValidityResponse(argModel);
        if (response == null) {

            IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
            LoyaltyCardFormModel model = (LoyaltyCardFormModel) getModel();
            String cardNumber = model.getLoyaltyNumber();

            // This lookup runs only when base validation produced no response, so an empty number
            // has already been rejected by validateForm.
            CardLookupResultEnum cardAssignable = checkCardValidity(customer, cardNumber);
            if (!cardAssignable.equals(CardLookupResultEnum.ASSIGNABLE)) {
                
                String msg = null;
                // Each non-assignable result maps to a message key. For example, CARD_EXPIRED
                // picks _loyaltyCardExpired, which is translated with the card number as a literal
                // argument and wrapped in the FIELD_VALIDATION_FAILED prompt.
                switch (cardAssignable) {
                    case COMMUNICATION_ERROR:
                        msg = "_loyaltyCardNoCommunication";
                        break;
                    case CARD_ALREADY_ASSIGNED:
                        msg = "_loyaltyCardAlreadyAssigned";
                        break;
                    case CARD_ALREADY_ASSIGNED_TO_CURRENT_CUSTOMER:
                        msg = "_loyaltyCardCurrentCustAssigned";
                        break;
                    case CARD_EXPIRED:
                        msg = "_loyaltyCardExpired";
                        break;
                    case NO_RECORDS_FOUND:
                        msg = "_loyaltyCardNonExistentCardMsg";
                        break;
                    case INVALID_CARD:
                        msg = "_loyaltyCardInvalidCard";
                        break;
                    // Any other result not listed above falls back to the generic
                    // cannot-be-assigned message.
                    default:
                        msg = "_loyaltyCardCannotBeAssigned";
                        break;
                }

                setOpState(VALIDATION_ERROR);
                IFormattable formatMsg = _formattables.getTranslatable(msg, new IFormattable[] { _formattables.getLiteral(cardNumber) });
                response = HELPER.getPromptResponse("FIELD_VALIDATION_FAILED", new IFormattable[] { formatMsg });
            }

        }
        return response;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {

        // A swipe is copied into the form only in the AFTER_REQUEST state. In any other state the
        // event reaches the base handler unchanged.
        if (AFTER_REQUEST.equals(getOpState()) && argEvent instanceof ICustomerCardEvent) {
            ICustomerCardEvent cardEvent = (ICustomerCardEvent) argEvent;
            // The account number arrives wrapped and is unwrapped with EncString.getSensitiveData
            // before it is stored in the model.
            String cardNumber = EncString.getSensitiveData(cardEvent.getAccountNumber());

            LoyaltyCardFormModel model = (LoyaltyCardFormModel) getModel();
            model.setValue("loyaltyNumber", cardNumber);
        }

        return super.handleBeforeDataAction(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        // CONTINUE ends the op without assigning a card and without touching the customer's prompt
        // flag.
        if (FormConstants.CONTINUE.equals(argAction.getActionKey())) {
            return HELPER.completeResponse();
        } else if (LoyaltyConstants.REFUSAL_TO_PARTICIPATE.equals(argAction.getActionKey())) {
            IParty party = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
            // Clearing the flag makes isOperationApplicable return false for this customer from
            // then on, unless skip checks is set. The party's DAO is marked UPDATED along with the
            // change.
            party.setBooleanProperty("PROMPT_TO_JOIN_LOYALTY", false);
            ((IDataModelImpl) party).getDAO().setObjectState(DaoState.UPDATED.intVal());
            return HELPER.completeResponse();
        }

        return super.handleDataAction(argAction);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {

        String cardNumber = null;
        // A response that came from a swipe uses the swiped number directly. Otherwise the number
        // typed into the form model is used.
        if (argEvent instanceof ICustomerCardEvent) {
            ICustomerCardEvent cardEvent = (ICustomerCardEvent) argEvent;
            cardNumber = EncString.getSensitiveData(cardEvent.getAccountNumber());
        } else {
            LoyaltyCardFormModel model = (LoyaltyCardFormModel) getModel();
            cardNumber = model.getLoyaltyNumber();
        }

        IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        ICustomerLoyaltyCard card = null;
        try {
            // If assignCard throws ServiceException and the handleServiceException hook returns
            // null, card stays null and control falls through to the registration-failed prompt.
            card = _loyaltyHelper.assignCard(cardNumber, customer, null, _stationState.getSystemUser().getOperatorId(), _stationState.getRetailLocationId());
        } catch (ServiceException ex) {
            IOpResponse exceptionResponse = handleServiceException(ex);
            if (exceptionResponse != null) {
                return exceptionResponse;
            }
        }

        if (card != null) {
            // Once the card is stored as current, LoyaltyMgr.getCurrentCard is non-null, so this
            // op is no longer applicable. The loyalty item type is set to LOYALTY_PURCHASE.
            _loyaltyMgr.setCurrentCard(card);
            setScopedValue(ValueKeys.LOYALTY_ITEM_TYPE, NonPhysicalItemSubType.LOYALTY_PURCHASE);

            // Make any entitlement coupons of the card available to the transaction
            if (card.getCustomerDeals() != null && !card.getCustomerDeals().isEmpty()) {
                // Coupons are keyed by deal id. If two deals share deal id D1, the later one in
                // iteration order replaces the earlier, so the map holds one coupon for D1.
                Map<String, CouponResult> couponMap = new HashMap<String, CouponResult>();
                card.getCustomerDeals().stream().forEach(etlCoupon -> {
                    CouponResult coupon = new CouponResult(etlCoupon.getCouponId(),
                        etlCoupon.getDescription(), CouponType.ENTITLEMENT, etlCoupon.getExpirationDate());
                    coupon.setDealId(etlCoupon.getDealId());
                    couponMap.put(etlCoupon.getDealId(), coupon);
                });

                // The new map is written to ENTITLEMENT_COUPON_LIST and the transaction coupons
                // tab is flagged as updated.
                _transactionScope.setValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST, couponMap);
                _tabHelper.setTabUpdated("TRANSACTION_COUPONS");
            } 

            return HELPER.completeResponse();
        }

        // Reached when no card was assigned. The configured failure prompt is shown with no
        // arguments and the op completes.
        return HELPER.getCompletePromptResponse(_registrationFailedPromptKey, new IFormattable[0]);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleInitialState() {
        return super.handleInitialState();
    }

    /**
     * Allow for extensions to specify any operation to perform when a service exception occurs.
     * 
     * @param argEx
     *            the exception that occurred
     * @return operation response to be returned, instead of continuing processing the response, or null
     */
    protected IOpResponse handleServiceException(ServiceException argEx) {
        // By default this returns null, so a service failure ends in the registration-failed
        // prompt. Subclasses may return a response to stop there instead.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected IValidationResultList validateForm(LoyaltyCardFormModel argModel) {

        IValidationResultList results = super.validateForm(argModel);
        // A failure is added only when base validation passed. Both a null and an empty loyalty
        // number produce _validatemessage17.
        if (results.isValid() && (argModel.getLoyaltyNumber() == null || argModel.getLoyaltyNumber().isEmpty())) {
            results.add(SimpleValidationResult.getFailed("_validatemessage17"));
        }

        return results;
    }
}
