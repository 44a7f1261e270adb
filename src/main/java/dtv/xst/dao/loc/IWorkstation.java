package dtv.xst.dao.loc;

import dtv.data2.access.IHasDataProperty;

import java.util.List;

/**
 * A register (workstation) of a store.
 */
public interface IWorkstation
        extends IHasDataProperty<IWorkstationProperty> {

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

    /** Returns the properties. */
    List<IWorkstationProperty> getProperties();

    /** Sets the properties. */
    void setProperties(List<IWorkstationProperty> argProperties);
}
