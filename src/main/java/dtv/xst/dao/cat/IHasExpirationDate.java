package dtv.xst.dao.cat;

import java.util.Date;

/**
 * A model that carries an expiration date.
 */
public interface IHasExpirationDate {

    /** @return the expiration date, or <code>null</code> if it never expires */
    Date getExpirationDate();
}
