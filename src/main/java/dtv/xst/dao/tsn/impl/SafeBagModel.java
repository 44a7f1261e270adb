/*
 * Holds a safe bag's record: organization, location and bag id keys, plus its status, tender,
 * currency and amount, each read and written under a fixed string key through the inherited value
 * methods. The bag links to one session through the relation named "Session". Setting that link to
 * null also clears SESSION_ID, a value no other method in this class writes.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import java.math.BigDecimal;

/**
 * Model of {@link ISafeBag}.
 */
public class SafeBagModel extends AbstractDataModelImpl implements ISafeBag {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public String getSafeBagId() { return getString("SAFE_BAG_ID"); }
    public void setSafeBagId(String argSafeBagId) { setValue("SAFE_BAG_ID", argSafeBagId, null); }
    public String getBagStatus() { return getString("BAG_STATUS"); }
    public void setBagStatus(String argBagStatus) { setValue("BAG_STATUS", argBagStatus, null); }
    public String getTenderId() { return getString("TENDER_ID"); }
    public void setTenderId(String argTenderId) { setValue("TENDER_ID", argTenderId, null); }
    public String getCurrencyId() { return getString("CURRENCY_ID"); }
    public void setCurrencyId(String argCurrencyId) { setValue("CURRENCY_ID", argCurrencyId, null); }
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public ISession getSession() { return getRelated("Session"); }
    public void setSession(ISession argSession) {
        // a bag taken off its session (emptied, declared, back from the bank) keeps no session id either
        if (argSession == null) { setValue("SESSION_ID", null, null); }
        // setRelated runs after the id has been cleared, so a null session leaves both the
        // relation and SESSION_ID empty, while a non-null session leaves SESSION_ID untouched
        // here.
        setRelated("Session", argSession, null);
    }
}
