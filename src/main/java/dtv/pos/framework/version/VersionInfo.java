package dtv.pos.framework.version;

import java.util.Date;

/**
 * A version (of the application or of a schema): the base product's version and date and the
 * customer's version and date of its changes.
 */
public class VersionInfo {

    private final String _baseVersion;
    private final Date _baseDate;
    private final String _customerVersion;
    private final Date _customerDate;

    /**
     * @param argBaseVersion the base version
     * @param argBaseDate the date of the base version
     * @param argCustomerVersion the customer version
     * @param argCustomerDate the date of the customer version
     */
    public VersionInfo(String argBaseVersion, Date argBaseDate, String argCustomerVersion, Date argCustomerDate) {
        _baseVersion = argBaseVersion;
        _baseDate = argBaseDate;
        _customerVersion = argCustomerVersion;
        _customerDate = argCustomerDate;
    }

    /** @return the base version */
    public String getBaseVersion() {
        return _baseVersion;
    }

    /** @return the date of the base version */
    public Date getBaseDate() {
        return _baseDate;
    }

    /** @return the customer version */
    public String getCustomerVersion() {
        return _customerVersion;
    }

    /** @return the date of the customer version */
    public Date getCustomerDate() {
        return _customerDate;
    }

    @Override
    public String toString() {
        return _baseVersion + " (" + _baseDate + "), customer " + _customerVersion + " (" + _customerDate + ")";
    }
}
