package dtv.xst.dao.loc;

import dtv.data2.access.IDataProperty;

/**
 * A named value stored with a legal entity.
 */
public interface ILegalEntityProperty
        extends IDataProperty {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the legal entity id. */
    String getLegalEntityId();

    /** Sets the legal entity id. */
    void setLegalEntityId(String argLegalEntityId);
}
