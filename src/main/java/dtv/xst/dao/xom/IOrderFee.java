package dtv.xst.dao.xom;

import java.math.BigDecimal;

/**
 * A fee on an order.
 */
public interface IOrderFee
        extends IOrderDetail {

    /** @return the amount */
    BigDecimal getAmount();

    /** @return the item id */
    String getItemId();

    /** @return the tax amount */
    BigDecimal getTaxAmount();

    /** @return the type code */
    String getTypeCode();

    /** @param argAmount the amount */
    void setAmount(BigDecimal argAmount);

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @param argTaxAmount the tax amount */
    void setTaxAmount(BigDecimal argTaxAmount);

    /** @param argTaxType the tax type */
    void setTaxType(String argTaxType);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);
}
