/*
 * Copy rule that applies when a customer item account holds a qualifying detail that the account
 * helper reports as new in the current transaction scope. The detail's retail line must be a
 * sale/return line that is not voided, and its item must not be non-physical unless the line is a
 * work order line. The detail must also have an activity whose code is among the configured
 * activity codes. The account is resolved through the inherited extractCustomerItemAccount. Any
 * source it cannot resolve gives false.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Determines if any of the detail activities were added in this transaction, and are of the
 * configured types.
 */
public class AnyNewCustomerAccountActivityRule extends AnyCustomerAccountDetailStateRule {

    /**
     * Holds trimmed, upper-cased codes and ignores duplicates. When empty, no activity can match,
     * so the rule never applies.
     */
    private final Collection<String> activityCodes_ = new TreeSet<String>();

    @Inject
    protected CustomerAccountHelper _accountHelper;

    @Inject
    private TransactionScope _transactionScope;

    public AnyNewCustomerAccountActivityRule() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        // Either spelling of the parameter name, in any case, adds a code. Every other name goes
        // to the parent, so STATE is still accepted.
        if ("ACTIVTY_CODE".equalsIgnoreCase(argName) || "activityCode".equalsIgnoreCase(argName)) {
            activityCodes_.add(StringUtils.nonNull(argValue.toString()).trim().toUpperCase());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        ICustomerItemAccount account = extractCustomerItemAccount(argSource);
        if (account != null) {
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                IRetailTransactionLineItem retailItem = detail.getRetailLineItem();

                // Fetched once per detail and passed to the helper to decide whether the detail is
                // new in that transaction.
                IPosTransaction currentTrans = _transactionScope.getTransaction();
                if (retailItem instanceof ISaleReturnLineItem
                        && _accountHelper.isAccountDetailNew(currentTrans, detail)) {
                    ISaleReturnLineItem saleReturnLineItem = (ISaleReturnLineItem) retailItem;
                    // Non-physical items are skipped unless the line is a work order line,
                    // matching the filter used in the parent rule.
                    if (!(saleReturnLineItem instanceof IWorkOrderLineItem)
                            && saleReturnLineItem.getItem() instanceof INonPhysicalItem) {
                        continue;
                    }
                    if (saleReturnLineItem.getVoid()) {
                        continue;
                    }
                    // If it's a new detail then it definitely has a new activity
                    List<ICustomerItemAccountActivity> activities = detail.getCustItemAccountActivities();
                    for (ICustomerItemAccountActivity act : activities) {
                        // Compares the activity code exactly as returned against the normalized
                        // set. The first hit ends the search with true.
                        if (activityCodes_.contains(act.getActivityCode())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
