package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The time worked on one day with one work code.
 */
public class DailyTimecardSummaryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _partyId;
    private Date _businessDate;
    private String _workCode;
    private BigDecimal _duration;
    private BigDecimal _hours;

    /** @return the party id */
    public long getPartyId() {
        return _partyId;
    }

    /** @param argPartyId the party id */
    public void setPartyId(long argPartyId) {
        _partyId = argPartyId;
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** @return the work code */
    public String getWorkCode() {
        return _workCode;
    }

    /** @param argWorkCode the work code */
    public void setWorkCode(String argWorkCode) {
        _workCode = argWorkCode;
    }

    /** @return the duration */
    public BigDecimal getDuration() {
        return _duration;
    }

    /** @param argDuration the duration */
    public void setDuration(BigDecimal argDuration) {
        _duration = argDuration;
    }

    /** @return the hours */
    public BigDecimal getHours() {
        return _hours;
    }

    /** @param argHours the hours */
    public void setHours(BigDecimal argHours) {
        _hours = argHours;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
