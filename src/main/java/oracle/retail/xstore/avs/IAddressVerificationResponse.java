package oracle.retail.xstore.avs;

/** TODO */
public interface IAddressVerificationResponse extends dtv.service.req.IServiceResponse {
}
