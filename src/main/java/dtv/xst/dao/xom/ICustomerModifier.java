package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;
import dtv.util.IName;
import dtv.xst.daocommon.ILocationModifier;

/**
 * The customer of an order (also the location a standard pickup order is located from).
 */
public interface ICustomerModifier
        extends IDataModel, IName, ILocationModifier {

    /** @return the address */
    IAddressModifier getAddress();

    /** @return the customer id */
    String getCustomerId();

    /** @return the email address */
    String getEmailAddress();

    /** @return the organization name */
    String getOrganizationName();

    /** @return the telephone1 */
    String getTelephone1();

    /** @return the telephone2 */
    String getTelephone2();

    /** @param argAddress the address */
    void setAddress(IAddressModifier argAddress);

    /** @param argCustomerId the customer id */
    void setCustomerId(String argCustomerId);

    /** @param argEmailAddress the email address */
    void setEmailAddress(String argEmailAddress);

    /** @param argFirstName the first name */
    void setFirstName(String argFirstName);

    /** @param argLastName the last name */
    void setLastName(String argLastName);

    /** @param argMiddleName the middle name */
    void setMiddleName(String argMiddleName);

    /** @param argOrganizationName the organization name */
    void setOrganizationName(String argOrganizationName);

    /** @param argSalutation the salutation */
    void setSalutation(String argSalutation);

    /** @param argSuffix the suffix */
    void setSuffix(String argSuffix);

    /** @param argTelephone1 the telephone1 */
    void setTelephone1(String argTelephone1);

    /** @param argTelephone2 the telephone2 */
    void setTelephone2(String argTelephone2);
}
