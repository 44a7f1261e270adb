/*
 * Decides whether a receipt copy applies from the TYPE parameter and a retail transaction's
 * non-void sale/return lines. With TYPE equal to the return item type name (ignoring case), any
 * non-void return line makes it false. With any other TYPE, or a source that is not a retail
 * transaction, it is true.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

/**
 * A copy rule which, if TYPE=Return is passed, evaluates true only if the
 * transaction does NOT have any non-void return items. For any other type
 * it evaluates true.
 */
public class HasItemOnlyRule extends AbstractRcptCopyRule {

    private String itemTypeCode_ = "";
    
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            itemTypeCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction) argSource;
            List<ISaleReturnLineItem> lineItems = tran.getLineItems(ISaleReturnLineItem.class);
            for(ISaleReturnLineItem lineItem : lineItems){
                if(!lineItem.getVoid()){
                    // Example: with TYPE=Return and non-void lines sale then return, the second
                    // line returns false; with only sale lines the loop ends and the final true is
                    // returned.
                    if(itemTypeCode_.equalsIgnoreCase(SaleItemType.RETURN.getName())) {
                        if (lineItem.getReturn()) {
                            return false;
                        }
                    } else {                        
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
