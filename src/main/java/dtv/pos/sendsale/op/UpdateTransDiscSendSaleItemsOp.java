/*
 * Finds the transaction lines that the current discount applies to and that belong to a send-sale
 * account, so the iterating base op can handle each one. getObjects asks DiscountHelper for the
 * lines valid for the scoped discount and account type. It keeps only those whose customer account
 * modifier code matches the send-sale name, ignoring case. getChainKey names the same chain for
 * every line. handleObject puts each handled line into scope as the current sale line.
 */
package dtv.pos.sendsale.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UpdateTransDiscSendSaleItemsOp extends
        AbstractIteratingOp<ISaleReturnLineItem> {

    @Inject
    private DiscountHelper _discountHelper;

    @Override
    protected OpChainKey getChainKey(IXstEvent argEvent,
                                     ISaleReturnLineItem argObj) {
        // The key does not depend on the event or the line, so every line runs the same chain.
        return OpChainKey.valueOf("UPDATE_SEND_SALE_ITEM_AFTER_DISCOUNT");
    }

    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ICustomerAccountType acctType = getScopedValue(
                ValueKeys.CURRENT_ACCOUNT_TYPE);
        List<ISaleReturnLineItem> validLineItems = _discountHelper
                .getValidGroupTransactionLines(_transactionScope.getTransaction(),
                        discount, acctType);

        // A null or empty list of valid lines yields an empty list rather than null.
        List<ISaleReturnLineItem> shipItems = new ArrayList<>();
        if (validLineItems != null && !validLineItems.isEmpty()) {
            for (ISaleReturnLineItem lineItem : validLineItems) {
                // Lines without a customer account modifier are dropped, as are lines whose
                // account code is not the send-sale name.
                if (lineItem.getCustomerAccountModifier() != null && lineItem
                        .getCustomerAccountModifier()
                        .getCustAccountCode()
                        .equalsIgnoreCase(CustomerAccountType.SEND_SALE
                                .getName())) {
                    shipItems.add(lineItem);
                }
            }
        }
        return shipItems;
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent,
                                       ISaleReturnLineItem argObj) {
        // CURRENT_SALE_LINE is set only after the base handling returns, so it holds this line
        // once handleObject finishes.
        IOpResponse response = super.handleObject(argEvent, argObj);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argObj);
        return response;
    }
}
