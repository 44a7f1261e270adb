package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.util.List;

/**
 * A place that holds money: a till, the store safe, the bank.
 */
public interface ITenderRepository
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the tender repository id. */
    String getTenderRepositoryId();

    /** Sets the tender repository id. */
    void setTenderRepositoryId(String argTenderRepositoryId);

    /** Returns the type code. */
    String getTypeCode();

    /** Sets the type code. */
    void setTypeCode(String argTypeCode);

    /** Returns the name. */
    String getName();

    /** Sets the name. */
    void setName(String argName);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the default workstation id. */
    long getDefaultWorkstationId();

    /** Sets the default workstation id. */
    void setDefaultWorkstationId(long argDefaultWorkstationId);

    /** Returns the tender repository status. */
    ITenderRepositoryStatus getTenderRepositoryStatus();

    /** Sets the tender repository status. */
    void setTenderRepositoryStatus(ITenderRepositoryStatus argTenderRepositoryStatus);

    /** Returns the tender repository floats. */
    List<ITenderRepositoryFloat> getTenderRepositoryFloats();

    /** Sets the tender repository floats. */
    void setTenderRepositoryFloats(List<ITenderRepositoryFloat> argTenderRepositoryFloats);

    /** Returns the float of the given currency, or null. */
    ITenderRepositoryFloat getTenderRepositoryFloatForCurrency(String argString);
}
