/*
 * Offers a yes/no prompt to enroll the selected customer in loyalty under customer-centric
 * registration mode, where no card number is entered and LoyaltyHelper generates a new card.
 * Applicability matches the card-centric op apart from the required mode value. On acceptance,
 * handlePromptResponse generates the card, makes it current in LoyaltyMgr and copies its
 * entitlement deals into transaction scope as coupons. NO ends the op, and refusal also clears the
 * customer's prompt flag.
 */
package dtv.pos.customer.loyalty;

import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.coupon.CouponResult;
import dtv.pos.coupon.CouponType;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.service.ServiceException;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * JOIN LOYALTY operation for CUSTOMER_CENTRIC Loyalty registration mode. Operation is applicable if
 * there is a customer selected with write access, the customer is loyalty eligible, has no current
 * loyalty card and the loyalty registration mode is set to customer centric.
 * 
 */
public class PromptCustomerCentricJoinLoyaltyOp
    extends AbstractPromptOp {

    /**
     * Prompt shown when generateCard returns no card; it can be overridden with the
     * RegistrationFailedPromptKey parameter.
     */
    private String _registrationFailedPromptKey = "LOYALTY_REGISTRATION_FAILED";
    /**
     * When true, the current-card and prompt-flag checks in isOperationApplicable are bypassed.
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
    public String getDefaultPromptKey() {
        return "JOIN_LOYALTY_CUSTOMER_CENTRIC";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        ICustomerLoyaltyCard card = null;
        try {
            // The card is generated for the customer using the operator's employee id and the
            // station's retail location. A ServiceException goes to the hook, and a null hook
            // result leaves card null.
            card = _loyaltyHelper.generateCard(customer, _stationState.getSystemUser().getOperatorParty().getEmployeeId(), _stationState.getRetailLocationId());
        } catch (ServiceException ex) {
            IOpResponse exceptionResponse = handleServiceException(ex);
            if (exceptionResponse != null) {
                return exceptionResponse;
            }
        }

        if (card != null) {
            // Setting the current card makes this op inapplicable afterward and marks the loyalty
            // item as a purchase.
            _loyaltyMgr.setCurrentCard(card);
            setScopedValue(ValueKeys.LOYALTY_ITEM_TYPE, NonPhysicalItemSubType.LOYALTY_PURCHASE);

            // Make any entitlement coupons of the card available to the transaction
            if (card.getCustomerDeals() != null && !card.getCustomerDeals().isEmpty()) {
                // Deals are keyed by deal id, so a repeated deal id keeps only the last coupon
                // built for it.
                Map<String, CouponResult> couponMap = new HashMap<String, CouponResult>();
                card.getCustomerDeals().stream().forEach(etlCoupon -> {
                    CouponResult coupon = new CouponResult(etlCoupon.getCouponId(),
                        etlCoupon.getDescription(), CouponType.ENTITLEMENT, etlCoupon.getExpirationDate());
                    coupon.setDealId(etlCoupon.getDealId());
                    couponMap.put(etlCoupon.getDealId(), coupon);
                });

                _transactionScope.setValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST, couponMap);
                _tabHelper.setTabUpdated("TRANSACTION_COUPONS");
            }

            return HELPER.completeResponse();
        }

        // Reached when generation failed or threw with the hook returning null.
        return HELPER.getCompletePromptResponse(_registrationFailedPromptKey, new IFormattable[0]);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // No customer, or no write access, means not applicable before any eligibility or mode
        // check.
        if (customer == null || !_customerHelper.hasCustomerWriteAccess(customer)) {
            return false;
        } else {
            boolean applicable = LoyaltyUtils.isLoyaltyEligible(customer);

            // The operation should not be applicable if it's not customer centric mode
            applicable = applicable && "CUSTOMER_CENTRIC".equalsIgnoreCase(_sysConfig.getLoyaltyRegistrationMode());

            // When skip checks is set, a customer who already has a card or has refused can still
            // be offered enrollment.
            if (applicable  && !_skipApplicabilityChecks) {
                boolean noLoyalty = _loyaltyMgr.getCurrentCard() == null;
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
            _skipApplicabilityChecks = ConfigUtils.toBoolean(argValue);
        } else if ("RegistrationFailedPromptKey".equalsIgnoreCase(argName)) {
            _registrationFailedPromptKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // NO only closes the prompt, so the customer will be asked again next time.
        if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
            return HELPER.completeResponse();
        } else if (LoyaltyConstants.REFUSAL_TO_PARTICIPATE.equals(argAction.getActionKey())) {
            IParty party = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
            // Refusal stores false in the prompt flag that isOperationApplicable reads, and marks
            // the party's DAO UPDATED.
            party.setBooleanProperty("PROMPT_TO_JOIN_LOYALTY", false);
            ((IDataModelImpl) party).getDAO().setObjectState(DaoState.UPDATED.intVal());
            return HELPER.completeResponse();
        }

        return super.handleDataAction(argAction);
    }

    /**
     * Allow for extensions to specify any operation to perform when a service exception occurs.
     * 
     * @param argEx
     *            the exception that occurred
     * @return operation response to be returned, instead of continuing processing the response, or null
     */
    protected IOpResponse handleServiceException(ServiceException argEx) {
        // By default this returns null, so processing continues to the failure prompt.
        return null;
    }
}
