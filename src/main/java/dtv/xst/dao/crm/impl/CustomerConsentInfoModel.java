/*
 * Read-only view of consent wording. It returns five numbered consent texts, the terms and
 * conditions and an effective date, each fetched from its own named field of the underlying
 * AbstractDataModelImpl.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.ICustomerConsentInfo;
import java.util.Date;

/**
 * Model of {@link ICustomerConsentInfo}.
 */
public class CustomerConsentInfoModel extends AbstractDataModelImpl implements ICustomerConsentInfo {

    private static final long serialVersionUID = 1L;
    public String getConsent1Text() { return getString("CONSENT1_TEXT"); }
    public String getConsent2Text() { return getString("CONSENT2_TEXT"); }
    public String getConsent3Text() { return getString("CONSENT3_TEXT"); }
    public String getConsent4Text() { return getString("CONSENT4_TEXT"); }
    public String getConsent5Text() { return getString("CONSENT5_TEXT"); }
    /**
     * Unlike the text getters, the effective date comes through getDate, so it is returned as a
     * Date.
     */
    public Date getEffectiveDate() { return getDate("EFFECTIVE_DATE"); }
    public String getTermsAndConditions() { return getString("TERMS_AND_CONDITIONS"); }
}
