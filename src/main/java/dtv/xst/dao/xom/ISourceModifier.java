package dtv.xst.dao.xom;

/**
 * Where an order line is sourced from.
 */
public interface ISourceModifier
        extends IExtendedLocationModifier {

    /** @return the address */
    IAddressModifier getAddress();

    /** @return the address sequence */
    long getAddressSequence();

    /** @return the order id */
    String getOrderId();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the sequence */
    int getSequence();

    /** @param argAddress the address */
    void setAddress(IAddressModifier argAddress);

    /** @param argAddressSequence the address sequence */
    void setAddressSequence(long argAddressSequence);

    /** @param argDetailLineNumber the detail line number */
    void setDetailLineNumber(int argDetailLineNumber);

    /** @param argLocationId the location id */
    void setLocationId(String argLocationId);

    /** @param argLocationType the location type */
    void setLocationType(String argLocationType);

    /** @param argOrderId the order id */
    void setOrderId(String argOrderId);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argSequence the sequence */
    void setSequence(int argSequence);
}
