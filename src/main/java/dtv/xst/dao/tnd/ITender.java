package dtv.xst.dao.tnd;

import dtv.data2.access.IDataModel;

/**
 * A tender (a means of payment) configured for the organization.
 */
public interface ITender
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the tender id. */
    String getTenderId();

    /** Sets the tender id. */
    void setTenderId(String argTenderId);

    /** Returns the tender typecode. */
    String getTenderTypecode();

    /** Sets the tender typecode. */
    void setTenderTypecode(String argTenderTypecode);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the currency id. */
    String getCurrencyId();

    /** Sets the currency id. */
    void setCurrencyId(String argCurrencyId);

    /** Returns the tender type. */
    ITenderType getTenderType();

    /** Sets the tender type. */
    void setTenderType(ITenderType argTenderType);

    /** Returns the options. */
    ITenderOptions getOptions();

    /** Sets the options. */
    void setOptions(ITenderOptions argOptions);
}
