/*
 * Applies a receipt copy when a retail transaction has a non-void tender line whose tender id
 * equals the TYPE parameter, ignoring case.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

/**
 * A copy rule which evaluates true if a transaction has tender of a certain tenderId. 
 */
public class HasTenderIdRule extends AbstractRcptCopyRule {

    /**
     * The default is empty, so with no TYPE only a tender line with an empty id would match.
     */
    private String tenderId_ = "";
    
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            tenderId_ = argValue.toString();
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
                // The void check comes first, so the tender ids of void lines are not compared.
                if(!lineItem.getVoid() && lineItem.getTenderId().equalsIgnoreCase(tenderId_)){
                    return true;
                }
            }
        }
        return false;
    }
}
