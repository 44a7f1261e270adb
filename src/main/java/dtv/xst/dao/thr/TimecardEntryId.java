package dtv.xst.dao.thr;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * Object id (key) of TimecardEntry.
 */
public class TimecardEntryId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TimecardEntryId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "PartyId", Long.class,
                "BusinessDate", Date.class,
                "WorkstationId", Long.class,
                "TimecardEntryId", Long.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TimecardEntryId(String argObjectId) {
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

    /** @return the retail location id */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the party id */
    public Long getPartyId() {
        return (Long) getKeyValue(2);
    }

    /** @param argPartyId the party id */
    public void setPartyId(long argPartyId) {
        setKeyValue(2, argPartyId);
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return (Date) getKeyValue(3);
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        setKeyValue(3, argBusinessDate);
    }

    /** @return the workstation id */
    public Long getWorkstationId() {
        return (Long) getKeyValue(4);
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(long argWorkstationId) {
        setKeyValue(4, argWorkstationId);
    }

    /** @return the timecard entry id */
    public Long getTimecardEntryId() {
        return (Long) getKeyValue(5);
    }

    /** @param argTimecardEntryId the timecard entry id */
    public void setTimecardEntryId(long argTimecardEntryId) {
        setKeyValue(5, argTimecardEntryId);
    }
}
