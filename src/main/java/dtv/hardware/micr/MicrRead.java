package dtv.hardware.micr;

import java.io.Serializable;

/**
 * The magnetic ink line of a check: account, transit (routing) and serial (check) numbers.
 */
public class MicrRead implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String _accountNumber;
    private final String _transitNumber;
    private final String _serialNumber;

    /**
     * @param argAccountNumber the account number
     * @param argTransitNumber the transit number
     * @param argSerialNumber the check number
     */
    public MicrRead(String argAccountNumber, String argTransitNumber, String argSerialNumber) {
        _accountNumber = argAccountNumber;
        _transitNumber = argTransitNumber;
        _serialNumber = argSerialNumber;
    }

    /** @return the account number */
    public String getAccountNumber() {
        return _accountNumber;
    }

    /** @return the transit number */
    public String getTransitNumber() {
        return _transitNumber;
    }

    /** @return the check number */
    public String getSerialNumber() {
        return _serialNumber;
    }
}
