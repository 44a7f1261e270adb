package dtv.pos.pricing.discount;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.type.LineItemType;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * An operation that finds the first active discount of the voided type on the current sale line, stores it,
 * its discount line item and the corresponding discount in scope, and runs the configured chain.
 *
 */
public class VoidGroupDiscountOp extends Operation {
    @Inject
    private DiscountHelper _discountHelper;
    /**
     * Set from the "ChainKey" parameter, matched case-insensitively. It names the chain run when a
     * discount is found.
     */
    private String chainKey_;

    /**
     * Looks through the current sale line's price modifiers of the voided discount type for a non-void one
     * linked to a discount line item (or belonging to a customer account item) and hands it to the chain.
     *
     * @return A wait-stack-chain response when such a discount is found, a complete response otherwise
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction tran = _transactionScope.getTransaction();
        ISaleReturnLineItem sli = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // A null list means the line has no modifiers of the voided type, so there is nothing to
        // hand on.
        List<IRetailPriceModifier> groupDiscounts = sli.getRetailPriceModifierByTypeCode(getVoidedDiscountType().getName());
        if (groupDiscounts == null) {
            return HELPER.completeResponse();
        }

        // Check to see if the passed in discount item is associated with the selected discount
        for (int i = 0; i < groupDiscounts.size(); i++) {
            IRetailPriceModifier mod = groupDiscounts.get(i);
            if (mod.getVoid()) {
                continue;
            }
            // The lookup repeats for each active modifier. An empty result sends the search down
            // the customer account path.
            List<IRetailTransactionLineItem> discountLineItems = tran.getLineItemsByTypeCode(LineItemType.DISCOUNT.getName());
            if (discountLineItems == null || discountLineItems.isEmpty()) {
                // Without discount lines, only customer account items qualify, and then only for
                // group or transaction reasons. Other lines end with a plain completion.
                if (isCustomerAccountItem(sli)) {
                    RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(
                            mod.getRetailPriceModifierReasonCode().trim());
                    if (RetailPriceModifierReasonCode.GROUP_DISCOUNT.equals(reason) ||
                            RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.equals(reason)) {
                        setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, mod);
                        // The cast expects the reason line to be an IDiscountLineItem or null.
                        setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, (IDiscountLineItem) mod.getReasonLineItem());
                        Discount discount = _discountHelper.getDiscount(mod);
                        setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(chainKey_));
                    }
                }
            } else {
                for (int j = 0; j < discountLineItems.size(); j++) {
                    IRetailTransactionLineItem lineItem = discountLineItems.get(j);
                    if (!(lineItem instanceof IDiscountLineItem)) {
                        continue;
                    }
                    IDiscountLineItem discountLine = (IDiscountLineItem) lineItem;
                    // Matches by reference, unlike isEquivalent in VoidDiscountWorker. The first
                    // match wins, and later modifiers are not examined.
                    if (discountLine == mod.getReasonLineItem()) {
                        setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, discountLine);
                        setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, mod);
                        Discount discount = _discountHelper.getDiscount(mod);
                        setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(chainKey_));
                    }
                }
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String name, String value) {
        if ("ChainKey".equalsIgnoreCase(name)) {
            chainKey_ = value;
        } else {
            super.setParameter(name, value);
        }
    }

    /**
     * Subclasses override this to target another modifier reason code.
     */
    protected RetailPriceModifierReasonCode getVoidedDiscountType() {
        return RetailPriceModifierReasonCode.GROUP_DISCOUNT;
    }

    /**
     * True when the line's account code is a configurable account name or equals the code of one
     * of the CustomerAccountType instances. A line with no account modifier is never a customer
     * account item.
     */
    protected boolean isCustomerAccountItem(ISaleReturnLineItem argItem) {
        ICustomerItemAccountModifier mod = argItem.getCustomerAccountModifier();

        if (mod == null) {
            return false;
        }

        if (ConfigurableCustomerAccountType.getNames().contains((mod.getCustAccountCode()))) {
            return true;
        }

        // One of the controlled customer account types.
        for (CustomerAccountType type : CustomerAccountType.getInstances()) {
            if (type.getCode().equals(mod.getCustAccountCode())) {
                return true;
            }
        }

        return false;
    }
}
