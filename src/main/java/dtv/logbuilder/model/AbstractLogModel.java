package dtv.logbuilder.model;

import java.util.Date;

/**
 * Base of the logged events: keeps when the event was made.
 */
public abstract class AbstractLogModel implements ILoggableModel {
    private final Date logDate_ = new Date();

    @Override
    public Date getLogDate() {
        return logDate_;
    }
}
