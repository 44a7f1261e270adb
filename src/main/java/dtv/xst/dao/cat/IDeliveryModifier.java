package dtv.xst.dao.cat;

import dtv.data2.access.IDataModel;
import dtv.util.address.IMutableAddress;

/**
 * Where and how the items of an account are delivered.
 */
public interface IDeliveryModifier
        extends IDataModel, IMutableAddress {

    /** @return the delivery type */
    String getDeliveryType();

    /** @return the first name */
    String getFirstName();

    /** @return the geo code */
    String getGeoCode();

    /** @return the last name */
    String getLastName();

    /** @return the middle name */
    String getMiddleName();

    /** @return the shipping method */
    String getShippingMethod();

    /** @return the telephone1 */
    String getTelephone1();

    /** @return the telephone2 */
    String getTelephone2();

    /** @return the telephone3 */
    String getTelephone3();

    /** @return the telephone4 */
    String getTelephone4();

    /** @return the tracking number */
    String getTrackingNumber();

    /** @param argDeliveryType the delivery type */
    void setDeliveryType(String argDeliveryType);

    /** @param argFirstName the first name */
    void setFirstName(String argFirstName);

    /** @param argLastName the last name */
    void setLastName(String argLastName);

    /** @param argMiddleName the middle name */
    void setMiddleName(String argMiddleName);

    /** @param argShippingMethod the shipping method */
    void setShippingMethod(String argShippingMethod);

    /** @param argTelephone1 the telephone1 */
    void setTelephone1(String argTelephone1);

    /** @param argTrackingNumber the tracking number */
    void setTrackingNumber(String argTrackingNumber);
}
