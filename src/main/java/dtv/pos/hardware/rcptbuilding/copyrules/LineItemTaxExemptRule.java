/*
 * Applies a receipt copy when the injected tax helper says a retail transaction is tax exempt as a
 * whole, or when a sale/return line carries a tax modifier with a tax exemption ID object.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import javax.inject.Inject;

/**
 * Checks to determine if the transaction has any line item that is tax exempt
 * 
 */
public class LineItemTaxExemptRule extends AbstractRcptCopyRule {
    
    /**
     * Set through the forced injection in the constructor; doesRuleApply needs it before its first
     * call.
     */
    @Inject private ITaxHelper _taxHelper;
    
    public LineItemTaxExemptRule() {
        super();
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction retTrans = (IRetailTransaction) argSource;

            //check transaction
            if (_taxHelper.isTransactionTaxExempt(retTrans)) {
                return true;
            }
            
            //check line items
            for (IRetailTransactionLineItem lineItem : retTrans.getRetailTransactionLineItems()) {
                // Other line item types are skipped, and one modifier with a non-null exemption ID
                // on any sale line is enough to return true.
                if (lineItem instanceof ISaleReturnLineItem) {
                    ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) lineItem;
                    for (ISaleTaxModifier modifier : saleLineItem.getTaxModifiers()) {
                        if (modifier.getTaxExemptionIdObject() != null) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
