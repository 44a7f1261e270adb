package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * A detail of an order: an ordered item, a fee or a payment.
 */
public interface IOrderDetail
        extends IDataModel, IShadowsSaleItem {

    /** @return the kind of this detail (ITEM, FEE or PAYMENT) */
    OrderDetailType getDetailType();

    /** @return the order id */
    String getOrderId();

    /** @return the sequence */
    int getSequence();

    /** @return the void */
    boolean getVoid();

    /** @param argOrderId the order id */
    void setOrderId(String argOrderId);

    /** @param argSequence the sequence */
    void setSequence(int argSequence);

    /** @param argShadowedSaleItem the shadowed sale item */
    void setShadowedSaleItem(ISaleReturnLineItem argShadowedSaleItem);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);
}
