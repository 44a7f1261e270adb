package dtv.xst.dao.itm;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model item deal property.
 */
public interface IItemDealProperty
        extends IDataModel {

    /** @return the date value */
    Date getDateValue();

    /** @return the decimal value */
    BigDecimal getDecimalValue();

    /** @return the effective date */
    Date getEffectiveDate();

    /** @return the expiration date */
    Date getExpirationDate();

    /** @return the item deal property code */
    String getItemDealPropertyCode();

    /** @return the item id */
    String getItemId();

    /** @return the org code */
    String getOrgCode();

    /** @return the org value */
    String getOrgValue();

    /** @return the string value */
    String getStringValue();

    /** @return the type */
    String getType();
}
