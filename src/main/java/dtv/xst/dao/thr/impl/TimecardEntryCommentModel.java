/*
 * Holds one comment on a timecard entry as a data model whose values live in the inherited value
 * store, each read and written under an upper-case string key. Every getter reads the same key its
 * paired setter writes, and that key string is the only link between them, so renaming it on one
 * side alone breaks the pair. The organization, location, party, business date and entry id keys
 * use the same names as in TimecardEntryModel.
 */
package dtv.xst.dao.thr.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.thr.ITimecardEntryComment;
import java.util.Date;

/**
 * Model of {@link ITimecardEntryComment}.
 */
public class TimecardEntryCommentModel extends AbstractDataModelImpl implements ITimecardEntryComment {

    /**
     * Fixed serialization version; changing it makes earlier serialized forms of this model
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getTimecardEntryId() { return getLongValue("TIMECARD_ENTRY_ID"); }
    public void setTimecardEntryId(long argTimecardEntryId) { setValue("TIMECARD_ENTRY_ID", argTimecardEntryId, null); }
    /**
     * The comment time is stored apart from BUSINESS_DATE, and this class does not derive one from
     * the other.
     */
    public Date getCommentDateTime() { return getDate("COMMENT_DATE_TIME"); }
    public void setCommentDateTime(Date argCommentDateTime) { setValue("COMMENT_DATE_TIME", argCommentDateTime, null); }
    public String getCommentText() { return getString("COMMENT_TEXT"); }
    public void setCommentText(String argCommentText) { setValue("COMMENT_TEXT", argCommentText, null); }
    public String getCreatorId() { return getString("CREATOR_ID"); }
    public void setCreatorId(String argCreatorId) { setValue("CREATOR_ID", argCreatorId, null); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public void setEmployeeId(String argEmployeeId) { setValue("EMPLOYEE_ID", argEmployeeId, null); }
}
