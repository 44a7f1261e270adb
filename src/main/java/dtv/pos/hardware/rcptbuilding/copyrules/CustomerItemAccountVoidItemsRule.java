/*
 * Applies a receipt copy when every detail of a customer item account is in the VOID state,
 * optionally limited to accounts whose code matches the TYPE parameter. With no TYPE set, any item
 * account qualifies. An account with no details also applies, because the detail loop finds
 * nothing to reject.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/**
 * Copy rule that returns true if every detail of the customer item account is void, optionally
 * restricted to accounts of the configured type.
 */
public class CustomerItemAccountVoidItemsRule
        extends AbstractRcptCopyRule {

    private static final String PARAM_TYPE = "TYPE";
    private static final String STATUS_VOID = "VOID";

    /**
     * Null means no type filter; once TYPE is set, its value passes through StringUtils.nonNull
     * and the filter compares against that string.
     */
    private String _accountType = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        if (PARAM_TYPE.equalsIgnoreCase(argName)) {
            _accountType = StringUtils.nonNull(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof ICustomerItemAccountMaintModel) {
            ICustomerItemAccountMaintModel model = (ICustomerItemAccountMaintModel) argSource;
            ICustomerItemAccount itemAccount = (ICustomerItemAccount) model.getAccount();
            // The account code comparison ignores case.
            if (_accountType == null || (_accountType.equalsIgnoreCase(itemAccount.getCustAccountCode()))) {
                Iterable<ICustomerItemAccountDetail> details = itemAccount.getCustItemAccountDetails();
                for (ICustomerItemAccountDetail detail : details) {
                    // The first detail not in VOID (compared ignoring case) ends the check with
                    // false; for details VOID, VOID, OPEN the third one fails it.
                    if (!(STATUS_VOID.equalsIgnoreCase(detail.getStateCode()))) {
                        return false;
                    }
                }

                return true;

            }
        }

        return false;
    }
}
