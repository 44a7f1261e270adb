package dtv.logbuilder.model;

import java.util.Date;

/**
 * An event written to the store's log (employee changes, reprints...).
 */
public interface ILoggableModel {
    /** @return when the event happened */
    Date getLogDate();
}
