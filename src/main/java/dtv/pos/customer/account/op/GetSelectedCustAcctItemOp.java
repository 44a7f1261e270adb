/*
 * Prompts for an account item, naming the current account type in the prompt. A note row puts its
 * parent sale line, the item, the note text and the note into scope. An account detail row puts
 * the detail, its sale line and the item into scope. Both then go to the parent class's handling,
 * and any other choice gets an error naming the account type. A prompt response completes at once,
 * since the selection is fully handled in handlePromptEvent.
 */
package dtv.pos.customer.account.op;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;

/**
 * GetSelectedCustAcctItemOp - gets selected customer account item
 */
public class GetSelectedCustAcctItemOp
    extends GetSelectedItemOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Gets the current customer account type
     * @return an {@code ICustomerAccountType}; may be {@code null}
     */
    protected ICustomerAccountType getCustomerAccountType() {
        return (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ICustomerAccountType accountType = getCustomerAccountType();
        // An account type that is an AbstractCodeEnum shows its view-context text; any other type
        // uses its name, and a missing type gives an empty literal.
        IFormattable arg = (accountType instanceof AbstractCodeEnum)
                ? _formattables.getLiteral(((AbstractCodeEnum) accountType).toString(OutputContextType.VIEW))
                : _formattables.getLiteral((accountType != null) ? accountType.getName() : "");

        return new IFormattable[] {
                arg
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {

        Object currentData = argEvent.getData();
        // A note row is cast to a sale line child to reach its parent line, so notes must
        // implement that interface.
        if (currentData instanceof IRetailTransactionLineItemNotes) {

            IRetailTransactionLineItemNotes comment = ((IRetailTransactionLineItemNotes) currentData);
            ISaleReturnLineItem saleLine = ((ISaleReturnLineItemChild) currentData).getParentLine();
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
            setScopedValue(ValueKeys.CURRENT_ITEM, saleLine.getItem());
            setScopedValue(ValueKeys.ENTERED_COMMENT, comment.getNote());
            setScopedValue(ValueKeys.CURRENT_ITEM_COMMENT, comment);
            return super.handlePromptEvent(argEvent);
        }
        else if (!(currentData instanceof ICustomerItemAccountDetail)){
            // The error reuses the prompt's arguments, so it names the same account type.
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg294", getPromptArgs(argEvent)));
        }
        ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) currentData;
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
        IRetailTransactionLineItem lineItem = detail.getRetailLineItem();
        // The detail is always stored, but the line and item are set only when the detail wraps a
        // sale/return line.
        if (lineItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
            setScopedValue(ValueKeys.CURRENT_ITEM, saleLine.getItem());
        }
        return super.handlePromptEvent(argEvent);
    }
}
