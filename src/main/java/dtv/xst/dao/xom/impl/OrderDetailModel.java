/*
 * Base model for order details such as fees and line details, generic over the property type it
 * carries through AbstractDataModelWithPropertyImpl. It stores the order id, sequence, void flag
 * and a related shadowed sale line, and derives the detail kind from the runtime type rather than
 * from a column.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.IDataProperty;
import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderDetail;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.dao.xom.OrderDetailType;

/**
 * Model of {@link IOrderDetail}.
 */
public class OrderDetailModel<P extends IDataProperty> extends AbstractDataModelWithPropertyImpl<P> implements IOrderDetail {

    private static final long serialVersionUID = 1L;
    public String getOrderId() { return getString("ORDER_ID"); }
    public int getSequence() { return getIntValue("SEQUENCE"); }
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public void setOrderId(String argOrderId) { setValue("ORDER_ID", argOrderId, null); }
    public void setSequence(int argSequence) { setValue("SEQUENCE", argSequence, null); }
    public void setShadowedSaleItem(ISaleReturnLineItem argShadowedSaleItem) { setRelated("ShadowedSaleItem", argShadowedSaleItem, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public ISaleReturnLineItem getShadowedSaleItem() { return getRelated("ShadowedSaleItem"); }

    /** {@inheritDoc} ITEM for a line detail, FEE for a fee, PAYMENT for a payment. */
    public OrderDetailType getDetailType() {
        // The fee check runs first, so an object that implements both IOrderFee and IOrderPayment
        // is reported as FEE; an object implementing neither falls through to ITEM.
        if (this instanceof IOrderFee) {
            return OrderDetailType.FEE;
        }
        if (this instanceof IOrderPayment) {
            return OrderDetailType.PAYMENT;
        }
        return OrderDetailType.ITEM;
    }
}
