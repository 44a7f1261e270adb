/*
 * Supplies special order specifics to the shared account options prompt. These are its prompt key,
 * the op chain used to add an item, and the condition for offering the add-item option.
 */
package dtv.pos.register.specorder;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractCustAccountOptionsOp;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.xst.dao.cat.ICustomerItemAccount;

/**
 * Offers operator options for the current Special Order.
 */
public class PromptSpecOrderOptionsOp extends AbstractCustAccountOptionsOp {
    @Override
    protected boolean allowAddItem(ICustomerItemAccount argAccount) {
        // Adding items is offered only while the account's state code matches the new state; an
        // account in any other state gets no add option.
        return (CustomerAccountStateType.NEW.matches(argAccount.getCustAccountStateCode()));
    }

    @Override
    protected String getPromptKey() {
        return "SPECIAL_ORDER_MAINTENANCE_PROMPT";
    }

    @Override
    protected OpChainKey getAddItemChainKey() {
        return OpChainKey.valueOf("ADD_NEW_SPECIAL_ORDER_ITEM");
    }
}
