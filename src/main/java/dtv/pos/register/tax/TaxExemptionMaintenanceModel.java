/*
 * Backs the form for entering or editing a customer's tax exemption certificate. The constructors
 * chain from the blank form, to one prefilled from a party, to one prefilled from an existing
 * exemption, and each re-runs initializeFieldState once its own values are set.
 * initializeCountryFields builds the certificate state and country fields and registers the model
 * with the address field service for the TAX_EXEMPT mode. getAddressField then points that
 * service's state and country names at the certificate fields instead of the address ones.
 * validateField adds an expiration-date check before deferring to the base class.
 */
package dtv.pos.register.tax;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.CodeWrapperFactory;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ReasonCodeValueWrapperFactory;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.location.CountryValueWrapper;
import dtv.pos.framework.location.StateWrapperFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.tax.ITaxExemption;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

/**
 * Edit model for a customer's tax exemption: holder name, certificate details, reason code, expiration date and
 * address.
 */
public class TaxExemptionMaintenanceModel extends BasicAddressEditModel {

    /**
     * Field keys match the names of this class's getter and setter pairs. For example,
     * "middleName" pairs with getMiddleName, even though the constant is called
     * MIDDLE_INITIAL_FIELD.
     */
    public static final String SALUTATION_FIELD = "salutation";
    public static final String FIRST_NAME_FIELD = "firstName";
    public static final String MIDDLE_INITIAL_FIELD = "middleName";
    public static final String LAST_NAME_FIELD = "lastName";
    public static final String CERTIFICATE_STATE_FIELD = "certificateState";
    public static final String CERTIFICATE_COUNTRY_FIELD = "certificateCountry";
    public static final String REASON_CODE_FIELD = "reasonCode";
    public static final String CERT_HOLDER_NAME_FIELD = "certificateHolderName";
    public static final String CERT_NUMBER_FIELD = "certificateNbr";
    public static final String EXP_DATE_FIELD = "expirationDate";
    public static final String REGION_FIELD = "region";
    public static final String DIPLOMATIC_TITLE_FIELD = "diplomaticTitle";
    public static final String PHONE_NUMBER_FIELD = "phoneNumber";
    public static final String NOTES_FIELD = "notes";
    public static final String REGISTRY_NUMBER_FIELD = "registryNumber";
    public static final String BAND_NAME_FIELD = "bandName";
    public static final String RST_NUMBER_FIELD = "rstNumber";

    /**
     * Value wrappers for the two combo boxes, set in the two-argument constructor from the
     * TAX_EXEMPT reason-code group and the SALUTATION code group.
     */
    private IValueWrapperFactory reasonCodeWrapper_ = null;
    private IValueWrapperFactory salutationWrapper_ = null;

    private String salutation_;
    private String firstName_;
    private String middleName_;
    private String lastName_;
    /**
     * Certificate state and country are kept apart from the inherited address state and country;
     * getAddressField steers the address service to these two.
     */
    private String certificateState_;
    private String certificateCountry_;
    private String reasonCode_;
    private String certificateHolderName_;
    private String certificateNbr_;
    private Date expirationDate_;
    private String region_;
    private String diplomaticTitle_;
    private String phoneNumber_;
    private String notes_;
    private String registryNumber_;
    private String bandName_;
    private String rstNumber_;

    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Created per instance and used only for the certificate country field in
     * initializeCountryFields.
     */
    private final IValueWrapperFactory _countryWrapperFactory =
        ValueWrapperFactory.makeWrapperFactory(CountryValueWrapper.class);

    /**
     * Uses the translatable form title and instruction text; every other constructor passes
     * through this one.
     */
    public TaxExemptionMaintenanceModel() {
        this(FF.getTranslatable("_taxExpcustomerTaxExempt"),
            FF.getTranslatable("_taxExpcustomerTaxExemptInstr"));
    }

