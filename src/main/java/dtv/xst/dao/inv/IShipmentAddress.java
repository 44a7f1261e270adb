package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * Data model shipment address.
 */
public interface IShipmentAddress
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

    /** @return the document id */
    String getDocumentId();

    /** @return the document type code */
    String getDocumentTypeCode();

    /** @return the neighborhood */
    String getNeighborhood();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the postal code */
    String getPostalCode();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the shipment sequence */
    int getShipmentSequence();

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

    /** @param argNeighborhood the neighborhood */
    void setNeighborhood(String argNeighborhood);

    /** @param argPostalCode the postal code */
    void setPostalCode(String argPostalCode);

    /** @param argState the state */
    void setState(String argState);

    /** @param argTelephone1 the telephone1 */
    void setTelephone1(String argTelephone1);

    /** @param argTelephone2 the telephone2 */
    void setTelephone2(String argTelephone2);

    /** @param argTelephone3 the telephone3 */
    void setTelephone3(String argTelephone3);

    /** @param argTelephone4 the telephone4 */
    void setTelephone4(String argTelephone4);
}
