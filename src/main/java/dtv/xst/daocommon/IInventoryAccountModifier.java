package dtv.xst.daocommon;

import java.math.BigDecimal;

/**
 * Ties an inventory movement to a customer account.
 */
public interface IInventoryAccountModifier {

    /** @return the customer account code */
    String getCustAccountCode();

    /** @return the customer account id */
    String getCustAccountId();

    /** @return the quantity */
    BigDecimal getQuantity();
}
