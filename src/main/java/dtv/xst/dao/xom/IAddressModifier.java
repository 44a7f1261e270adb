package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;
import dtv.util.address.IMutableAddress;

/**
 * An address of an order.
 */
public interface IAddressModifier
        extends IDataModel, IMutableAddress {

    /** @param argOrderId the order id */
    void setOrderId(String argOrderId);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argSequence the sequence */
    void setSequence(long argSequence);
}
