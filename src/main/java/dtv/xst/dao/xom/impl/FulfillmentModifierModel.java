/*
 * Adds key columns (organization, order id, sequence), an address sequence and a related Address
 * object to the location record of ExtendedLocationModifierModel. getLocationAddress prefers the
 * related address and falls back to the inherited column address only when getAddress returns
 * null.
 */
package dtv.xst.dao.xom.impl;

import dtv.util.address.IAddress;
import dtv.xst.dao.xom.IAddressModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;

/**
 * Model of {@link IFulfillmentModifier}.
 */
public class FulfillmentModifierModel extends ExtendedLocationModifierModel implements IFulfillmentModifier {

    private static final long serialVersionUID = 1L;
    public IAddressModifier getAddress() { return getRelated("Address"); }

    /** {@inheritDoc} The related address (ADDRESS_SEQUENCE) where there is one, else the one stored with this record. */
    @Override
    public IAddress getLocationAddress() {
        // A present related address is returned as the object itself rather than a copy, unlike
        // the inherited path, which builds a new Address from the columns on each call.
        IAddressModifier address = getAddress();
        return (address != null) ? address : super.getLocationAddress();
    }

    public long getAddressSequence() { return getLongValue("ADDRESS_SEQUENCE"); }
    public String getOrderId() { return getString("ORDER_ID"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public int getSequence() { return getIntValue("SEQUENCE"); }
    public void setAddress(IAddressModifier argAddress) { setRelated("Address", argAddress, null); }
    public void setAddressSequence(long argAddressSequence) { setValue("ADDRESS_SEQUENCE", argAddressSequence, null); }
    public void setDetailLineNumber(int argDetailLineNumber) { setValue("DETAIL_LINE_NUMBER", argDetailLineNumber, null); }
    /**
     * LOCATION_ID is the column the inherited getLocationId reads.
     */
    public void setLocationId(String argLocationId) { setValue("LOCATION_ID", argLocationId, null); }
    public void setOrderId(String argOrderId) { setValue("ORDER_ID", argOrderId, null); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setSequence(int argSequence) { setValue("SEQUENCE", argSequence, null); }
}
