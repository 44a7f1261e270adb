/*
 * Builds the list of lines offered for a group discount on a customer account. It takes the
 * account's open lines and lets the discount helper keep those the current discount may apply to.
 * It then narrows them by the current sale type code. A special-order sale keeps lines whose
 * account modifier's code matches. Any other sale keeps lines of that type whose account detail
 * exists and is not in pickup state. If fewer lines remain than the configured group minimum, an
 * empty array is returned so nothing is offered.
 */
package dtv.pos.pricing.discount.layaway;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.PromptForGroupDiscountItemsOp;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * This class is a custom PromptForGroupDiscountItemsOp used to refine the prompt list that would display, based upon the
 * customer account type.
 */
public class PromptForCustAcctGroupDiscountItemsOp extends PromptForGroupDiscountItemsOp {

    @Inject
    private CustomerAccountHelper _custAcctHelper;
    @Inject
    private DiscountHelper _discountHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {

        // Both the discount and the account type come from scope, so they must be set before this
        // op runs.
        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ICustomerAccountType acctType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        List<ISaleReturnLineItem> eligItemsTransMode = new ArrayList<>();
        ICustomerItemAccount acct = _custAcctHelper.getCurrentAccount(acctType);
        Collection<? extends ISaleReturnLineItem> layawaySaleItems = _custAcctHelper.getOpenAccountLines(acct, true);
        List<ISaleReturnLineItem> eligItems = _discountHelper.getValidGroupTransactionLines(_transactionScope.getTransaction(), new ArrayList<>(layawaySaleItems), discount, acctType);
        for (ISaleReturnLineItem lineItem : eligItems) {
            // The sale type code is read fresh for each line, so the same branch is taken for
            // every line in one call.
            if (SaleItemType.SPECIAL_ORDER.matches(getCurrentSaleTypeCode())) {
                if (lineItem.getCustomerAccountModifier() != null
                    && lineItem.getCustomerAccountModifier().getCustAccountCode().matches(getCurrentSaleTypeCode())) {
                    // This is a special order sale item for this customer
                    eligItemsTransMode.add(lineItem);
                }
            } else {
                if (lineItem.getSaleReturnLineItemTypeCode().equalsIgnoreCase(getCurrentSaleTypeCode())) {
                    ICustomerItemAccountDetail detail = _custAcctHelper.getCorrespondingAccountDetail(lineItem, acct);
                    // Lines with no matching account detail are dropped, as are lines already in
                    // pickup state.
                    if ((detail != null) && !CustomerItemAccountDetailStateType.PICKUP.getName()
                        .equals(detail.getStateCode())) {
                        eligItemsTransMode.add(lineItem);
                    }
                }
            }
        }

        // Example: with a minimum of 2 and one surviving line, 1 < 2 and an empty array is
        // returned; with two lines, both are returned.
        if (eligItemsTransMode.size() < _sysConfig.getGroupDiscountMinItemsRequired()) {
            return new ISaleReturnLineItem[0];
        } else {
            return eligItemsTransMode.toArray();
        }
    }

}
