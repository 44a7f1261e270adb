/*
 * Matches a sale or return line item whose customer account modifier has an account code exactly
 * equal to the configured VALUE parameter. Any other source, or a line with no modifier or no
 * code, does not match.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class ContainsCustAccountModCondition extends AbstractInvertableCondition {
    
    private String accountType_ = null;
    
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            // The parameter name is matched ignoring case, but the stored code is later compared
            // case-sensitively. Other parameter names go to the base class.
            accountType_ = argValue.toString();
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
    
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;
            if (lineItem.getCustomerAccountModifier() != null && lineItem.getCustomerAccountModifier().getCustAccountCode() != null && lineItem.getCustomerAccountModifier().getCustAccountCode().equals(accountType_)){
                return true;
            }
        }
        return false;
    }
}
