package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;
import dtv.util.address.IMutableAddress;

/**
 * The address a shipment goes to.
 */
public interface IShipmentAddress
        extends IDataModel, IMutableAddress {

    /** @return the document id */
    String getDocumentId();

    /** @return the document type code */
    String getDocumentTypeCode();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the shipment sequence */
    int getShipmentSequence();

    /** @return the telephone1 */
    String getTelephone1();

    /** @return the telephone2 */
    String getTelephone2();

    /** @return the telephone3 */
    String getTelephone3();

    /** @return the telephone4 */
    String getTelephone4();

    /** @param argTelephone1 the telephone1 */
    void setTelephone1(String argTelephone1);

    /** @param argTelephone2 the telephone2 */
    void setTelephone2(String argTelephone2);

    /** @param argTelephone3 the telephone3 */
    void setTelephone3(String argTelephone3);

    /** @param argTelephone4 the telephone4 */
    void setTelephone4(String argTelephone4);
}
