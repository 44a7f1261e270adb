package dtv.xst.dao.sls;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of SalesGoal.
 */
public class SalesGoalId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public SalesGoalId() {
        super("OrganizationId", Long.class,
                "SalesGoalId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public SalesGoalId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the sales goal id */
    public String getSalesGoalId() {
        return (String) getKeyValue(1);
    }

    /** @param argSalesGoalId the sales goal id */
    public void setSalesGoalId(String argSalesGoalId) {
        setKeyValue(1, argSalesGoalId);
    }
}
