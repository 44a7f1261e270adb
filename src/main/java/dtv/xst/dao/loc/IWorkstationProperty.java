package dtv.xst.dao.loc;

import dtv.data2.access.IDataProperty;

/**
 * A named value stored with a register.
 */
public interface IWorkstationProperty
        extends IDataProperty {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);
}
