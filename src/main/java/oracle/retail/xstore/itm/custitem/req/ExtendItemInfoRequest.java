package oracle.retail.xstore.itm.custitem.req;

/** TODO */
public class ExtendItemInfoRequest implements oracle.retail.xstore.itm.IExtendItemInfoRequest {
}
