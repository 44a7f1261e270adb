package dtv.xst.dao.prc;

import dtv.data2.access.IDataModel;

/**
 * A trigger that must be active for a deal to apply.
 */
public interface IDealTrigger
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the deal id. */
    String getDealId();

    /** Sets the deal id. */
    void setDealId(String argDealId);

    /** Returns the trigger. */
    String getTrigger();

    /** Sets the trigger. */
    void setTrigger(String argTrigger);

    /** Returns the org code. */
    String getOrgCode();

    /** Sets the org code. */
    void setOrgCode(String argOrgCode);

    /** Returns the org value. */
    String getOrgValue();

    /** Sets the org value. */
    void setOrgValue(String argOrgValue);
}
