package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;

/**
 * A telephone number.
 */
public class PhoneType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _phoneTypeCode;
    private String _phoneNumber;

    /** @return the phone type code */
    public String getPhoneTypeCode() {
        return _phoneTypeCode;
    }

    /** @param argPhoneTypeCode the phone type code */
    public void setPhoneTypeCode(String argPhoneTypeCode) {
        _phoneTypeCode = argPhoneTypeCode;
    }

    /** @return the phone number */
    public String getPhoneNumber() {
        return _phoneNumber;
    }

    /** @param argPhoneNumber the phone number */
    public void setPhoneNumber(String argPhoneNumber) {
        _phoneNumber = argPhoneNumber;
    }
}
