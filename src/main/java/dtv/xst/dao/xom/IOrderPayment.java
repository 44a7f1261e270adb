package dtv.xst.dao.xom;

import java.math.BigDecimal;

/**
 * A payment on an order.
 */
public interface IOrderPayment
        extends IOrderDetail {

    /** @return the amount */
    BigDecimal getAmount();

    /** @return the type code */
    String getTypeCode();

    /** @param argAmount the amount */
    void setAmount(BigDecimal argAmount);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);
}
