package dtv.pos.email;

import oracle.retail.xstore.avs.email.validation.IEmailValidationServiceResponse;
import oracle.retail.xstore.avs.email.validation.impl.EmailValidationHelper;
import oracle.retail.xstore.avs.email.validation.impl.response.EmailValidationServiceResponse;

/**
 * An implementation of {@link EmailValidationHelper} that accepts every email address without validating it.
 */
public class EmailValidationHelperNOImpl extends EmailValidationHelper {

    /**
     * Marks the given email address as valid.
     *
     * @param argEmailAddress email address for validate
     * @return a response marking the address as valid
     */
    public IEmailValidationServiceResponse validate(String argEmailAddress) {
        // The given address is echoed back as-is and always marked valid, whatever its content,
        // without any external check.
        IEmailValidationServiceResponse result = new EmailValidationServiceResponse();
        result.setEmailAddress(argEmailAddress);
        result.setValid(true);
        return result;

    }

}
