package dtv.pos.register.tax;

import dtv.pos.common.TransactionType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trn.IPosTransactionProperty;

import java.util.List;

/**
 * Operation that performs a default item-level calculation of an item Sale item. In addition to calculating the tax, if
 * the item SELECTEDTAXLINEITEMTOEXEMPT was selected for tax exemption on the tax calc screen, if the item's tax list
 * matches the item's SELECTEDTAXLINEITEMTOEXEMPT the stored item tax exemption id SELECTEDTAXEXEMPTION is assigned to
 * that item as it's tax exemption id.
 * 
 */
public class CalculateSaleItemTaxOp
extends AbstractCalculateTaxOp {

    @Override
    protected IOpResponse createTaxObjects(ISaleReturnLineItem argSaleLine, List<TaxGroupRule> argTaxGroupRules) {
        IOpResponse response = super.createTaxObjects(argSaleLine, argTaxGroupRules);

        // The exemption is assigned only when tax object creation completed.
        if (response.getOpStatus().isComplete()) {
            IRetailTransaction tran = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            if (tran != null) {
                IPosTransactionProperty prop = (IPosTransactionProperty) tran.getProperty("SELECTEDTAXLINEITEMTOEXEMPT");
                if (prop != null) {
                    for (ISaleTaxModifier taxMod : argSaleLine.getTaxModifiers()) {
                        // Every modifier whose group rule id matches the stored selection,
                        // ignoring case, gets the stored exemption id.
                        if (getTaxGroupRuleObjectIdAsString(taxMod).equalsIgnoreCase(prop.getStringValue())) {
                            taxMod.setTaxExemptionId(tran.getStringProperty("SELECTEDTAXEXEMPTION"));
                        }
                    }
                }
            }
        }

        return response;
    }
}
