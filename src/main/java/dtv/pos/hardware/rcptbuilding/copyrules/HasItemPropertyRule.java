/*
 * Applies a receipt copy when some non-void sale/return line's item has the boolean property named
 * by PROPERTY currently set. ItemPropertiesHelper resolves the current value using the injected
 * transaction date provider, so which value counts as current depends on that provider.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.register.ItemPropertiesHelper;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * A copy rule which evaluates to true if there is a non-void item in the
 * transaction whose given boolean property is currently set.
 */
public class HasItemPropertyRule extends AbstractRcptCopyRule {

    @Inject
    private TransDateProvider _transDateProvider;
    private String itemPropCode_ = "";

    /**
     * Ctor
     */
    public HasItemPropertyRule() {
        // Forces @Inject processing so _transDateProvider is set before doesRuleApply passes it to
        // the helper.
        InjectionHammer.forceAtInjectProcessing(this);
    }
    
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("PROPERTY".equalsIgnoreCase(argName)) {
            itemPropCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction) argSource;
            List<ISaleReturnLineItem> items = tran.getLineItems(ISaleReturnLineItem.class);
            for(ISaleReturnLineItem lineItem : items){
                if(!lineItem.getVoid()){                
                    // The first line whose property resolves to true ends the scan with true; void
                    // lines are not checked.
                    if (ItemPropertiesHelper.getInstance().getCurrentBooleanPropertyValue(_transDateProvider, lineItem.getItem(), itemPropCode_)){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
