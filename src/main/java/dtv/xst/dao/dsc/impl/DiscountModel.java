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
}
