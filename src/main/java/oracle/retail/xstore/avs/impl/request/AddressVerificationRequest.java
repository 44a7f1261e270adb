package oracle.retail.xstore.avs.impl.request;

/** TODO */
public class AddressVerificationRequest implements dtv.service.req.IServiceRequest {
}
