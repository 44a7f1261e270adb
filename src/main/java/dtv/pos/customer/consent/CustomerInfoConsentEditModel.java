/*
 * Backs the consent form. It exposes the terms text and up to five consent checkboxes with their
 * texts from the current ICustomerConsentInfo record, and it preloads each checkbox from the
 * customer's INFO_CONSENT1 to INFO_CONSENT5 properties. It then turns the choices into
 * ConsentSelection objects for CustomerConsentDetails. A checkbox is held as TRUE or null: the
 * initial values are only TRUE or null, and setValue maps a false value to null.
 */
package dtv.pos.customer.consent;

import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.form.EditModelException;
import dtv.xst.dao.crm.ICustomerConsentInfo;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyProperty;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoConsentEditModel extends BasicEditModel {

    /**
     * Each consentN key pairs with a consentNText key, and the numbers match the INFO_CONSENTn
     * party property codes used for preloading and for ConsentSelection ids.
     */
    private static final String FIELD_TERMS = "termsAndConditions"; //$NON-NLS-1$
    private static final String FIELD_CONSENT1 = "consent1"; //$NON-NLS-1$
    private static final String FIELD_CONSENT1_TEXT = "consent1Text"; //$NON-NLS-1$
    private static final String FIELD_CONSENT2 = "consent2"; //$NON-NLS-1$
    private static final String FIELD_CONSENT2_TEXT = "consent2Text"; //$NON-NLS-1$
    private static final String FIELD_CONSENT3 = "consent3"; //$NON-NLS-1$
    private static final String FIELD_CONSENT3_TEXT = "consent3Text"; //$NON-NLS-1$
    private static final String FIELD_CONSENT4 = "consent4"; //$NON-NLS-1$
    private static final String FIELD_CONSENT4_TEXT = "consent4Text"; //$NON-NLS-1$
    private static final String FIELD_CONSENT5 = "consent5"; //$NON-NLS-1$
    private static final String FIELD_CONSENT5_TEXT = "consent5Text"; //$NON-NLS-1$

    private ICustomerConsentInfo _consentInfo;
    private IParty _customer;

    /**
     * Null stands for not consented; the constructor loads only TRUE or null.
     */
    private Boolean _consent1 = null;
    private Boolean _consent2 = null;
    private Boolean _consent3 = null;
    private Boolean _consent4 = null;
    private Boolean _consent5 = null;

    /**
     * The consent info may be null when no record was found, which CustomerConsentOp checks before
     * showing the form; the text getters dereference it, so they work only when a record exists.
     * Every initial value is read from the customer.
     */
    public CustomerInfoConsentEditModel(ICustomerConsentInfo argConsentInfo, IParty argCustomer) {
        super(FF.getTranslatable("_customerInfoTermsAndConditionsTitle"), FF.getTranslatable("_customerInfoTermsAndConditionsMessage")); //$NON-NLS-1$ //$NON-NLS-2$
        _consentInfo = argConsentInfo;
        _customer = argCustomer;
        addField(FIELD_TERMS, String.class, 10);
        addField(FIELD_CONSENT1_TEXT, String.class, 14);
        addField(FIELD_CONSENT2_TEXT, String.class, 14);
        addField(FIELD_CONSENT3_TEXT, String.class, 14);
        addField(FIELD_CONSENT4_TEXT, String.class, 14);
        addField(FIELD_CONSENT5_TEXT, String.class, 14);
        addField(FIELD_CONSENT1, Boolean.class);
        addField(FIELD_CONSENT2, Boolean.class);
        addField(FIELD_CONSENT3, Boolean.class);
        addField(FIELD_CONSENT4, Boolean.class);
        addField(FIELD_CONSENT5, Boolean.class);
        _consent1 = getInitialConsentValue(argCustomer, "INFO_CONSENT1");
        _consent2 = getInitialConsentValue(argCustomer, "INFO_CONSENT2");
        _consent3 = getInitialConsentValue(argCustomer, "INFO_CONSENT3");
        _consent4 = getInitialConsentValue(argCustomer, "INFO_CONSENT4");
        _consent5 = getInitialConsentValue(argCustomer, "INFO_CONSENT5");

        initializeFieldState();
    }

    public Boolean getConsent1() {
        return _consent1;
    }

    public String getConsent1Text() {
        return _consentInfo.getConsent1Text();
    }

    public Boolean getConsent2() {
        return _consent2;
    }

    public String getConsent2Text() {
        return _consentInfo.getConsent2Text();
    }

    public Boolean getConsent3() {
        return _consent3;
    }

    public String getConsent3Text() {
        return _consentInfo.getConsent3Text();
    }

    public Boolean getConsent4() {
        return _consent4;
    }

    public String getConsent4Text() {
        return _consentInfo.getConsent4Text();
    }

    public Boolean getConsent5() {
        return _consent5;
    }

    public String getConsent5Text() {
        return _consentInfo.getConsent5Text();
    }

    public ICustomerConsentInfo getConsentInfo() {
        return _consentInfo;
    }

    /**
     * Builds one selection per consent whose text is non-null, in order 1 to 5, so unused slots in
     * the info record are left out. For example, texts for slots 1 and 3 only yield INFO_CONSENT1
     * and INFO_CONSENT3, each carrying its checkbox state, where null counts as not accepted.
     */
    public List<ConsentSelection> getConsentSelections() {
        List<ConsentSelection> selections = new ArrayList<ConsentSelection>();
        if (getConsent1Text() != null) {
            selections.add(
                    new ConsentSelection("INFO_CONSENT1", getConsent1(), getConsent1Text()));
        }
        if (getConsent2Text() != null) {
            selections.add(
                    new ConsentSelection("INFO_CONSENT2", getConsent2(), getConsent2Text()));
        }
        if (getConsent3Text() != null) {
            selections.add(
                    new ConsentSelection("INFO_CONSENT3", getConsent3(), getConsent3Text()));
        }
        if (getConsent4Text() != null) {
            selections.add(
                    new ConsentSelection("INFO_CONSENT4", getConsent4(), getConsent4Text()));
        }
        if (getConsent5Text() != null) {
            selections.add(
                    new ConsentSelection("INFO_CONSENT5", getConsent5(), getConsent5Text()));
        }
        return selections;
    }

    public IParty getCustomer() {
        return _customer;
    }

    /**
     * Passes the stored terms through a simple formattable and returns its VIEW rendering;
     * CustomerConsentOp copies this string into the receipt details.
     */
    public String getTermsAndConditions() {
        return FF.getSimpleFormattable(_consentInfo.getTermsAndConditions())
                .toString(OutputContextType.VIEW);
    }

    public void setConsent1(Boolean argConsent1) {
        _consent1 = argConsent1;
    }

    public void setConsent2(Boolean argConsent2) {
        _consent2 = argConsent2;
    }

    public void setConsent3(Boolean argConsent3) {
        _consent3 = argConsent3;
    }

    public void setConsent4(Boolean argConsent4) {
        _consent4 = argConsent4;
    }

    public void setConsent5(Boolean argConsent5) {
        _consent5 = argConsent5;
    }

    /**
     * A false Boolean is stored as null for every field key, so an unchecked box looks the same as
     * one never touched, and ConsentSelection reads both as not accepted. TRUE and non-Boolean
     * values pass through unchanged.
     */
    @Override
    public void setValue(String argFieldKey, Object argValue) throws EditModelException {
        if (argValue instanceof Boolean && !(Boolean) argValue) {
            super.setValue(argFieldKey, null);
        } else {
            super.setValue(argFieldKey, argValue);
        }
    }

    /**
     * Returns TRUE only when the party has the property and its value's string form is "true" in
     * any letter case; a missing property or any other value, such as "false" or "yes", gives
     * null.
     */
    private Boolean getInitialConsentValue(IParty argCustomer, String argPropertyCode) {
        Boolean value = null;
        IPartyProperty consent = argCustomer.getProperty(argPropertyCode);
        if (argCustomer.getProperty(argPropertyCode) != null
                && Boolean.valueOf(consent.getPropertyValue().toString())) {
            value = Boolean.TRUE;
        }
        return value;
    }
}
