package dtv.xst.dao.itm;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model item prices.
 */
public interface IItemPrices
        extends IDataModel {

    /** @return the effective date */
    Date getEffectiveDate();

    /** @return the expiration date */
    Date getExpirationDate();

    /** @return the item id */
    String getItemId();

    /** @return the item price property code */
    String getItemPricePropertyCode();

    /** @return the level code */
    String getLevelCode();

    /** @return the level value */
    String getLevelValue();

    /** @return the price */
    BigDecimal getPrice();

    /** @return the pricing quantity */
    BigDecimal getPricingQuantity();
}
