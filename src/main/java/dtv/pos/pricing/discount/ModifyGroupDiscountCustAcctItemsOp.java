package dtv.pos.pricing.discount;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Given a scoped discount, iterates through the items of the current customer account which
 * could be involved in the group discount and performs actions on them.
 */
public class ModifyGroupDiscountCustAcctItemsOp
    extends AbstractIteratingOp<ISaleReturnLineItem> {

    /**
     * Set through the "VoidGroupDiscount" parameter, whose name is matched case-insensitively.
     */
    protected boolean _voidGroupDiscount = false;

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private DiscountHelper _discountHelper;

    /**
     * Constructor
     */
    public ModifyGroupDiscountCustAcctItemsOp() {

    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("VoidGroupDiscount".equalsIgnoreCase(argName)) {
            // Boolean.valueOf is true only for "true" in any case. Any other value, including
            // null, gives false.
            _voidGroupDiscount = Boolean.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets sale line items that should be involved in this group discount. When voiding a group
     * discount, the items already stored in scope are used. Otherwise the valid group lines are
     * determined from the open lines of the current customer account.
     *
     * @param argEvent
     * @return List<ISaleReturnLineItem> itemList - the list of discount items involved in the
     *         sale.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {

        // Get the transaction group discount items from transaction scope
        List<ISaleReturnLineItem> discountItemsTxnScoped =
                (List<ISaleReturnLineItem>) getScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS);

        // When voiding a group discount, use the scoped group discount items if present.
        if (_voidGroupDiscount && discountItemsTxnScoped != null) {
            // When voiding with nothing scoped, this falls through and recomputes the lines from
            // the account.
            return discountItemsTxnScoped;
        }

        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ICustomerAccountType acctType =
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // Takes the current transaction of any type, not only a retail sale.
        IPosTransaction transaction = _transactionScope.getTransaction();
        ICustomerItemAccount acct = (ICustomerItemAccount) _accountHelper.getCurrentAccount(acctType);

        // The lines are copied into a new ArrayList because the helper takes a List of the exact
        // element type.
        Collection<? extends ISaleReturnLineItem> layawaySaleItems =
                _accountHelper.getOpenAccountLines(acct, true);

        // Get valid transaction lines for the current group discount
        return _discountHelper.getValidGroupTransactionLines(transaction,
                (List<ISaleReturnLineItem>) new ArrayList<ISaleReturnLineItem>(layawaySaleItems),
                discount, acctType);
    }

    /**
     * Scope discount and potentially sale line items under each account in iterated process.
     *
     * @param argEvent  {@inheritDoc}
     * @param argObj  {@inheritDoc}
     * @return IOpResponse
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ISaleReturnLineItem argObj) {
        // Each iterated line becomes the current sale line for the downstream handling.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argObj);

        // Update the scoped customer account item detail to match the current sale item.
        ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(argObj);
        // Replaced for every line, even with a null detail, so the previous line's detail never
        // carries over.
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);

        return super.handleObject(argEvent, argObj);
    }
}
