package oracle.retail.xstore.itm.custitem;

/** TODO */
public interface IAssociatedItemsRetrieveRequest extends dtv.service.req.IServiceRequest {
}
