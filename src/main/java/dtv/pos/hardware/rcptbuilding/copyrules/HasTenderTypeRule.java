/*
 * Applies a receipt copy when a retail transaction has a non-void tender line whose tender has a
 * type code equal to the TYPE parameter, ignoring case. The tender is looked up through the
 * injected TenderHelper for the transaction's workstation.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.tender.TenderHelper;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * A copy rule which evaluates true if a transaction has tender of a certain type. 
 */
public class HasTenderTypeRule extends AbstractRcptCopyRule {
    
    @Inject
    private TenderHelper        _tenderHelper;

    private String tenderType_ = "";
    
    /** 
     * Ctor
     */
    public HasTenderTypeRule() {
        // Forces @Inject processing so _tenderHelper is set before doesRuleApply uses it.
        InjectionHammer.forceAtInjectProcessing(this);
    }
    
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            tenderType_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction) argSource;
            List<ITenderLineItem> items = tran.getLineItems(ITenderLineItem.class);
            for(ITenderLineItem lineItem : items){
                // Each non-void line's tender is looked up by line and workstation id, with an
                // empty string as the last argument; the first one whose type code matches ends
                // the scan with true.
                if(!lineItem.getVoid() && _tenderHelper.getTenderByLine(lineItem, tran.getWorkstationId(), "").getTenderTypecode().equalsIgnoreCase(tenderType_)){
                    return true;
                }
            }
        }
        return false;
    }
}
