package oracle.retail.xstore.itm;

/** TODO */
public interface IAssociatedItemsServices extends dtv.service.IService {
}
