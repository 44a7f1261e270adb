package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The legal entity of a store.
 */
public class LegalEntityType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _legalEntityId;
    private String _legalEntityName;
    private List<PhoneType> _phones = new ArrayList<>();
    private AddressType _address;
    private String _email;
    private String _taxId;
    private String _fiscalCode;
    private String _taxationRegime;
    private String _legalEmployerId;
    private String _activityCode;
    private String _taxOfficeCode;
    private String _statisticalCode;
    private String _legalForm;
    private String _socialCapital;
    private String _companiesRegisterNumber;
    private String _establishmentCode;
    private String _registrationCity;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the legal entity id */
    public String getLegalEntityId() {
        return _legalEntityId;
    }

    /** @param argLegalEntityId the legal entity id */
    public void setLegalEntityId(String argLegalEntityId) {
        _legalEntityId = argLegalEntityId;
    }

    /** @return the legal entity name */
    public String getLegalEntityName() {
        return _legalEntityName;
    }

    /** @param argLegalEntityName the legal entity name */
    public void setLegalEntityName(String argLegalEntityName) {
        _legalEntityName = argLegalEntityName;
    }

    /** @return the phones */
    public List<PhoneType> getPhones() {
        return _phones;
    }

    /** @return the address */
    public AddressType getAddress() {
        return _address;
    }

    /** @param argAddress the address */
    public void setAddress(AddressType argAddress) {
        _address = argAddress;
    }

    /** @return the email */
    public String getEmail() {
        return _email;
    }

    /** @param argEmail the email */
    public void setEmail(String argEmail) {
        _email = argEmail;
    }

    /** @return the tax id */
    public String getTaxId() {
        return _taxId;
    }

    /** @param argTaxId the tax id */
    public void setTaxId(String argTaxId) {
        _taxId = argTaxId;
    }

    /** @return the fiscal code */
    public String getFiscalCode() {
        return _fiscalCode;
    }

    /** @param argFiscalCode the fiscal code */
    public void setFiscalCode(String argFiscalCode) {
        _fiscalCode = argFiscalCode;
    }

    /** @return the taxation regime */
    public String getTaxationRegime() {
        return _taxationRegime;
    }

    /** @param argTaxationRegime the taxation regime */
    public void setTaxationRegime(String argTaxationRegime) {
        _taxationRegime = argTaxationRegime;
    }

    /** @return the legal employer id */
    public String getLegalEmployerId() {
        return _legalEmployerId;
    }

    /** @param argLegalEmployerId the legal employer id */
    public void setLegalEmployerId(String argLegalEmployerId) {
        _legalEmployerId = argLegalEmployerId;
    }

    /** @return the activity code */
    public String getActivityCode() {
        return _activityCode;
    }

    /** @param argActivityCode the activity code */
    public void setActivityCode(String argActivityCode) {
        _activityCode = argActivityCode;
    }

    /** @return the tax office code */
    public String getTaxOfficeCode() {
        return _taxOfficeCode;
    }

    /** @param argTaxOfficeCode the tax office code */
    public void setTaxOfficeCode(String argTaxOfficeCode) {
        _taxOfficeCode = argTaxOfficeCode;
    }

    /** @return the statistical code */
    public String getStatisticalCode() {
        return _statisticalCode;
    }

    /** @param argStatisticalCode the statistical code */
    public void setStatisticalCode(String argStatisticalCode) {
        _statisticalCode = argStatisticalCode;
    }

    /** @return the legal form */
    public String getLegalForm() {
        return _legalForm;
    }

    /** @param argLegalForm the legal form */
    public void setLegalForm(String argLegalForm) {
        _legalForm = argLegalForm;
    }

    /** @return the social capital */
    public String getSocialCapital() {
        return _socialCapital;
    }

    /** @param argSocialCapital the social capital */
    public void setSocialCapital(String argSocialCapital) {
        _socialCapital = argSocialCapital;
    }

    /** @return the companies register number */
    public String getCompaniesRegisterNumber() {
        return _companiesRegisterNumber;
    }

    /** @param argCompaniesRegisterNumber the companies register number */
    public void setCompaniesRegisterNumber(String argCompaniesRegisterNumber) {
        _companiesRegisterNumber = argCompaniesRegisterNumber;
    }

    /** @return the establishment code */
    public String getEstablishmentCode() {
        return _establishmentCode;
    }

    /** @param argEstablishmentCode the establishment code */
    public void setEstablishmentCode(String argEstablishmentCode) {
        _establishmentCode = argEstablishmentCode;
    }

    /** @return the registration city */
    public String getRegistrationCity() {
        return _registrationCity;
    }

    /** @param argRegistrationCity the registration city */
    public void setRegistrationCity(String argRegistrationCity) {
        _registrationCity = argRegistrationCity;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
