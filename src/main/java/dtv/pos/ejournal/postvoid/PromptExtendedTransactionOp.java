/*
 * Shows a continue-or-abort prompt before a post void, but only when the selected transaction has
 * at least one extended line. isOperationApplicable decides whether the prompt appears at all. The
 * prompt's ACCEPT action completes the operation, and CANCEL returns a silent error response
 * instead of completing.
 */
package dtv.pos.ejournal.postvoid;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * Notifies the user that the selected transaction has extended lines and lets them continue or
 * abort.
 *
 */
public class PromptExtendedTransactionOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        // Prompt key used to find the notification shown to the operator.
        return "POST_VOID_EXTENDED_NOTIFY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Returns true at the first qualifying sale line; a transaction with no sale lines, or
        // with only voided or final lines that have no account or a credit or house account
        // payment, gets no prompt.
        IPosTransaction trans = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
        for (ISaleReturnLineItem line : lineItems) {
            // For example, a voided line carrying a house-account payment modifier does not
            // qualify, while a non-voided line whose sale item type is not final does.
            SaleItemType lineType = SaleItemType.forName(line.getSaleReturnLineItemTypeCode());
            ICustomerItemAccountModifier acctMod = line.getCustomerAccountModifier();
            if ((!(line.getVoid() || lineType.isFinal()))
                    || ((acctMod != null)
                    && !(CustomerAccountType.CREDIT_PAYMENT.matches(acctMod.getCustAccountCode())
                    || CustomerAccountType.HOUSE_ACCOUNT
                    .matches(acctMod.getCustAccountCode())))) {
                // Return true if the line is neither voided nor final, or if it has a customer
                // account that is not a credit/house account payment. Otherwise ignore it.
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // ACCEPT lets the post void go on, CANCEL ends it with a silent error, and any other
        // action key is left to the superclass.
        if (argAction.getActionKey().equals(XstDataActionKey.ACCEPT)) {
            return HELPER.completeResponse();
        } else if (argAction.getActionKey().equals(XstDataActionKey.CANCEL)) {
            return HELPER.silentErrorResponse();
        }
        return super.handleDataAction(argAction);
    }
}
