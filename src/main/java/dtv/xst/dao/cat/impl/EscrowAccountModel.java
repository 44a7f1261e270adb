/*
 * Keeps an escrow account's id, organization, balance, setup and last activity dates and related
 * party, together with a list of escrow activities. Adding an activity does not change the
 * balance. Callers must call updateAccountBalance after changing the list, which recomputes the
 * balance from the amount of every activity.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.xst.dao.cat.IEscrowAccount;
import dtv.xst.dao.cat.IEscrowAccountActivity;
import dtv.xst.dao.crm.IParty;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IEscrowAccount}.
 */
public class EscrowAccountModel extends AbstractDataModelImpl implements IEscrowAccount {

    private static final long serialVersionUID = 1L;
    public void addEscrowAccountActivity(IEscrowAccountActivity argEscrowAccountActivity) { addToList("EscrowAccountActivitys", argEscrowAccountActivity, null); }
    public String getCustAccountId() { return getString("CUST_ACCOUNT_ID"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setAccountBalance(BigDecimal argAccountBalance) { setValue("ACCOUNT_BALANCE", argAccountBalance, null); }
    public void setAccountSetupDate(Date argAccountSetupDate) { setValue("ACCOUNT_SETUP_DATE", argAccountSetupDate, null); }
    public void setLastActivityDate(Date argLastActivityDate) { setValue("LAST_ACTIVITY_DATE", argLastActivityDate, null); }
    public void setParty(IParty argParty) { setRelated("Party", argParty, null); }

    /** {@inheritDoc} Sets the balance to the sum of the escrow activities' amounts. */
    public void updateAccountBalance() {
        // Null amounts are skipped and an empty list gives zero; amounts 10.00, null and -2.50
        // give a balance of 7.50. Each element must be an IDataModelImpl and each amount a
        // BigDecimal, or a cast fails.
        BigDecimal sum = BigDecimal.ZERO;
        for (Object a : getList("EscrowAccountActivitys")) {
            Object amt = ((IDataModelImpl) a).getValueSafe("AMT");
            if (amt != null) {
                sum = sum.add((BigDecimal) amt);
            }
        }
        setAccountBalance(sum);
    }
}
