/*
 * Records one person allowed to use a charge account: names and id, effective and expiration
 * dates, a primary-contact flag, and the account code and id it belongs to. Scalar fields go
 * through setValue with their column names. The party is attached as a related object named Party
 * through setRelated rather than stored as a column value.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.crm.IParty;
import java.util.Date;

/**
 * Model of {@link IChargeAccountUser}.
 */
public class ChargeAccountUserModel extends AbstractDataModelImpl implements IChargeAccountUser {

    private static final long serialVersionUID = 1L;
    public String getAccountUserFirstName() { return getString("ACCOUNT_USER_FIRST_NAME"); }
    public String getAccountUserId() { return getString("ACCOUNT_USER_ID"); }
    public String getAccountUserLastName() { return getString("ACCOUNT_USER_LAST_NAME"); }
    public String getAccountUserName() { return getString("ACCOUNT_USER_NAME"); }
    public Date getEffectiveDate() { return getDate("EFFECTIVE_DATE"); }
    /**
     * The date is returned as stored; this class does not compare it with the current date.
     */
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public boolean getPrimaryContact() { return getBooleanValue("PRIMARY_CONTACT"); }
    public void setAccountUserFirstName(String argAccountUserFirstName) { setValue("ACCOUNT_USER_FIRST_NAME", argAccountUserFirstName, null); }
    public void setAccountUserId(String argAccountUserId) { setValue("ACCOUNT_USER_ID", argAccountUserId, null); }
    public void setAccountUserLastName(String argAccountUserLastName) { setValue("ACCOUNT_USER_LAST_NAME", argAccountUserLastName, null); }
    public void setAccountUserName(String argAccountUserName) { setValue("ACCOUNT_USER_NAME", argAccountUserName, null); }
    /**
     * The account code and id can be set to tie the user to its account, but this class has no
     * getters for them.
     */
    public void setCustAccountCode(String argCustAccountCode) { setValue("CUST_ACCOUNT_CODE", argCustAccountCode, null); }
    public void setCustAccountId(String argCustAccountId) { setValue("CUST_ACCOUNT_ID", argCustAccountId, null); }
    public void setEffectiveDate(Date argEffectiveDate) { setValue("EFFECTIVE_DATE", argEffectiveDate, null); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }
    public void setParty(IParty argParty) { setRelated("Party", argParty, null); }
    public void setPrimaryContact(boolean argPrimaryContact) { setValue("PRIMARY_CONTACT", argPrimaryContact, null); }
}
