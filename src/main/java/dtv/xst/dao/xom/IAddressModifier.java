package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;

/**
 * Data model address modifier.
 */
public interface IAddressModifier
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

    /** @return the neighborhood */
    String getNeighborhood();

    /** @return the postal code */
    String getPostalCode();

    /** @return the state */
    String getState();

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

    /** @param argOrderId the order id */
    void setOrderId(String argOrderId);

    /** @param argPostalCode the postal code */
    void setPostalCode(String argPostalCode);

    /** @param argSequence the sequence */
    void setSequence(long argSequence);

    /** @param argState the state */
    void setState(String argState);
}
