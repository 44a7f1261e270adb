package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The customer of a receipt.
 */
public class CustomerType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _customerId;
    private String _salutation;
    private String _firstName;
    private String _middleName;
    private String _lastName;
    private String _organizationName;
    private String _organizationType;
    private String _taxId;
    private String _fiscalCode;
    private String _email;
    private String _preferredLocale;
    private List<AddressType> _addresses = new ArrayList<>();
    private List<PhoneType> _phones = new ArrayList<>();
    private String _loyaltyNumber;
    private String _expirationDateTime;
    private BigDecimal _earnedPoints;
    private BigDecimal _balance;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the customer id */
    public String getCustomerId() {
        return _customerId;
    }

    /** @param argCustomerId the customer id */
    public void setCustomerId(String argCustomerId) {
        _customerId = argCustomerId;
    }

    /** @return the salutation */
    public String getSalutation() {
        return _salutation;
    }

    /** @param argSalutation the salutation */
    public void setSalutation(String argSalutation) {
        _salutation = argSalutation;
    }

    /** @return the first name */
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    /** @return the middle name */
    public String getMiddleName() {
        return _middleName;
    }

    /** @param argMiddleName the middle name */
    public void setMiddleName(String argMiddleName) {
        _middleName = argMiddleName;
    }

    /** @return the last name */
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    /** @return the organization name */
    public String getOrganizationName() {
        return _organizationName;
    }

    /** @param argOrganizationName the organization name */
    public void setOrganizationName(String argOrganizationName) {
        _organizationName = argOrganizationName;
    }

    /** @return the organization type */
    public String getOrganizationType() {
        return _organizationType;
    }

    /** @param argOrganizationType the organization type */
    public void setOrganizationType(String argOrganizationType) {
        _organizationType = argOrganizationType;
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

    /** @return the email */
    public String getEmail() {
        return _email;
    }

    /** @param argEmail the email */
    public void setEmail(String argEmail) {
        _email = argEmail;
    }

    /** @return the preferred locale */
    public String getPreferredLocale() {
        return _preferredLocale;
    }

    /** @param argPreferredLocale the preferred locale */
    public void setPreferredLocale(String argPreferredLocale) {
        _preferredLocale = argPreferredLocale;
    }

    /** @return the addresses */
    public List<AddressType> getAddresses() {
        return _addresses;
    }

    /** @return the phones */
    public List<PhoneType> getPhones() {
        return _phones;
    }

    /** @return the loyalty number */
    public String getLoyaltyNumber() {
        return _loyaltyNumber;
    }

    /** @param argLoyaltyNumber the loyalty number */
    public void setLoyaltyNumber(String argLoyaltyNumber) {
        _loyaltyNumber = argLoyaltyNumber;
    }

    /** @return the expiration date time */
    public String getExpirationDateTime() {
        return _expirationDateTime;
    }

    /** @param argExpirationDateTime the expiration date time */
    public void setExpirationDateTime(String argExpirationDateTime) {
        _expirationDateTime = argExpirationDateTime;
    }

    /** @return the earned points */
    public BigDecimal getEarnedPoints() {
        return _earnedPoints;
    }

    /** @param argEarnedPoints the earned points */
    public void setEarnedPoints(BigDecimal argEarnedPoints) {
        _earnedPoints = argEarnedPoints;
    }

    /** @return the balance */
    public BigDecimal getBalance() {
        return _balance;
    }

    /** @param argBalance the balance */
    public void setBalance(BigDecimal argBalance) {
        _balance = argBalance;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