    public TaxExemptionMaintenanceModel(IFormattable argModelName,
        IFormattable argModelDescription) {
        super(argModelName, argModelDescription);

        // Create string fields
        addField(FIRST_NAME_FIELD, String.class);
        addField(MIDDLE_INITIAL_FIELD, String.class);
        addField(LAST_NAME_FIELD, String.class);
        addField(CERT_HOLDER_NAME_FIELD, String.class);
        addField(CERT_NUMBER_FIELD, String.class);
        // The expiration date is the one non-String field in this group, and validateField checks
        // its value.
        addField(EXP_DATE_FIELD, Date.class);
        addField(REGION_FIELD, String.class);
        addField(DIPLOMATIC_TITLE_FIELD, String.class);
        addField(PHONE_NUMBER_FIELD, String.class);
        addField(NOTES_FIELD, String.class);
        addField(REGISTRY_NUMBER_FIELD, String.class);
        addField(BAND_NAME_FIELD, String.class);
        addField(RST_NUMBER_FIELD, String.class);

        // Set the value wrapper for the salutation combo box
        salutationWrapper_ = CodeWrapperFactory.makeForCodeGroup("SALUTATION");
        // The salutation choices are the organization's SALUTATION code values, passed as the
        // field's single list of options.
        Collection<? extends ICodeValue> salutes =
            CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "SALUTATION");
        addField(EditModelField
            .makeFieldDefUnsafe(this, SALUTATION_FIELD, String.class, 2, (IFieldDependencyConfig) null,
                ICardinality.OPTIONAL, Arrays.asList(new Collection[] {salutes}), (IListFieldElementDescr) null,
                salutationWrapper_, (SecuredObjectID) null));

        // Set the value wrapper for the reason code combo box
        reasonCodeWrapper_ = ReasonCodeValueWrapperFactory.makeForCodeGroup("TAX_EXEMPT");
        // Reason code choices come the same way from the organization's TAX_EXEMPT reason codes.
        Collection<? extends IReasonCode> reasons =
            CodeLocator.getReasonCodes(ConfigurationMgr.getOrganizationId(), "TAX_EXEMPT");
        addField(EditModelField.makeFieldDefUnsafe(this, REASON_CODE_FIELD,
            String.class, 2, (IFieldDependencyConfig) null, ICardinality.OPTIONAL,
            Arrays.asList(new Collection[] {reasons}), (IListFieldElementDescr) null,
            reasonCodeWrapper_, (SecuredObjectID) null));

        // Set default country to where the terminal is
        setCertificateCountry(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());

