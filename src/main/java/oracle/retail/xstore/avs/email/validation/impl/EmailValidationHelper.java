package oracle.retail.xstore.avs.email.validation.impl;

import oracle.retail.xstore.avs.email.validation.IEmailValidationServiceResponse;
import oracle.retail.xstore.avs.email.validation.impl.response.EmailValidationServiceResponse;

import java.util.regex.Pattern;

/**
 * Checks email addresses: a local part, one "@" and a domain of dot-separated labels.
 */
public class EmailValidationHelper {
    private static final Pattern EMAIL =
            Pattern.compile("^[\\w!#$%&'*+/=?^`{|}~-]+(\\.[\\w!#$%&'*+/=?^`{|}~-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

    /**
     * Checks an email address.
     * @param argEmailAddress the address
     * @return the outcome
     */
    public IEmailValidationServiceResponse validate(String argEmailAddress) {
        IEmailValidationServiceResponse result = new EmailValidationServiceResponse();
        result.setEmailAddress(argEmailAddress);
        result.setValid(argEmailAddress != null && EMAIL.matcher(argEmailAddress.trim()).matches());
        return result;
    }
}
