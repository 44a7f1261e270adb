/*
 * Scans a retail transaction's ITEM-type lines against an item type set through the VALUE
 * parameter. The value RETURN matches any line flagged as a return; any other value must equal a
 * line's sale/return type code. The first match ends the scan with true.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

/**
 * Check TRN for a sale item.
 * 
 * <P>
 */
public class AnySaleLineItemTypeExistsCondition extends AbstractInvertableCondition {

    private String itemType_;

    /**
     * The parameter name is matched ignoring case, and other names pass to the superclass. VALUE
     * must be set before a transaction with item lines is evaluated, because each line is checked
     * against itemType_.
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            itemType_ = argValue.toString();
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @SuppressWarnings("unchecked")
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction)argSource;
            List<IRetailTransactionLineItem> lineItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName());
            if (lineItems != null) {
                for (IRetailTransactionLineItem lineItem : lineItems) {
                    // Each line fetched by the ITEM type code is cast to ISaleReturnLineItem.
                    ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem)lineItem;
                    // The RETURN test ignores case but the type-code test below does not. For
                    // example, a VALUE of 'return' matches returned lines but never a non-return
                    // line coded 'RETURN'.
                    if (itemType_.equalsIgnoreCase(SaleItemType.RETURN.getName()) && saleLineItem.getReturn()) {
                        return saleLineItem.getReturn();
                    }
                    else if (saleLineItem.getSaleReturnLineItemTypeCode().equals(itemType_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
