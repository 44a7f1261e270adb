/*
 * Runs after the customer on the retail sale changes. It compares the customer's effective groups
 * with each active discount's customer groups and voids each line, transaction or group discount
 * modifier whose groups do not overlap, along with its reason line item. Void lines and verified
 * returns are skipped. When anything was voided it answers with the DISCOUNT_AUTO_REMOVE prompt,
 * otherwise it completes.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.dsc.DiscountGroupMapping;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Operation checks the discount customer groups when a new customer is added to the transaction and will void
 * any discounts that do not apply to the new customer.
 *
 */
public class ValidateDiscountsOnCustomerChangeOp extends Operation {
    @Inject
    private DiscountHelper _discountHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
        // Read once, before the loop, and compared against every discount below.
        Collection<? extends String> customerGroups = CustomerUtil.getEffectiveCustomerGroups(trans);
        boolean prompt = false;
        for (ISaleReturnLineItem saleLine : lineItems) {
            if (saleLine.getVoid() || TransactionHelper.isVerifiedReturn(saleLine)) {
                continue;
            }

            for (IRetailPriceModifier modifier : saleLine.getRetailPriceModifiers()) {
                if (modifier.getVoid()) {
                    continue;
                }

                Discount discount = _discountHelper.getDiscount(modifier);
                // Modifiers that DiscountHelper maps to no discount are kept.
                if (discount == null) {
                    continue;
                }

                RetailPriceModifierReasonCode type =
                        RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());

                if (type != RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT &&
                        type != RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT &&
                        type != RetailPriceModifierReasonCode.GROUP_DISCOUNT) {
                    continue;
                }

                // A set of group ids is rebuilt for each modifier, even when several modifiers
                // share one discount.
                Collection<String> discountGroups = new HashSet<>();
                for (DiscountGroupMapping discountGroup : discount.getCustomerGroups()) {
                    discountGroups.add(discountGroup.getCustomerGroupId());
                }

                // containsAny is false when either collection is empty, so a discount with no
                // customer groups, or a customer with no effective groups, leads to the discount
                // being voided.
                boolean anyMatches = CollectionUtils.containsAny(customerGroups, discountGroups);

                if (!anyMatches) {
                    modifier.setVoid(true);
                    prompt = true;
                    if (modifier.getParentLine() != null) {
                        modifier.getParentLine().setRetailPriceModifiers(modifier.getParentLine().getRetailPriceModifiers());
                    }
                    // The line item that created the modifier is voided too, so no active discount
                    // line remains for a voided modifier.
                    IRetailTransactionLineItem reasonLineItem = modifier.getReasonLineItem();
                    if (reasonLineItem != null) {
                        reasonLineItem.setVoid(true);
                    }
                }
            }
        }
        return prompt ? HELPER.getPromptResponse("DISCOUNT_AUTO_REMOVE") : HELPER.completeResponse();
    }

    /**
     * Applies whenever any transaction is open, while handleOpExec itself reads the retail sale
     * transaction.
     */
    @Override
    public boolean isOperationApplicable() {
        return _transactionScope.getTransaction() != null;
    }
}
