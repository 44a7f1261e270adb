package dtv.pos.register.tax;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This operation allows a user to change all the applied tax groups to a specified group.
 */
public class ChangeTransTaxGroupRuleOp extends ChangeTaxGroupRuleOp {

    /**
     * Loops through sale/return line items in the transaction and calls
     * {@link ChangeTaxGroupRuleOp#changeTax(ISaleReturnLineItem)} on each, skipping verified returns unless changes to
     * them are allowed.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        boolean applyToVerifiedReturns = ConfigurationMgr.allowVerifiedReturnChanges();
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // Every sale/return line is visited, including void ones.
        for (ISaleReturnLineItem itemLine : trans.getLineItems(ISaleReturnLineItem.class)) {
            // Only verified returns are skipped, and only when the configuration does not allow
            // changes to them.
            if (applyToVerifiedReturns || !itemLine.getReturn()
                    || !ReturnType.VERIFIED.matches(itemLine.getReturnTypeCode())) {
                //Changing taxes on the line
                changeTax(itemLine);
            }
        }
        return HELPER.completeResponse();
    }

}
