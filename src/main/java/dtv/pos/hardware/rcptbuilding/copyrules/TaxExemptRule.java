/*
 * Applies a receipt copy when the injected tax helper judges a retail transaction tax exempt;
 * line-level exemptions are not examined here.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Checks to determine if the transaction is tax exempt
 * 
 */
public class TaxExemptRule extends AbstractRcptCopyRule {
    
   
    @Inject private ITaxHelper _taxHelper;
    
    public TaxExemptRule() {
        super();
        // Forces the @Inject field to be filled during construction, so the helper is set before
        // doesRuleApply first runs.
        InjectionHammer.forceAtInjectProcessing(this);
    }
    
    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction retTrans = (IRetailTransaction) argSource;
            return _taxHelper.isTransactionTaxExempt(retTrans);
        }
                       
        return false;
    }

}
