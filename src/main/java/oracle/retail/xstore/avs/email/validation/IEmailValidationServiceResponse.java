package oracle.retail.xstore.avs.email.validation;

import dtv.service.req.IServiceResponse;

/**
 * The outcome of checking an email address.
 */
public interface IEmailValidationServiceResponse extends IServiceResponse {
    /** @return the email address */
    String getEmailAddress();

    /** @param argEmailAddress the email address */
    void setEmailAddress(String argEmailAddress);

    /** @return the valid */
    boolean isValid();

    /** @param argValid the valid */
    void setValid(boolean argValid);
}
