package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;
import dtv.util.address.IMutableAddress;

/**
 * An address of a party.
 */
public interface IPartyLocaleInformation
        extends IDataModel, IMutableAddress {

    /** @return the address type */
    String getAddressType();

    /** @return the parent party */
    IParty getParentParty();

    /** @return the primary */
    boolean getPrimary();

    /** @return the sequence */
    long getSequence();

    /** @param argAddressType the address type */
    void setAddressType(String argAddressType);

    /** @param argContact the contact */
    void setContact(boolean argContact);

    /** @param argPrimary the primary */
    void setPrimary(boolean argPrimary);
}
