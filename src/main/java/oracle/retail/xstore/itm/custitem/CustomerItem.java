package oracle.retail.xstore.itm.custitem;

/** TODO */
public class CustomerItem {
}
