/*
 * Matches a retail transaction when a non-voided sale/return line's item lists an item prompt
 * property whose code equals the "PROPERTY" parameter. Lines are scanned in list order, and the
 * first match ends the search. Other sources, and transactions with no such line, give false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.itm.IItemPromptProperty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * A condition the checks to see if an item on the IRetailTransaction contains an item prompt property.
 */
public class ItemPromptPropertyExistsCondition extends AbstractInvertableCondition {

    /**
     * Starts as the empty string rather than null, so the equalsIgnoreCase below has a non-null
     * receiver even when "PROPERTY" is never set.
     */
    private String itemPropCode_="";
    
    @Override
    public void setParameter(String name, Object value) {
        if ("PROPERTY".equalsIgnoreCase(name)) {
            itemPropCode_ = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction)argSource;
            List<IRetailTransactionLineItem> items= tran.getRetailTransactionLineItems();
            for (IRetailTransactionLineItem lineItem: items) {
                // Voided lines are skipped, and only sale/return lines are asked for an item.
                if ((lineItem instanceof ISaleReturnLineItem) && !lineItem.getVoid()) {
                    List<IItemPromptProperty> promptProps = ((ISaleReturnLineItem)lineItem).getItem().getItemPromptProperties();
                    // A null or empty prompt-property list is passed over rather than iterated.
                    if (promptProps != null && !promptProps.isEmpty()) {
                        for (IItemPromptProperty prop : promptProps) {
                            // The comparison ignores case, so a configured code and a property
                            // code that differ only in case still match.
                            if (itemPropCode_.equalsIgnoreCase(prop.getPromptPropertyCode())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

}
