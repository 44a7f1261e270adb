package dtv.xst.dao.xom;

/**
 * The model of an order line detail.
 */
public interface IOrderLineDetailModel
        extends IOrderLineDetail {

}
