package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Collection;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Selection rule that determines whether any of the line items in a customer item account are
 * in a certain state.
 */

public class AnyCustomerAccountDetailStateRule extends AbstractRcptCopyRule {
    private static final Logger logger_ = LogManager.getLogger(AnyCustomerAccountDetailStateRule.class);

    private static final String PARAMETER_VALUE = "STATE";

    /**
     * Each STATE parameter adds a value rather than replacing one. Values are trimmed and
     * upper-cased, and duplicates collapse.
     */
    private final Collection<String> detailStates_ = new TreeSet<String>();

    @Override
    public void setParameter(String argName, Object argValue) {
        // The parameter name is matched ignoring case. argValue must be non-null because toString
        // is called on it.
        if (PARAMETER_VALUE.equalsIgnoreCase(argName)) {
            detailStates_.add(StringUtils.nonNull(argValue.toString()).trim().toUpperCase());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        // Returns true at the first detail that meets all of these: its trimmed, upper-cased state
        // is configured; its retail line is a sale/return line; and that line's item is physical
        // or the line is a work order line.
        ICustomerItemAccount account = extractCustomerItemAccount(argSource);
        if (account != null) {
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                String state = StringUtils.nonNull(detail.getStateCode()).trim().toUpperCase();
                IRetailTransactionLineItem retailItem = detail.getRetailLineItem();

                // If this state code is on the list AND if this isn't a non-physical item (unless it
                // is a work order line)
                if (detailStates_.contains(state) && retailItem instanceof ISaleReturnLineItem) {
                    IItem item = ((ISaleReturnLineItem) retailItem).getItem();
                    if (!(item instanceof INonPhysicalItem)
                            || (retailItem instanceof IWorkOrderLineItem)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Computes the customer item account from the argSource
     * 
     * @param argSource
     * @return the account, or null if none found.
     */
    protected ICustomerItemAccount extractCustomerItemAccount(Object argSource) {
        ICustomerItemAccount account;
        if (argSource instanceof ICustomerItemAccount) {
            account = (ICustomerItemAccount) argSource;
        } else if (argSource instanceof ICustomerAccountMaintModel) {
            ICustomerAccount custAccount = ((ICustomerAccountMaintModel) argSource).getAccount();
            if (custAccount instanceof ICustomerItemAccount) {
                account = (ICustomerItemAccount) custAccount;
            } else {
                // This code cannot handle other flavors of account objects
                account = null;
            }
        } else {
            // Any other source type is only logged at debug level, and the rule then does not
            // apply.
            logger_.debug("Invalid source object of type [" + ObjectUtils.getClassNameFromObject(argSource) + "]");
            account = null;
        }
        return account;
    }
}
