package dtv.xst.dao.cat;

import dtv.data2.access.IDataModel;

/**
 * Data model delivery modifier.
 */
public interface IDeliveryModifier
        extends IDataModel {

    /** @return the address1 */
    String getAddress1();

    /** @return the address2 */
    String getAddress2();

    /** @return the address3 */
    String getAddress3();

    /** @return the address4 */
    String getAddress4();

    /** @return the apartment */
    String getApartment();

    /** @return the city */
    String getCity();

    /** @return the country */
    String getCountry();

    /** @return the county */
    String getCounty();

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

    /** @return the neighborhood */
    String getNeighborhood();

    /** @return the postal code */
    String getPostalCode();

    /** @return the shipping method */
    String getShippingMethod();

    /** @return the state */
    String getState();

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

    /** @param argAddress1 the address1 */
    void setAddress1(String argAddress1);

    /** @param argAddress2 the address2 */
    void setAddress2(String argAddress2);

    /** @param argAddress3 the address3 */
    void setAddress3(String argAddress3);

    /** @param argAddress4 the address4 */
    void setAddress4(String argAddress4);

    /** @param argApartment the apartment */
    void setApartment(String argApartment);

    /** @param argCity the city */
    void setCity(String argCity);

    /** @param argCountry the country */
    void setCountry(String argCountry);

    /** @param argCounty the county */
    void setCounty(String argCounty);

    /** @param argDeliveryType the delivery type */
    void setDeliveryType(String argDeliveryType);

    /** @param argFirstName the first name */
    void setFirstName(String argFirstName);

    /** @param argLastName the last name */
    void setLastName(String argLastName);

    /** @param argMiddleName the middle name */
    void setMiddleName(String argMiddleName);

    /** @param argNeighborhood the neighborhood */
    void setNeighborhood(String argNeighborhood);

    /** @param argPostalCode the postal code */
    void setPostalCode(String argPostalCode);

    /** @param argShippingMethod the shipping method */
    void setShippingMethod(String argShippingMethod);

    /** @param argState the state */
    void setState(String argState);

    /** @param argTelephone1 the telephone1 */
    void setTelephone1(String argTelephone1);

    /** @param argTrackingNumber the tracking number */
    void setTrackingNumber(String argTrackingNumber);
}
