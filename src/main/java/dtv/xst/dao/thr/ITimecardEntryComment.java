package dtv.xst.dao.thr;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A comment on a timecard entry.
 */
public interface ITimecardEntryComment
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the party id. */
    long getPartyId();

    /** Sets the party id. */
    void setPartyId(long argPartyId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the timecard entry id. */
    long getTimecardEntryId();

    /** Sets the timecard entry id. */
    void setTimecardEntryId(long argTimecardEntryId);

    /** Returns the comment date time. */
    Date getCommentDateTime();

    /** Sets the comment date time. */
    void setCommentDateTime(Date argCommentDateTime);

    /** Returns the comment text. */
    String getCommentText();

    /** Sets the comment text. */
    void setCommentText(String argCommentText);

    /** Returns the creator id. */
    String getCreatorId();

    /** Sets the creator id. */
    void setCreatorId(String argCreatorId);

    /** Returns the employee id. */
    String getEmployeeId();

    /** Sets the employee id. */
    void setEmployeeId(String argEmployeeId);
}
