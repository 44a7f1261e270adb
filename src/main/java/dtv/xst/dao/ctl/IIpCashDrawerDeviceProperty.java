package dtv.xst.dao.ctl;

import dtv.data2.access.IDataProperty;

/**
 * A named value stored with a network cash drawer.
 */
public interface IIpCashDrawerDeviceProperty
        extends IDataProperty {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the cash drawer id. */
    String getCashDrawerId();

    /** Sets the cash drawer id. */
    void setCashDrawerId(String argCashDrawerId);
}
