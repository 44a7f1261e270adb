package dtv.xst.dao.loc;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A recorded state of the store or a register (e.g. open/closed, business date).
 */
public interface IStateJournal
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the status type code. */
    String getStatusTypeCode();

    /** Sets the status type code. */
    void setStatusTypeCode(String argStatusTypeCode);

    /** Returns the time stamp. */
    Date getTimeStamp();

    /** Sets the time stamp. */
    void setTimeStamp(Date argTimeStamp);

    /** Returns the string value. */
    String getStringValue();

    /** Sets the string value. */
    void setStringValue(String argStringValue);

    /** Returns the date value. */
    Date getDateValue();

    /** Sets the date value. */
    void setDateValue(Date argDateValue);
}
