package oracle.retail.xstore.itm.custitem;

/** TODO */
public interface ICustItemRetrieveRequest extends dtv.service.req.IServiceRequest {
}
