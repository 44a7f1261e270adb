package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

/**
 * A copy rule which evaluates true if a transaction has items of a certain type
 * 
 * TYPE=MerchandiseSale would be used to look for a merchandise sale
 * 
 * If TYPE=Return is passed then it checks if the transaction does have any return items
 */
public class HasItemTypeRule extends AbstractRcptCopyRule {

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
            List<ISaleReturnLineItem> items = tran.getLineItems(ISaleReturnLineItem.class);
            for(ISaleReturnLineItem lineItem : items){
                // Void lines never count toward a match.
                if(lineItem.getVoid()){
                    continue;
                }
                // TYPE=Return is tested against the line's return flag instead of its type code,
                // so returns of any type code match.
                if(itemTypeCode_.equalsIgnoreCase(SaleItemType.RETURN.getName())) {
                    if (lineItem.getReturn()) {
                        return true;
                    }
                } else if (lineItem.getSaleReturnLineItemTypeCode().toString().equalsIgnoreCase(itemTypeCode_)) {
                    // Other types compare the type code's string form with TYPE ignoring case, so
                    // MerchandiseSale matches MERCHANDISESALE.
                    return true;
                }
            }
        }
        return false;
    }
}