        // Set up country fields and initialize field state.
        initializeCountryFields();
        // Runs only after every field above has been added, including the certificate state and
        // country fields created in initializeCountryFields.
        initializeFieldState();
    }

    public TaxExemptionMaintenanceModel(IParty argParty) {
        // Starts from the blank form, then copies the party's name. When the party has primary
        // locale information, its address is copied too; otherwise the address fields keep their
        // defaults.
        this();
        setFirstName(argParty.getFirstName());
        setMiddleName(argParty.getMiddleName());
        setLastName(argParty.getLastName());

        // populate address info
        IPartyLocaleInformation pli = argParty.getPrimaryLocaleInformation();
        if (pli != null) {
            setAddress1(pli.getAddress1());
            setAddress2(pli.getAddress2());
            setAddress3(pli.getAddress3());
            setAddress4(pli.getAddress4());
            setApartment(pli.getApartment());
            setCity(pli.getCity());
            setState(pli.getState());
            setPostalCode(pli.getPostalCode());
            setCountry(pli.getCountry());
        }

        // Run again now that the party's values are in place.
        initializeFieldState();
    }

    public TaxExemptionMaintenanceModel(IParty argParty, ITaxExemption argTaxExempt) {
        // Builds on the party form, then overlays the certificate holder, number, state,
        // expiration date and reason code from the existing exemption. The certificate country
        // keeps the store default set in the two-argument constructor.
        this(argParty);
        setCertificateHolderName(argTaxExempt.getCertificateHolderName());
        setCertificateNbr(argTaxExempt.getCertificateNbr());
        setCertificateState(argTaxExempt.getCertificateState());
        setExpirationDate(argTaxExempt.getExpirationDate());
        setReasonCode(argTaxExempt.getReasonCode());
        initializeFieldState();
    }

    @Override
    public String getAddressField(String argValue) {
        // Redirects the generic "state" and "country" names to the certificate fields, so
        // "country" resolves to "certificateCountry". Every other name goes to the base mapping.
        if ("state".equals(argValue)) {
            return CERTIFICATE_STATE_FIELD;
        } else if ("country".equals(argValue)) {
            return CERTIFICATE_COUNTRY_FIELD;
        }
        return super.getAddressField(argValue);
    }

    public String getAddressMode() {
        // The mode that initializeCountryFields passes to the address field service factory when
        // it creates the service.
        return "TAX_EXEMPT";
    }

    public String getBandName() {
        return bandName_;
    }

    public String getCertificateCountry() {
        return certificateCountry_;
    }

    public String getCertificateHolderName() {
        return certificateHolderName_;
    }

    public String getCertificateNbr() {
        return certificateNbr_;
    }

    public String getCertificateState() {
        return certificateState_;
    }

    public String getDiplomaticTitle() {
        return diplomaticTitle_;
    }

    public Date getExpirationDate() {
        return expirationDate_;
    }

    public String getFirstName() {
        return firstName_;
    }

    public String getLastName() {
        return lastName_;
    }

    public String getMiddleName() {
        return middleName_;
    }

    public String getNotes() {
        return notes_;
    }

    public String getPhoneNumber() {
        return phoneNumber_;
    }

    public String getReasonCode() {
        return reasonCode_;
    }

    public String getRegion() {
        return region_;
    }

    public String getRegistryNumber() {
        return registryNumber_;
    }

    public String getRstNumber() {
        return rstNumber_;
    }

    public String getSalutation() {
        return salutation_;
    }

    @Override
    public void initializeCountryFields() {
        // The state choices are built from the current certificate country. For that reason, the
        // two-argument constructor sets the country from the store's location before it calls this
        // method.
        StateWrapperFactory stateWrapper = new StateWrapperFactory(getCertificateCountry());
        addField(EditModelField.makeFieldDef(this, CERTIFICATE_STATE_FIELD, String.class, 2,
            (IFieldDependencyConfig) null, ICardinality.OPTIONAL, (Collection<?>) null, (IListFieldElementDescr) null,
            stateWrapper, (SecuredObjectID) null));
        addField(EditModelField.makeFieldDef(this, CERTIFICATE_COUNTRY_FIELD,
            String.class, 2, (IFieldDependencyConfig) null, ICardinality.OPTIONAL,
            (Collection<?>) null, (IListFieldElementDescr) null, _countryWrapperFactory, (SecuredObjectID) null));

        // Registers this model, passed as both arguments, with the service created for the
        // TAX_EXEMPT mode.
        getAddressFieldServiceFactory().createAddressFieldService(getAddressMode()).registerModel(this, this);
    }

    public void setBandName(String bandName) {
        bandName_ = bandName;
    }

    public void setCertificateCountry(String argValue) {
        certificateCountry_ = argValue;
    }

    public void setCertificateHolderName(String argValue) {
        certificateHolderName_ = argValue;
    }

    public void setCertificateNbr(String argValue) {
        certificateNbr_ = argValue;
    }

    public void setCertificateState(String argValue) {
        certificateState_ = argValue;
    }

    public void setDiplomaticTitle(String diplomaticTitle) {
        diplomaticTitle_ = diplomaticTitle;
    }

    public void setExpirationDate(Date argValue) {
        expirationDate_ = argValue;
    }

    public void setFirstName(String firstName) {
        firstName_ = firstName;
    }

    public void setLastName(String lastName) {
        lastName_ = lastName;
    }

    public void setMiddleName(String middleName) {
        middleName_ = middleName;
    }

    public void setNotes(String notes) {
        notes_ = notes;
    }

    public void setPhoneNumber(String phoneNumber) {
        phoneNumber_ = phoneNumber;
    }

    public void setReasonCode(String argValue) {
        reasonCode_ = argValue;
    }

    public void setRegion(String region) {
        region_ = region;
    }

    public void setRegistryNumber(String registryNumber) {
        registryNumber_ = registryNumber;
    }

    public void setRstNumber(String rstNumber) {
        rstNumber_ = rstNumber;
    }

    public void setSalutation(String argValue) {
        salutation_ = argValue;
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {

        // The key is compared ignoring case. A non-null expiration date strictly before the
        // transaction date fails with _invalidTaxExpirationDate, for example yesterday against a
        // transaction dated today. An equal date, a later date or no date at all falls through to
        // the base validation.
        if (EXP_DATE_FIELD.equalsIgnoreCase(argFieldKey)) {
            Date expDate = getExpirationDate();
            if (expDate != null) {
                if (expDate.before(_transDateProvider.getDate())) {
                    return SimpleValidationResult.getFailed("_invalidTaxExpirationDate");
                }
            }
        }
        return super.validateField(argFieldKey);
    }
}
