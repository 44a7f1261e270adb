/*
 * Holds one pay-by-link result as a data model, with each value in the inherited value store under
 * an upper-case string key. ORGANIZATION_ID and PSP_REFERENCE hold the two values that
 * PayByLinkAdyenResultId uses as its key. The merchant reference and event code are plain strings.
 */
package dtv.xst.dao.tnd.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tnd.IPayByLinkAdyenResult;

/**
 * Model of {@link IPayByLinkAdyenResult}.
 */
public class PayByLinkAdyenResultModel extends AbstractDataModelImpl implements IPayByLinkAdyenResult {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getPspReference() { return getString("PSP_REFERENCE"); }
    public void setPspReference(String argPspReference) { setValue("PSP_REFERENCE", argPspReference, null); }
    public String getMerchantReference() { return getString("MERCHANT_REFERENCE"); }
    public void setMerchantReference(String argMerchantReference) { setValue("MERCHANT_REFERENCE", argMerchantReference, null); }
    public String getEventCode() { return getString("EVENT_CODE"); }
    public void setEventCode(String argEventCode) { setValue("EVENT_CODE", argEventCode, null); }
    /**
     * SUCCESS is a primitive boolean, so the getter has no separate state for an unset value.
     */
    public boolean getSuccess() { return getBooleanValue("SUCCESS"); }
    public void setSuccess(boolean argSuccess) { setValue("SUCCESS", argSuccess, null); }
}
