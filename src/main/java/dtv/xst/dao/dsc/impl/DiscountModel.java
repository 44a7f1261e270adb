package dtv.xst.dao.dsc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.dsc.IDiscount;

/**
 * Model of {@link IDiscount}.
 */
public class DiscountModel extends AbstractDataModelImpl implements IDiscount {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDiscountCode() { return getString("DISCOUNT_CODE"); }
    public void setDiscountCode(String argDiscountCode) { setValue("DISCOUNT_CODE", argDiscountCode, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }

    // column: TYPE_CODE VARCHAR
    // column: APPLICATION_METHOD_CODE VARCHAR
    // column: CALCULATION_METHOD_CODE VARCHAR
    // column: AMOUNT DECIMAL(28,8)
    // column: PERCENTAGE DECIMAL(28,8)
    // column: MAX_AMOUNT DECIMAL(28,8)
    // column: MAX_PERCENTAGE DECIMAL(28,8)
    // column: MAX_DISCOUNT DECIMAL(28,8)
    // column: MINIMUM_ELIGIBLE_PRICE DECIMAL(28,8)
    // column: MAXIMUM_TRANSACTION_COUNT BIGINT
    // column: EFFECTIVE_DATETIME TIMESTAMP
    // column: EXPIRATION_DATETIME TIMESTAMP
    // column: PRIVILEGE_TYPE VARCHAR
    // column: PROMPT VARCHAR
    // column: SOUND VARCHAR
    // column: TAXABILITY_CODE VARCHAR
    // column: DISALLOW_CHANGE BOOLEAN DEFAULT FALSE
    // column: EXCLUSIVE_DISCOUNT BOOLEAN DEFAULT FALSE
    // column: SERIALIZED_DISCOUNT BOOLEAN DEFAULT FALSE
}
