package dtv.xst.dao.prc;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * Object id (key) of DealWeek.
 */
public class DealWeekId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public DealWeekId() {
        super("OrganizationId", Long.class,
                "DealId", String.class,
                "DayCode", String.class,
                "StartTime", Date.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public DealWeekId(String argObjectId) {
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

    /** @return the day code */
    public String getDayCode() {
        return (String) getKeyValue(2);
    }

    /** @param argDayCode the day code */
    public void setDayCode(String argDayCode) {
        setKeyValue(2, argDayCode);
    }

    /** @return the start time */
    public Date getStartTime() {
        return (Date) getKeyValue(3);
    }

    /** @param argStartTime the start time */
    public void setStartTime(Date argStartTime) {
        setKeyValue(3, argStartTime);
    }
}
