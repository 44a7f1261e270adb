package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.itm.impl.NonPhysicalItemModel;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The ValidSuspendableTransVisibilityRule class determines if the current transaction is in valid
 * state to be suspended. The following transaction conditions make suspending not possible and this
 * visibility rule will deny access: There are customer account models in the session that
 * represent modifications of an existing customer account. There are tender line items that have
 * not been voided. There are sale return line items that have a return with verification type on
 * this transaction (unless allowed by configuration). There are authorized voucher sale line items
 * on this transaction. There are raincheck or loyalty card line items on this transaction. There are
 * order account credit line items. There are sale return line items on the transaction that are for
 * a customer account order payment return.
 */
public class ValidSuspendableTransVisibilityRule
    extends AbstractVisibilityRule {

    @Inject
    private Provider<AccountManager> _amProvider;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Account models are checked before the transaction, so a model that changes an existing
        // account denies even when there is no retail transaction.
        Iterable<ICustomerAccountMaintModel> custAcctModels =
            _amProvider.get().getAllCustomerAccountModels(true);
        if (custAcctModels != null) {
            for (ICustomerAccountMaintModel model : custAcctModels) {
                // A model passes only when all of its item account details are new or void; a
                // non-item account always passes.
                if (!isNewCustAcctModel(model)) {
                    return AccessLevel.DENIED;
                }
            }
        }

        IRetailTransaction retailTrans = getCurrentRetailTransaction();
        // Without a retail transaction, only the account model check applies and the result is
        // GRANTED.
        if (retailTrans != null) {

            // Check tendering
            for (ITenderLineItem tenderLine : retailTrans.getLineItems(ITenderLineItem.class)) {
                // Any tender line that is not voided denies, so suspending is possible only before
                // tendering or after every tender is voided.
                if (!tenderLine.getVoid()) {
                    return AccessLevel.DENIED;
                }
            }

            // check for return
            if (!isSuspendWithVerifiedReturnAllowed()) {
                for (ISaleReturnLineItem saleLine : retailTrans
                        .getLineItems(ISaleReturnLineItem.class)) {
                    // Only verified returns deny here; blind or unverified returns and returns
                    // without a type code pass. The whole loop is skipped when configuration
                    // allows suspending with verified returns.
                    if (saleLine.getReturn() && !saleLine.getVoid() && !StringUtils.isEmpty(saleLine
                            .getReturnTypeCode())) {
                        if (ReturnType.VERIFIED.matches(saleLine.getReturnTypeCode())) {
                            return AccessLevel.DENIED;
                        }
                    }
                }
            }

            // check voucher sale line items
            for (IVoucherSaleLineItem voucherLine : retailTrans
                    .getLineItems(IVoucherSaleLineItem.class)) {
                // A voucher line denies only when it is not voided and carries an authorization
                // method code.
                if (!voucherLine.getVoid() && !StringUtils.isEmpty(voucherLine
                        .getAuthorizationMethodCode())) {
                    return AccessLevel.DENIED;
                }
            }

            // Check raincheck lines
            if (isRainCheckFeatureEnabled() || _sysConfig.isSellLoyaltyCardEnabled()) {
                // Both checks share one loop, entered when either feature is enabled, so a
                // raincheck line also denies when only loyalty card selling is on, and the
                // reverse.
                for (ISaleReturnLineItem saleLine : retailTrans
                        .getLineItems(ISaleReturnLineItem.class)) {
                    if (saleLine.getProperty("RAINCHECK_ID") != null
                            && !saleLine.getVoid()) {
                        return AccessLevel.DENIED;
                    }
                    // Check for Loyalty card on the transaction.
                    if (saleLine.getItem() instanceof NonPhysicalItemModel && !saleLine.getVoid()) {
                        NonPhysicalItemModel model = (NonPhysicalItemModel) saleLine.getItem();
                        if ("LOYALTY_CARD".equalsIgnoreCase(model.getNonPhysicalItemTypeCode())) {
                            return AccessLevel.DENIED;
                        }
                    }
                }

            }
            // Check for order account credit
            for (ISaleReturnLineItem saleLine : retailTrans
                    .getLineItems(ISaleReturnLineItem.class)) {
                // Order account credit denies on any non-voided line, sale or return.
                if (!saleLine.getVoid() && saleLine.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem currentNonPhysicalItem =
                        (INonPhysicalItem) saleLine.getItem();
                    if (NonPhysicalItemType.ORDER_ACCOUNT_CREDIT
                            .matches(currentNonPhysicalItem
                                .getNonPhysicalItemTypeCode())) {
                        return AccessLevel.DENIED;
                    }
                }
            }

            // Check for order payment
            for (ISaleReturnLineItem saleLine : retailTrans
                    .getLineItems(ISaleReturnLineItem.class)) {
                if (!saleLine.getVoid() && saleLine.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem currentNonPhysicalItem =
                        (INonPhysicalItem) saleLine.getItem();
                    // Order payment items deny only on return lines; selling an order payment does
                    // not block suspending.
                    if (NonPhysicalItemType.ORDER_ACCOUNT_CREDIT
                            .matches(currentNonPhysicalItem
                                .getNonPhysicalItemTypeCode())
                        ||
                        (saleLine.getReturn() && NonPhysicalItemType.ORDER_PAYMENT
                            .matches(currentNonPhysicalItem
                                .getNonPhysicalItemTypeCode()))) {
                        return AccessLevel.DENIED;
                    }
                }
            }

        }
        return AccessLevel.GRANTED;
    }

    /**
     * True when every detail of an item account is void, and also for a non-item account or one
     * with no details. Stops at the first detail in any other state.
     */
    protected boolean isAllCustAcctLinesVoided(ICustomerAccountMaintModel argModel) {
        boolean allVoided = true;
        ICustomerAccount account = argModel.getAccount();

        if (account instanceof ICustomerItemAccount) {
            Iterable<ICustomerItemAccountDetail> details =
                ((ICustomerItemAccount) account).getCustItemAccountDetails();
            for (ICustomerItemAccountDetail detail : details) {
                String detailStateCode = detail.getStateCode();

                if (CustomerAccountStateType.VOID.matches(detailStateCode)) {
                    continue;
                } else {
                    allVoided = false;
                    break;
                }
            }
        }

        return allVoided;
    }

    /**
     * @param argModel - the customer account model to check
     * @return - returns false if any detail of an item account is neither void nor new, else true
     */
    protected boolean isNewCustAcctModel(ICustomerAccountMaintModel argModel) {
        // Non-item accounts and item accounts without details count as new; the first detail in
        // any state other than void or new returns false.
        boolean allNew = true;
        ICustomerAccount account = argModel.getAccount();

        if (account instanceof ICustomerItemAccount) {
            Iterable<ICustomerItemAccountDetail> details =
                ((ICustomerItemAccount) account).getCustItemAccountDetails();
            for (ICustomerItemAccountDetail detail : details) {
                String detailStateCode = detail.getStateCode();

                if (CustomerAccountStateType.VOID.matches(detailStateCode) ||
                    CustomerAccountStateType.NEW.matches(detailStateCode)) {
                    continue;
                } else {
                    allNew = false;
                    break;
                }
            }
        }

        return allNew;
    }

    /**
     * @return - returns true if the rain check functionality is enabled
     */
    protected boolean isRainCheckFeatureEnabled() {
        return _sysConfig.isRainCheckFeatureEnabled();
    }

    /**
     *
     * @return - returns true if the suspension of transactions with verified return is allowed
     */
    protected boolean isSuspendWithVerifiedReturnAllowed() {
        return _sysConfig.getAllowSuspendTransWithVerifiedReturn();
    }
}
