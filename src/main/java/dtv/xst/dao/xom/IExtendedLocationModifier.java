package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;
import dtv.xst.daocommon.ILocationModifier;

/**
 * A location of an order line, with contact details.
 */
public interface IExtendedLocationModifier
        extends IDataModel, ILocationModifier {

    /** @return the email address */
    String getEmailAddress();

    /** @return the middle name */
    String getMiddleName();

    /** @return the organization name */
    String getOrganizationName();

    /** @return the salutation */
    String getSalutation();

    /** @return the suffix */
    String getSuffix();

    /** @return the telephone1 */
    String getTelephone1();

    /** @param argEmailAddress the email address */
    void setEmailAddress(String argEmailAddress);

    /** @param argLocationName1 the location name1 */
    void setLocationName1(String argLocationName1);

    /** @param argLocationName2 the location name2 */
    void setLocationName2(String argLocationName2);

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
}
