/*
 * Decides whether a receipt copy applies to a customer account maintenance model by matching the
 * configured account type twice: first against the model's account type, then against the account
 * code on a non-void sale line's customer account modifier. The TYPE parameter must be set through
 * setParameter before evaluation; until then the rule logs a warning and does not apply.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A copy rule which evaluates true if the customer account type matches.
 */
public class CustomerAccountTypeRule extends AbstractRcptCopyRule {

    private static final Logger logger_ = LogManager.getLogger(CustomerAccountTypeRule.class);
    private static final String TYPE_PARAMETER = "TYPE";
    private ICustomerAccountType custAccountType_ = null;

    @Override
    public void setParameter(String argName, Object argValue) {
        if (TYPE_PARAMETER.equalsIgnoreCase(argName)) {
            // The TYPE value's string form is resolved to an account type once, here; any other
            // parameter falls through to the base rule.
            custAccountType_ = CustomerAccountType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected boolean doesRuleApply(Object argSource) {
        // Without a configured type the rule returns false rather than matching anything.
        if (custAccountType_ == null) {
            logger_.warn("Customer account type is null");
        } else {
            if (argSource instanceof ICustomerAccountMaintModel) {
                ICustomerAccountMaintModel model = (ICustomerAccountMaintModel) argSource;
                ICustomerAccountType type = model.getAccountType();
                // The model's own account type must match first; only then are the current
                // transaction's sale/return lines scanned.
                if (custAccountType_.equals(type)) {
                    IRetailTransaction trans = (IRetailTransaction) model.getCurrentTransaction();
                    List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
                    for (ISaleReturnLineItem lineItem : lineItems) {
                        // A line counts only if it is not void, has a customer account modifier,
                        // and that modifier's account code equals the configured type's name; the
                        // null check keeps lines without a modifier from being dereferenced.
                        if (!lineItem.getVoid() && lineItem.getCustomerAccountModifier()
                                != null && custAccountType_.getName().equals(lineItem.getCustomerAccountModifier().getCustAccountCode())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
