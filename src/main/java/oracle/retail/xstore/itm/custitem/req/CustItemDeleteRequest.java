package oracle.retail.xstore.itm.custitem.req;

/** TODO */
public class CustItemDeleteRequest implements oracle.retail.xstore.itm.custitem.ICustItemDeleteRequest {
}
