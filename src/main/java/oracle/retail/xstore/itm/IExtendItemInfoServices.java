package oracle.retail.xstore.itm;

/** TODO */
public interface IExtendItemInfoServices extends dtv.service.IService {
}
