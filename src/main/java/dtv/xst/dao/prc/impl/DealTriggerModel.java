/*
 * Backs IDealTrigger, a trigger that must be active for a deal to apply, with
 * AbstractDataModelImpl storage. Each getter reads an upper-case column key, and its matching
 * setter writes that key through setValue with a null third argument.
 */
package dtv.xst.dao.prc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.prc.IDealTrigger;

/**
 * Model of {@link IDealTrigger}.
 */
public class DealTriggerModel extends AbstractDataModelImpl implements IDealTrigger {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    /**
     * TRIGGER is held as a plain string. This class does not check it against any set of known
     * triggers.
     */
    public String getTrigger() { return getString("TRIGGER"); }
    public void setTrigger(String argTrigger) { setValue("TRIGGER", argTrigger, null); }
    public String getOrgCode() { return getString("ORG_CODE"); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public String getOrgValue() { return getString("ORG_VALUE"); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
}
