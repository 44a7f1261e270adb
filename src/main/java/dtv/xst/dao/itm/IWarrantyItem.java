package dtv.xst.dao.itm;

import java.math.BigDecimal;

/**
 * A warranty plan item.
 */
public interface IWarrantyItem
        extends INonPhysicalItem {

    /** @return the computed price amt */
    BigDecimal getComputedPriceAmt();

    /** @return the expiration days */
    long getExpirationDays();
}
