package dtv.xst.dao.thr;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.hrs.IWorkCodes;

import java.util.Date;

/**
 * The journal of a timecard entry: each version of it.
 */
public interface ITimecardJournal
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

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the timecard entry id. */
    long getTimecardEntryId();

    /** Sets the timecard entry id. */
    void setTimecardEntryId(long argTimecardEntryId);

    /** Returns the timecard entry seq. */
    int getTimecardEntrySeq();

    /** Sets the timecard entry seq. */
    void setTimecardEntrySeq(int argTimecardEntrySeq);

    /** Returns the clock in date time. */
    Date getClockInDateTime();

    /** Sets the clock in date time. */
    void setClockInDateTime(Date argClockInDateTime);

    /** Returns the clock out date time. */
    Date getClockOutDateTime();

    /** Sets the clock out date time. */
    void setClockOutDateTime(Date argClockOutDateTime);

    /** Returns the work code. */
    IWorkCodes getWorkCode();

    /** Sets the work code. */
    void setWorkCode(IWorkCodes argWorkCode);

    /** Returns the delete. */
    boolean getDelete();

    /** Sets the delete. */
    void setDelete(boolean argDelete);
}
