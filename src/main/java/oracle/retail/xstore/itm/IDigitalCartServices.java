package oracle.retail.xstore.itm;

/** TODO */
public interface IDigitalCartServices extends dtv.service.IService {
}
