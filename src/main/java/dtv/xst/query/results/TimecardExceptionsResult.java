package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.util.Date;

/**
 * A timecard that needs attention.
 */
public class TimecardExceptionsResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _id;
    private long _partyId;
    private String _firstName;
    private String _lastName;
    private Date _businessDate;

    /** @return the id */
    public String getId() {
        return _id;
    }

    /** @param argId the id */
    public void setId(String argId) {
        _id = argId;
    }

    /** @return the party id */
    public long getPartyId() {
        return _partyId;
    }

    /** @param argPartyId the party id */
    public void setPartyId(long argPartyId) {
        _partyId = argPartyId;
    }

    /** @return the first name */
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    /** @return the last name */
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
