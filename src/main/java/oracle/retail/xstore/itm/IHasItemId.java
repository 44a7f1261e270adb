package oracle.retail.xstore.itm;

/** TODO */
public interface IHasItemId {
}
