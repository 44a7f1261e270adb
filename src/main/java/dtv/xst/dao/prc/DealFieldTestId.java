package dtv.xst.dao.prc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of DealFieldTest.
 */
public class DealFieldTestId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public DealFieldTestId() {
        super("OrganizationId", Long.class,
                "DealId", String.class,
                "Ordinal", Integer.class,
                "ItemConditionGroup", Integer.class,
                "ItemConditionSeq", Integer.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public DealFieldTestId(String argObjectId) {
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

    /** @return the deal id */
    public String getDealId() {
        return (String) getKeyValue(1);
    }

    /** @param argDealId the deal id */
    public void setDealId(String argDealId) {
        setKeyValue(1, argDealId);
    }

    /** @return the ordinal */
    public Integer getOrdinal() {
        return (Integer) getKeyValue(2);
    }

    /** @param argOrdinal the ordinal */
    public void setOrdinal(int argOrdinal) {
        setKeyValue(2, argOrdinal);
    }

    /** @return the item condition group */
    public Integer getItemConditionGroup() {
        return (Integer) getKeyValue(3);
    }

    /** @param argItemConditionGroup the item condition group */
    public void setItemConditionGroup(int argItemConditionGroup) {
        setKeyValue(3, argItemConditionGroup);
    }

    /** @return the item condition seq */
    public Integer getItemConditionSeq() {
        return (Integer) getKeyValue(4);
    }

    /** @param argItemConditionSeq the item condition seq */
    public void setItemConditionSeq(int argItemConditionSeq) {
        setKeyValue(4, argItemConditionSeq);
    }
}
