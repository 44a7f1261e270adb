package oracle.retail.xstore.itm.custitem;

/** TODO */
public interface ICustItemRetrieveResponse extends dtv.service.req.IServiceResponse {
}
