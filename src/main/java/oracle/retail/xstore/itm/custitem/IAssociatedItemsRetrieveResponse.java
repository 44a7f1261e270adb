package oracle.retail.xstore.itm.custitem;

/** TODO */
public interface IAssociatedItemsRetrieveResponse extends dtv.service.req.IServiceResponse {
}
