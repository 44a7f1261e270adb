package oracle.retail.xstore.avs.email.validation.impl.response;

/** TODO */
public class EmailValidationServiceResponse implements oracle.retail.xstore.avs.email.validation.IEmailValidationServiceResponse {
}
