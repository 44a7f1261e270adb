/*
 * Handles a selection made while voiding items on a customer item account. When the selection is a
 * price modifier, it puts into scope the modifier, its parent sale line, the discount resolved
 * from it, the discount line item and the matching account detail. It then starts the chain named
 * by the VoidDiscountChainKey parameter. When the selection is a line-item note, it removes the
 * note from its parent line and completes the current chain. Any other selection goes to the
 * parent class's prompt handling.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class GetSelectedCustAcctItemVoidOp extends GetSelectedCustAcctItemOp {

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private DiscountHelper _discountHelper;

    /**
     * Set only when setParameter receives VoidDiscountChainKey; this is the chain started after a
     * price modifier is picked.
     */
    private OpChainKey _voidDiscountChainKey;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively, and any other name is passed to the
        // superclass.
        if ("VoidDiscountChainKey".equalsIgnoreCase(argName)) {
            _voidDiscountChainKey = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object data = argEvent.getData();
        if (data instanceof IRetailPriceModifier) {
            IRetailPriceModifier priceMod = (IRetailPriceModifier) data;
            ISaleReturnLineItem lineItem = priceMod.getParentLine();
            Discount discount = _discountHelper.getDiscount(priceMod);
            setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, priceMod);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);
            setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
            setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, priceMod.getDiscountLineItem());
            // The account is looked up for the type given by the inherited getCustomerAccountType,
            // and the detail matching the modifier's sale line is scoped for the void chain.
            ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                    .getCurrentAccount(getCustomerAccountType());
            ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(
                    lineItem, account);
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
            return HELPER.getStartChainResponse(_voidDiscountChainKey);
        } else if (data instanceof IRetailTransactionLineItemNotes) {
            IRetailTransactionLineItemNotes notes = (IRetailTransactionLineItemNotes) data;
            ISaleReturnLineItem saleLine = notes.getParentLine();
            // The note is dropped from its line directly, so the current chain simply completes
            // without starting another chain.
            saleLine.removeRetailTransactionLineItemNotes(notes);
            return HELPER.completeCurrentChainResponse();
        } else {
            return super.handlePromptEvent(argEvent);
        }
    }

}
