package oracle.retail.xstore.itm.custitem;

/** TODO */
public class AssociatedItemResult {
}
