package dtv.pos.register.tax;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ITaxLineItem;

/**
 * A subclass of 'ChangeTaxToExemptOp', 'ChangeTranTaxToExemptOp' additionally records the tax exemption on the transaction-level.
 */
public class ChangeTranTaxToExemptOp extends ChangeTaxToExemptOp {

    /**
     * Calls super method, then sets the tax exemption on the transaction, or records the selected tax line and exemption as transaction properties.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);

        // Only a completed response from the base operation leads to transaction-level recording;
        // any other response is returned unchanged.
        if (response != null && response.getOpStatus().isComplete()) {
            ITaxExemption exemption = (ITaxExemption) getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);
            IRetailTransaction tran = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            ITaxLineItem taxLine = (ITaxLineItem) getScopedValue(ValueKeys.SELECTED_TAX_LINE_ITEM);

            // Without a selected tax line the exemption covers all taxes and is set on the
            // transaction itself.
            if (taxLine == null) {
                //No selected tax so this is an all-taxes change
                tran.setTaxExemption(exemption);
            } else {
                if (tran != null) {
                    // With a selected line, the rule's object id and the exemption id are stored
                    // as string properties instead, and the exemption is added as a persistable.
                    TaxGroupRule tgr = _taxHelper.getTaxGroupRule(taxLine.getTaxGroupId(), taxLine.getTaxLocationId(), taxLine.getTaxRuleSequence());
                    tran.setStringProperty("SELECTEDTAXLINEITEMTOEXEMPT", tgr.getObjectIdAsString());
                    tran.setStringProperty("SELECTEDTAXEXEMPTION", exemption.getTaxExemptionId());
                }
                TransactionHelper.addPersistable(exemption);
            }
        }

        return response;
    }
}
