package dtv.data2.access.impl;

import java.util.Date;

/**
 * Makes the dates the data layer stamps records with.
 */
public final class DaoDateFactory {

    private static final DaoDateFactory INSTANCE = new DaoDateFactory();

    private DaoDateFactory() {
    }

    /** @return the factory */
    public static DaoDateFactory getInstance() {
        return INSTANCE;
    }

    /** @return the current date and time */
    public Date newDate() {
        return new Date();
    }
}
