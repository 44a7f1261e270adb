package dtv.xst.dao.cat;

import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;

/**
 * Data model charge account user.
 */
public interface IChargeAccountUser
        extends IDataModel {

    /** @return the account user first name */
    String getAccountUserFirstName();

    /** @return the account user id */
    String getAccountUserId();

    /** @return the account user last name */
    String getAccountUserLastName();

    /** @return the account user name */
    String getAccountUserName();

    /** @return the effective date */
    Date getEffectiveDate();

    /** @return the expiration date */
    Date getExpirationDate();

    /** @return the primary contact */
    boolean getPrimaryContact();

    /** @param argAccountUserFirstName the account user first name */
    void setAccountUserFirstName(String argAccountUserFirstName);

    /** @param argAccountUserId the account user id */
    void setAccountUserId(String argAccountUserId);

    /** @param argAccountUserLastName the account user last name */
    void setAccountUserLastName(String argAccountUserLastName);

    /** @param argAccountUserName the account user name */
    void setAccountUserName(String argAccountUserName);

    /** @param argCustAccountCode the cust account code */
    void setCustAccountCode(String argCustAccountCode);

    /** @param argCustAccountId the cust account id */
    void setCustAccountId(String argCustAccountId);

    /** @param argEffectiveDate the effective date */
    void setEffectiveDate(Date argEffectiveDate);

    /** @param argExpirationDate the expiration date */
    void setExpirationDate(Date argExpirationDate);

    /** @param argParty the party */
    void setParty(IParty argParty);

    /** @param argPrimaryContact the primary contact */
    void setPrimaryContact(boolean argPrimaryContact);
}
