package oracle.retail.xstore.itm;

/** TODO */
public interface IExtendItemInfoResponse extends dtv.service.req.IServiceResponse {
}
