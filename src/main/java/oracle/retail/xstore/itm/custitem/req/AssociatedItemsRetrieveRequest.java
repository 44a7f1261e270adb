package oracle.retail.xstore.itm.custitem.req;

/** TODO */
public class AssociatedItemsRetrieveRequest implements oracle.retail.xstore.itm.custitem.IAssociatedItemsRetrieveRequest {
}
