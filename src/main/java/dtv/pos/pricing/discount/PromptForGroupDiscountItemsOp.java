/*
 * For group discounts, lists the transaction lines eligible for the current discount and stores
 * the lines the cashier picks under SELECTED_GROUP_DISCOUNT_ITEMS. The op applies only while that
 * value is unset and the discount's application method is GROUP. Eligible lines come from
 * DiscountHelper. They are kept only if their sale type code matches the current customer
 * account's code, or the SALE type name when there is no account. If fewer lines than the
 * configured minimum remain, an error prompt quoting the minimum is shown, and the next execution
 * ends with a silent error.
 */
package dtv.pos.pricing.discount;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user for the group of items for the current discount
 * 
 */
public class PromptForGroupDiscountItemsOp extends AbstractListPromptOp {
    @Inject
    private DiscountHelper _discountHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_GROUP_DISCOUNT_ITEMS";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // SHOWING_ERROR is set only by getEmptyListPromptResponse, so this ends the op after the
        // not-enough-items prompt instead of building the list again.
        if (super.SHOWING_ERROR == getOpState()) {
            return HELPER.silentErrorResponse();
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        List<ISaleReturnLineItem> selectedItems = new ArrayList<ISaleReturnLineItem>();
        // Every entry in the event's data set is cast to a sale line; an empty selection stores an
        // empty list, which is still non-null.
        for (Object obj : argEvent.getDataSet()) {
            selectedItems.add((ISaleReturnLineItem) obj);
        }
        setScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS, selectedItems);
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isOperationApplicable() {
        Discount discount =
                (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        List<ISaleReturnLineItem> selectedLineItems =
                (List<ISaleReturnLineItem>) getScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS);
        // Once any selection is stored, even an empty one, the op no longer applies.
        return selectedLineItems == null
                && DiscountApplicationMethod.GROUP.matches(discount.getApplicationMethodCode());
    }

    /**
     * Get the originally selected customer account item transaction mode.
     * @return the customer account discount trans mode
     */
    protected String getCurrentSaleTypeCode() {
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper
                        .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // With no current account, lines are matched against the SALE type name.
        return account == null ? SaleItemType.SALE.getName() : account.getCustAccountCode();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NOT_ENOUGH_GROUP_DISCOUNT_ITEMS";
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // The state is set here so that handleOpExec returns a silent error on the next pass.
        setOpState(SHOWING_ERROR);
        String promptKey = getEmptyListPromptKey();
        return HELPER.getPromptResponse(promptKey, new IFormattable[] {_formattables.getLiteral(Integer.valueOf(_sysConfig
                .getGroupDiscountMinItemsRequired()))});
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ICustomerAccountType acctType =
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);

        List<ISaleReturnLineItem> eligItemsTransMode = new ArrayList<ISaleReturnLineItem>();
        List<ISaleReturnLineItem> eligItems =
                _discountHelper.getValidGroupTransactionLines(
                        _transactionScope.getTransaction(), discount, acctType);
        // The minimum applies to all eligible lines and again to those matching the current
        // sale type.
        if (eligItems.size() < _sysConfig.getGroupDiscountMinItemsRequired()) {
            return new ISaleReturnLineItem[] {};
        }
        for (ISaleReturnLineItem lineItem : eligItems) {
            // Example: with a minimum of 2 and three eligible lines of which only one matches the
            // sale type code, the first check passes and the second returns an empty array.
            if (lineItem.getSaleReturnLineItemTypeCode().equalsIgnoreCase(getCurrentSaleTypeCode())) {
                eligItemsTransMode.add(lineItem);
            }
        }
        if (eligItemsTransMode.size() < _sysConfig.getGroupDiscountMinItemsRequired()) {
            return new ISaleReturnLineItem[] {};
        }
        return eligItemsTransMode.toArray();
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        return null;
    }

    @Override
    protected boolean showListIfOne() {
        // The list is shown even when a single line is eligible.
        return true;
    }
}
