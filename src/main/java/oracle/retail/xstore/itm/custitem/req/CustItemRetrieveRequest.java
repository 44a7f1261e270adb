package oracle.retail.xstore.itm.custitem.req;

/** TODO */
public class CustItemRetrieveRequest implements oracle.retail.xstore.itm.custitem.ICustItemRetrieveRequest {
}
