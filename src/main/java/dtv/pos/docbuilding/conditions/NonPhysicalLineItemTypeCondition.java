package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks if this non-physical or service line item is of the configured type.
 * Returns true only when the line is either a sale or a return, the line has
 * an underlying item, the item is a NonPhysicalItem, the item has a code, and
 * that code matches the configured parameter value. Return lines are excluded
 * when the includeReturns parameter is false.
 */
public class NonPhysicalLineItemTypeCondition extends AbstractInvertableCondition {

    /**
     * Null until VALUE is set, and a null code never matches. Subclasses can replace it through
     * the protected setter.
     */
    private String nonPhysicalItemTypeCode_ = null;
    /**
     * Defaults to true, so return lines count unless includeReturns is configured false.
     */
    private boolean includeReturns_ = true;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("value".equalsIgnoreCase(argName)) {
            nonPhysicalItemTypeCode_ = argValue.toString();
        } else if ("includeReturns".equalsIgnoreCase(argName)) {
            includeReturns_ = toBooleanParameter(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean result = false;

        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argSource;
            // A line with no item, or with a physical item, is not met.
            if (lineItem.getItem() instanceof INonPhysicalItem) {
                INonPhysicalItem nonPhysItem = (INonPhysicalItem) lineItem.getItem();
                // All three must hold: a non-null type code, a case-insensitive match with VALUE,
                // and either returns allowed or a sale line. With includeReturns=false, a matching
                // return line is not met.
                if (nonPhysItem.getNonPhysicalItemTypeCode() != null
                        && nonPhysItem.getNonPhysicalItemTypeCode().equalsIgnoreCase(nonPhysicalItemTypeCode_)
                        && (includeReturns_ || !lineItem.getReturn())) {
                    result = true;
                }
            }
        }
        return result;
    }

    protected String getNonPhysicalItemTypeCode() {
        return nonPhysicalItemTypeCode_;
    }

    protected void setNonPhysicalItemTypeCode(String argTypeCode) {
        this.nonPhysicalItemTypeCode_ = argTypeCode;
    }

}
