/*
 * Holds one shipping fee rule in the inherited column store: a rule name, an int priority and an
 * item id, plus the long organization id.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IShippingFee;

/**
 * Model of {@link IShippingFee}.
 */
public class ShippingFeeModel extends AbstractDataModelImpl implements IShippingFee {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getRuleName() { return getString("RULE_NAME"); }
    public void setRuleName(String argRuleName) { setValue("RULE_NAME", argRuleName, null); }
    /**
     * Priority is a plain int, and how rules are ranked by it is not decided in this class.
     */
    public int getPriority() { return getIntValue("PRIORITY"); }
    public void setPriority(int argPriority) { setValue("PRIORITY", argPriority, null); }
    public String getItemId() { return getString("ITEM_ID"); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
}
