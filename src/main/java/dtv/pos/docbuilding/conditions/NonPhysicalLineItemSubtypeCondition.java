package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Condition with a SALE or RETURN sale-line-item as a source. Allows specification of a non-physical item subtype. If
 * item is not non-physical then returns false. Otherwise it will return true if the subtype specified in the parameter
 * matches that of the line's item.
 * <ul>
 * <li>parameters:
 * <ul>
 * <li>[TYPE=string] the subtype to match</li>
 * </ul>
 * <li>use case: only process lines that match the subtype specified</li>
 * </ul>
 */
public class NonPhysicalLineItemSubtypeCondition extends AbstractInvertableCondition {

    private static final String PARAM_TYPE = "TYPE";

    /**
     * Null until TYPE is configured. A null type never matches, so the condition is then never
     * met.
     */
    private String type_ = null;

    @Override
    public void setParameter(String argName, Object argValue) {
        if (PARAM_TYPE.equalsIgnoreCase(argName)) {
            // Stored by toString, so a non-string value is compared by its string form.
            type_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean satisfied = false;
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem sli = (ISaleReturnLineItem) argSource;
            // A line with no item, or with a physical item, fails this test and is not met.
            if (sli.getItem() instanceof INonPhysicalItem) {
                String itemSubType = ((INonPhysicalItem) sli.getItem()).getNonPhysicalItemSubtype();
                // The null check is needed because equalsIgnoreCase is called on the subtype. The
                // match ignores case.
                if (itemSubType != null && itemSubType.equalsIgnoreCase(type_)) {
                    satisfied = true;
                }
            }
        }

        return satisfied;

    }
}
