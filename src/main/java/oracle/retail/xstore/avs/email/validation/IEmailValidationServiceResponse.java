package oracle.retail.xstore.avs.email.validation;

/** TODO */
public interface IEmailValidationServiceResponse extends dtv.service.req.IServiceResponse {
}
