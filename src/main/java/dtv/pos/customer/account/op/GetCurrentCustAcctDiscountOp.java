/*
 * Handles the discount prompt while a customer account is open. A price modifier from the prompt
 * goes to the parent's handling, and a selected account detail is rejected with an error. A
 * line-item or group discount is refused when the current line's detail is already picked up.
 * Otherwise the detail for the current line is stored in scope. Group discounts pick their
 * candidate lines only from the current account's open lines.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.GetCurrentDiscountOp;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Requests a current discount, ensuring that a valid line item is applicable before continuing
 *
 */
public class GetCurrentCustAcctDiscountOp
    extends GetCurrentDiscountOp {

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private DiscountHelper _discountHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IOpResponse response = null;

        // Only a price modifier is passed to the parent's handling; for other data, response stays
        // null and that null is what the method returns after the checks below.
        if (argEvent.getData() instanceof IRetailPriceModifier) {
            response = super.handlePromptEvent(argEvent);
        }
        else if (response == null
                && argEvent.getData() instanceof ICustomerItemAccountDetail) {
            // Picking an account detail row instead of a discount ends with a validation error.
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_validatemessage30"));
        }
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        ICustomerItemAccount currentAccount = (ICustomerItemAccount) _accountHelper.getCurrentAccount(
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // The detail is matched from the current sale line and account, and its state drives the
        // pickup check below.
        ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(lineItem, currentAccount);
        IRetailPriceModifier modifier =
                (IRetailPriceModifier) getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        Discount discount = _discountHelper.getDiscount(modifier);
        // Example: a discount whose application method is LINE_ITEM or GROUP, on a detail in
        // PICKUP state, is refused. A discount with any other method, or on a detail in any other
        // state, continues.
        if (discount != null
                && (DiscountApplicationMethod.LINE_ITEM.getName()
                        .equals(discount.getApplicationMethodCode())
                        || DiscountApplicationMethod.GROUP.getName()
                                .equals(discount.getApplicationMethodCode()))
                &&
                // Pick up has been performed. We can't discount the line item
                CustomerItemAccountDetailStateType.PICKUP.getName()
                        .equals(detail.getStateCode())) {
            return HELPER
                    .getErrorResponse(_formattables.getSimpleFormattable("_discountCantModify"));
        }
        // Later operations read the account detail from this scope key.
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Runs only when a current sale line is in scope; the handler stores its account detail.
        return lineItem != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setGroupDiscountLineItems(IRetailPriceModifier argModifier) {
        ICustomerItemAccount acct = (ICustomerItemAccount) _accountHelper.getCurrentAccount(
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // Candidates come from the account's open lines, copied into a list for the discount
        // helper. The helper's result is stored as the selected group-discount items.
        Collection<? extends ISaleReturnLineItem> custAcctItems = _accountHelper.getOpenAccountLines(acct, true);
        List<ISaleReturnLineItem> saleLines = new ArrayList<ISaleReturnLineItem>(custAcctItems);
        setScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS,
                _discountHelper.getGroupDiscountedSaleLineItems(saleLines, argModifier));
    }
}
