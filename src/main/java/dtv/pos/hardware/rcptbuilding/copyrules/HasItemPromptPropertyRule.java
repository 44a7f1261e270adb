/*
 * Applies a receipt copy when some non-void sale/return line's item has a prompt property whose
 * code equals the PROPERTY parameter, ignoring case.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.xst.dao.itm.IItemPromptProperty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * A copy rule which evaluates to true if there is a non-void item in the
 * transaction with the given prompt property.
 */
public class HasItemPromptPropertyRule extends AbstractRcptCopyRule {

    /**
     * The default is empty, so without a PROPERTY parameter only a prompt property whose code is
     * empty would match.
     */
    private String itemPropCode_ = "";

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
            for (ISaleReturnLineItem lineItem : items) {
                if (!lineItem.getVoid()) {
                    List<IItemPromptProperty> promptProps = lineItem.getItem()
                            .getItemPromptProperties();
                    // Items with a null or empty prompt property list are skipped rather than
                    // stopping the scan.
                    if (promptProps != null && !promptProps.isEmpty()) {
                        for (IItemPromptProperty prop : promptProps) {
                            // The first matching property on any line ends the scan with true; for
                            // example, PROPERTY=ab matches a code of AB.
                            if (itemPropCode_
                                .equalsIgnoreCase(prop.getPromptPropertyCode())) {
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
