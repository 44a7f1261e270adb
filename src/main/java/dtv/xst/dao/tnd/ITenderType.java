package dtv.xst.dao.tnd;

import dtv.data2.access.IDataModel;

/**
 * A type of tender (currency, check, credit card...).
 */
public interface ITenderType
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the tender typecode. */
    String getTenderTypecode();

    /** Sets the tender typecode. */
    void setTenderTypecode(String argTenderTypecode);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);
}
