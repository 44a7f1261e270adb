/*
 * Computes taxes for a special order line by running the inherited tax-object creation, then
 * applying a transaction-selected exemption to matching tax modifiers. The tax group comes from
 * the special order helper for the station's retail location.
 */
package dtv.pos.register.tax;

import dtv.pos.common.TransactionType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trn.IPosTransactionProperty;

import java.util.List;

import javax.inject.Inject;

/**
 * Calculates taxes on a special order item.
 */
public class CalculateSpecialOrderItemTaxOp extends AbstractCalculateTaxOp {
    @Inject
    private SpecOrderHelper _specOrderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse createTaxObjects(ISaleReturnLineItem argSaleLine,
            List<TaxGroupRule> argTaxGroupRules) {
        IOpResponse retVal = super.createTaxObjects(argSaleLine, argTaxGroupRules);
        // The exemption step runs only after the inherited creation completes, because the line's
        // tax modifiers are built there.
        if (retVal.getOpStatus().isComplete()) {
            IRetailTransaction tran = (IRetailTransaction) _transactionScope
                    .getTransaction(TransactionType.RETAIL_SALE);
            if (tran != null) {
                IPosTransactionProperty prop = (IPosTransactionProperty) tran
                        .getProperty("SELECTEDTAXLINEITEMTOEXEMPT");
                // Without the SELECTEDTAXLINEITEMTOEXEMPT property no modifier is touched, so
                // regular tax stands.
                if (prop != null) {
                    for (ISaleTaxModifier taxMod : argSaleLine.getTaxModifiers()) {
                        // The group rule id is matched case-insensitively; modifiers that do not
                        // match keep whatever exemption id they already had.
                        if (getTaxGroupRuleObjectIdAsString(taxMod).equalsIgnoreCase(
                                prop.getStringValue())) {
                            taxMod.setTaxExemptionId(tran
                                    .getStringProperty("SELECTEDTAXEXEMPTION"));
                        }
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getCurrentSaleItemTaxGroup(IItem argItem,
            IParty argParty) {
        // Passing the station's retail location makes the group resolve for this store.
        return _specOrderHelper.getSaleItemTaxGroup(argItem, argParty,
                _stationState.getRetailLocationId());
    }
}
