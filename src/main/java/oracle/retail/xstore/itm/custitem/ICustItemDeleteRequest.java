package oracle.retail.xstore.itm.custitem;

/** TODO */
public interface ICustItemDeleteRequest extends dtv.service.req.IServiceRequest {
}
