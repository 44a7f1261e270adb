/*
 * Payment detail of an order: the sequence and other detail fields come from OrderDetailModel, and
 * this class adds only the amount and type code, each stored under its own key.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.IDataProperty;
import dtv.xst.dao.xom.IOrderPayment;
import java.math.BigDecimal;

/**
 * Model of {@link IOrderPayment}.
 */
public class OrderPaymentModel extends OrderDetailModel<IDataProperty> implements IOrderPayment {

    private static final long serialVersionUID = 1L;
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
}
