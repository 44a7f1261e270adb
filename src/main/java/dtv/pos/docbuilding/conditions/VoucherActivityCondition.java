/*
 * Decides whether a line is a voucher sale line whose authorization method code ends with a
 * configured suffix and whose activity code equals a configured code. The two values arrive by
 * name through setParameter, and conditionMetImpl then compares them with the line's own codes.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItemModel;

/**
 * Condition to check for an authorization method code ending with a particular string and activity
 * code matching a given string.
 *
 */
public class VoucherActivityCondition extends AbstractInvertableCondition {
    private String _authMethod;
    private String _activityCode;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("authMethod".equalsIgnoreCase(argName)) {
            _authMethod = argValue.toString();
        } else if ("activityCode".equalsIgnoreCase(argName)) {
            _activityCode = argValue.toString();
        } else {
            // Names other than the two handled here go to the superclass unchanged.
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean result = false;
        // Anything that is not a sale or return line, or not a voucher line, yields false without
        // reading any codes.
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;
            if (lineItem instanceof IVoucherSaleLineItemModel) {
                IVoucherSaleLineItemModel voucherItem = (IVoucherSaleLineItemModel)lineItem;
                String authMethodCode = voucherItem.getAuthorizationMethodCode();
                if (authMethodCode != null) {
                    // The suffix test is case-sensitive while the activity code comparison ignores
                    // case, so suffix "CARD" matches "GIFTCARD" but not "giftcard".
                    if (authMethodCode.endsWith(_authMethod) && voucherItem.getActivityCode().equalsIgnoreCase(_activityCode)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
