package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;

/**
 * Data model party locale information.
 */
public interface IPartyLocaleInformation
        extends IDataModel {

    /** @return the address1 */
    String getAddress1();

    /** @return the address2 */
    String getAddress2();

    /** @return the address3 */
    String getAddress3();

    /** @return the address4 */
    String getAddress4();

    /** @return the address type */
    String getAddressType();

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

    /** @return the parent party */
    IParty getParentParty();

    /** @return the postal code */
    String getPostalCode();

    /** @return the primary */
    boolean getPrimary();

    /** @return the sequence */
    long getSequence();

    /** @return the state */
    String getState();

    /** @param argAddress1 the address1 */
    void setAddress1(String argAddress1);

    /** @param argAddress2 the address2 */
    void setAddress2(String argAddress2);

    /** @param argAddressType the address type */
    void setAddressType(String argAddressType);

    /** @param argCity the city */
    void setCity(String argCity);

    /** @param argContact the contact */
    void setContact(boolean argContact);

    /** @param argCountry the country */
    void setCountry(String argCountry);

    /** @param argPostalCode the postal code */
    void setPostalCode(String argPostalCode);

    /** @param argPrimary the primary */
    void setPrimary(boolean argPrimary);

    /** @param argState the state */
    void setState(String argState);
}
