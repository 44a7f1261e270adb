package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.util.Date;

/**
 * The latest change time of a table.
 */
public class TimestampQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private Date _latestUpdateDate;

    /** @return the latest update date */
    public Date getLatestUpdateDate() {
        return _latestUpdateDate;
    }

    /** @param argLatestUpdateDate the latest update date */
    public void setLatestUpdateDate(Date argLatestUpdateDate) {
        _latestUpdateDate = argLatestUpdateDate;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
