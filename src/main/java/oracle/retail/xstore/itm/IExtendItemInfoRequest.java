package oracle.retail.xstore.itm;

/** TODO */
public interface IExtendItemInfoRequest extends dtv.service.req.IServiceRequest {
}
