package dtv.xst.crm.promotion;

import java.math.BigDecimal;

/**
 * One deal applied to a sale line.
 */
public interface IDealResultData {
    /** @return the deal id */
    String getDealId();

    /** @return the description */
    String getDescription();

    /** @return the amount off */
    BigDecimal getAmountOff();
}
