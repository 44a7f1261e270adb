/*
 * Register form of the account search. It applies only while no account of the subclass's type is
 * loaded. Before the form is shown, it can run a search by the transaction's customer, and
 * decrypted hardware input is searched as an account id. A selected item account gets its detail
 * lines' pre-deal amounts reset. Closed, void and closed-escrow accounts then lead to a prompt.
 * Any other account has its party read again and access-checked, its loyalty card and entitlement
 * coupons staged, and the account registered with the account manager. Exit rolls back the op
 * chain.
 */
package dtv.pos.customer.account.op;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.coupon.CouponResult;
import dtv.pos.coupon.CouponType;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Abstract class for finding a customer account from the register
 */
public abstract class AbstractCustAcctRegisterSearchOp extends AbstractCustomerAccountSearchOp {
    @Inject
    private ICustomerHelper _customerHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private InfoTabHelper _tabHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // Once an account of this type is in the manager, the search op no longer applies.
        return _amProvider.get().getCurrentCustAccountModel(getCustAccountType()) == null;
    }

    protected abstract String getAccessCloseAcctPromptKey();

    protected IOpResponse getClosedAcctPromptResponse() {
        return HELPER.getPromptResponse(getAccessCloseAcctPromptKey(), new IFormattable[0]);
    }

    @Override
    protected IOpResponse handleAdditionalSetSelection(CustAccountSearchResult argSelected, IXstActionKey key) {
        IOpResponse response = null;
        checkAccountStatus(Collections.singletonList(argSelected));
        ICustomerAccount account = (ICustomerAccount) argSelected.getPopulatedObject();
        // For an account that is not an item account, none of the steps below run and the method
        // returns null.
        if (account instanceof ICustomerItemAccount) {
            Iterator<ICustomerItemAccountDetail> details = ((ICustomerItemAccount) account).getCustItemAccountDetails().iterator();
            while (details.hasNext()) {
                ICustomerItemAccountDetail detail = details.next();
                if (detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                    ISaleReturnLineItem lineItem = (ISaleReturnLineItem) detail.getRetailLineItem();
                    // Each detail line that is a sale or return line has its pre-deal amount set
                    // back to its base unit price before the account is used further.
                    lineItem.setPreDealAmount(lineItem.getBaseUnitPrice());
                }
            }
            String acctStateCode = argSelected.getAccountStateCode();
            AccountManager am = _amProvider.get();
            if (CustomerAccountStateType.CLOSED.matches(acctStateCode)
                    || CustomerAccountStateType.VOID.matches(acctStateCode)
                    || CustomerAccountStateType.CLOSED_ESCROW.matches(acctStateCode)) {
                // The op state is set to AFTER_REQUEST before the closed-account prompt is
                // returned, and the account is not registered.
                setOpState(AFTER_REQUEST);
                response = getClosedAcctPromptResponse();
            } else {
                // This scope value is set before the access check, so it remains set even when the
                // no-access prompt below is returned.
                setScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT, account);
                // The party is read again by id for this location and operator, and that record (the
                // account's own when the read finds none) is what the access check and loyalty lookup use.
                String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
                IParty party = _customerHelper.searchPartyById(account.getParty().getPartyId(),
                        _stationState.getRetailLocationId(), userId);
                if (party == null) {
                    party = account.getParty();
                }
                // On limited access, the method returns before the loyalty card, the selected
                // customer or the account manager is updated.
                if (party != null && _customerHelper.isLimitedAccess(party)) {
                    return HELPER.getPromptResponse(getNoSecurityAccess(), new IFormattable[0]);
                }
                List<ICustomerLoyaltyCard> loyaltyCards = party.getLoyaltyCards();
                if (!loyaltyCards.isEmpty()) {
                    ICustomerLoyaltyCard selectedCard = loyaltyCards.get(0);
                    String loyaltyCard = account.getStringProperty("LOYALTY_CARD_NUMBER");
                    // With one card, or no stored card number, the first card is used. With
                    // several cards, the one matching the stored number is used, else the first.
                    if (loyaltyCard != null && loyaltyCards.size() > 1) {
                        selectedCard = loyaltyCards.stream()
                                .filter(card -> card.getCardNumber().equals(loyaltyCard))
                                .findFirst()
                                .orElse(selectedCard);
                    }
                    // The first card is chosen when there is no stored number, when there is only
                    // one card, or when no card number matches, e.g. stored "X" with cards A, B
                    // selects A.
                    _loyaltyMgr.setCurrentCard(selectedCard);
                    if (selectedCard.getCustomerDeals() != null && !selectedCard.getCustomerDeals().isEmpty()) {
                        // Coupons are keyed by deal id. If two deals share a deal id, the later
                        // one replaces the earlier one in the map.
                        Map<String, CouponResult> couponMap = new HashMap<>();
                        selectedCard.getCustomerDeals().stream().forEach(etlCoupon -> {
                            CouponResult coupon = new CouponResult(etlCoupon.getCouponId(), etlCoupon.getDescription(),
                                    CouponType.ENTITLEMENT, etlCoupon.getExpirationDate());
                            coupon.setDealId(etlCoupon.getDealId());
                            couponMap.put(etlCoupon.getDealId(), coupon);
                        });
                        // The coupon map and the tab refresh happen only when the chosen card has
                        // at least one customer deal; otherwise the scope value is left as it was.
                        _transactionScope.setValue(TransactionScopeKeys.ENTITLEMENT_COUPON_LIST, couponMap);
                        _tabHelper.setTabUpdated("TRANSACTION_COUPONS");
                    }
                }
                // The account is given the re-read party, so later users of the account see that
                // record.
                account.setParty(party);
                setScopedValue(ValueKeys.SELECTED_CUSTOMER, party);
                // The account is registered under the subclass's type, which makes
                // isOperationApplicable false from then on.
                am.addAccount(getCustAccountType(), account);
                response = HELPER.completeResponse();
            }
        }

        return response;
    }

    @Override
    protected IOpResponse handleAdditionBeforeDataAction(IXstEvent argEvent) {
        // The customer shortcut runs only when no event is given and hasEverBeenCancelled(true) is
        // false, and then only for a retail transaction that has a customer party and when the
        // config asks to skip the search form.
        if ((!hasEverBeenCancelled(true)) && argEvent == null) {
            IPosTransaction currentTrans = _transactionScope.getTransaction();
            if (currentTrans instanceof IRetailTransaction) {
                IParty customerParty = ((IRetailTransaction) currentTrans).getCustomerParty();
                if (customerParty != null && _sysConfig.getSkipSearchFormIfCustomer()) {
                    IEditModel editModel = getModel();
                    // Reverting first means the changes passed to handleSearch carry the party id
                    // and the CLOSED exclusion rather than any earlier edits on the form.
                    editModel.revertChanges();
                    editModel.setValue("partyId", customerParty.getPartyId());
                    editModel.setValue("excludeStatus", CustomerAccountStateType.CLOSED.getName());
                    return handleSearch(editModel.getChanges());
                }
            }
        } else if (argEvent instanceof IHardwareInputEvent) {
            // The raw input data is decrypted with EncString.getSensitiveData before being used as
            // the account id.
            return handleCustAccountIdSearch(EncString.getSensitiveData(((IHardwareInputEvent) argEvent).getInputData().getData()));
        }
        return null;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        if (key == FormConstants.SELECT) {
            return handleListSelection(argAction);
        } else if (key != XstDataActionKey.ACCEPT && getOpState() == SHOWING_ERROR_PROMPT) {
            setOpState(null);
            return null;
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleExit() {
        // Leaving the search rolls back the op chain instead of completing it.
        return HELPER.getOpChainRollBackRequest();
    }
}
