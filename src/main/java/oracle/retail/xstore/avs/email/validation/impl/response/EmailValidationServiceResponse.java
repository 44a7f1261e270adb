package oracle.retail.xstore.avs.email.validation.impl.response;

import dtv.servicex.impl.req.ServiceResponse;
import oracle.retail.xstore.avs.email.validation.IEmailValidationServiceResponse;

/**
 * The outcome of checking an email address.
 */
public class EmailValidationServiceResponse extends ServiceResponse implements IEmailValidationServiceResponse {
    private String _emailAddress;
    private boolean _valid;

    /** @return the email address */
    public String getEmailAddress() {
        return _emailAddress;
    }

    /** @param argEmailAddress the email address */
    public void setEmailAddress(String argEmailAddress) {
        _emailAddress = argEmailAddress;
    }

    /** @return the valid */
    public boolean isValid() {
        return _valid;
    }

    /** @param argValid the valid */
    public void setValid(boolean argValid) {
        _valid = argValid;
    }
}
