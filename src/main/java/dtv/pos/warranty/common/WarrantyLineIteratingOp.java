/*
 * Iterates over the warranty line items that cover the current covered line item, filtered by the
 * type code from the warranty info in scope when there is one. For each line it makes that line
 * the current item, sale line and warranty line, stores its warranties and looks up the matching
 * customer account detail. When iteration completes, the per-line item and line values are
 * cleared.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Iterates through the warranty line items covering the current covered line item.
 */
@SuppressWarnings("serial")
public class WarrantyLineIteratingOp extends AbstractIteratingOp<IWarrantyLineItem> {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Inject
    private WarrantyManager _warrantyMgr;

    @Inject
    private Provider<AccountManager> _amProvider;

    @Override
    public boolean isOperationApplicable() {
        // Stays null when no warranty info is in scope, and null is then passed to the manager as
        // the type code.
        String warrantyTypeCode = null;
        ISaleReturnLineItem coveredLineItem = getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        WarrantyItemInfo warrantyInfo = getScopedValue(ValueKeys.WARRANTY_INFO);
        if (warrantyInfo != null) {
            warrantyTypeCode = warrantyInfo.getTypeCode();
        }
        // Runs only when there is a covered line and the manager reports it covered for that type
        // code.
        return coveredLineItem != null && _warrantyMgr.isCoveredByWarranty(coveredLineItem, warrantyTypeCode);
    }

    @Override
    protected List<IWarrantyLineItem> getObjects(IXstEvent argEvent) {
        String warrantyTypeCode = null;
        ISaleReturnLineItem coveredLineItem = getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        WarrantyItemInfo warrantyInfo = getScopedValue(ValueKeys.WARRANTY_INFO);
        if (warrantyInfo != null) {
            warrantyTypeCode = warrantyInfo.getTypeCode();
        }
        // The covered line is marked "Select" only when it carries a customer account modifier. A
        // null covered line skips this step but is still passed to the manager.
        if (coveredLineItem != null && coveredLineItem.getCustomerAccountModifier() != null) {
            coveredLineItem.setStringProperty("WARRANTY_STATUS", "Select");
        }
        return _warrantyMgr.getWarrantyLineItems(coveredLineItem, warrantyTypeCode);
    }

    @Override
    protected void handleCompleteState() {
        // Clears the values that handleObject sets for each line, so they do not outlast the
        // iteration.
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent,
        IWarrantyLineItem argWli) {

        setScopedValue(ValueKeys.CURRENT_ITEM, argWli.getItem());
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argWli);
        setScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM, argWli);
        // The warranties the manager returns for this line are stored for later steps.
        setScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS, _warrantyMgr.getWarranties(argWli, true));

        // The account for the account type in scope is tried first. The line's own account
        // modifier is used only as a fallback.
        ICustomerItemAccount custAcct = _accountHelper.getCurrentAccount(
                getScopedValue(dtv.pos.common.ValueKeys.CURRENT_ACCOUNT_TYPE));

        //no current account - look up the account from the line's account modifier
        if (custAcct == null) {
            ICustomerItemAccountModifier mod = argWli.getCustomerAccountModifier();

            if (mod != null) {
                // The modifier's account code gives the account type, and its account id selects
                // the account, through an AccountManager obtained from the provider.
                ICustomerAccountType custAcctType = CustomerAccountType.forName(mod.getCustAccountCode());
                ICustomerAccountMaintModel custAcctModel = _amProvider.get().getCurrentCustAccountModel(custAcctType,
                        mod.getCustAccountId());

                // The model's account is cast to ICustomerItemAccount so that its details can be
                // searched.
                custAcct = (ICustomerItemAccount) custAcctModel.getAccount();
            }
        }

        // CURRENT_ACCOUNT_DETAIL is set only when this line has an account with a matching
        // detail, so no earlier line's detail stays in scope.
        clearScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        //we have access to an account, set data for the warranty detail
        if (custAcct != null) {
            // The account helper matches a detail to this warranty line. With no match, the detail
            // key stays cleared.
            ICustomerItemAccountDetail wliDetail =
                _accountHelper.getCorrespondingAccountDetail(argWli, custAcct);
            if (wliDetail != null) {
                setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, wliDetail);
            }
        }

        // Base iteration continues only after every per-line value has been set.
        return super.handleObject(argEvent, argWli);
    }
}
