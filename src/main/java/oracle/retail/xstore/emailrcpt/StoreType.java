package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The store of a receipt.
 */
public class StoreType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _storeId;
    private String _storeNumber;
    private String _alternateStoreNumber;
    private String _storeName;
    private String _storeDescription;
    private List<PhoneType> _phones = new ArrayList<>();
    private AddressType _address;
    private String _email;
    private LegalEntityType _legalEntity;
    private String _currencyId;
    private String _airportCode;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the store id */
    public long getStoreId() {
        return _storeId;
    }

    /** @param argStoreId the store id */
    public void setStoreId(long argStoreId) {
        _storeId = argStoreId;
    }

    /** @return the store number */
    public String getStoreNumber() {
        return _storeNumber;
    }

    /** @param argStoreNumber the store number */
    public void setStoreNumber(String argStoreNumber) {
        _storeNumber = argStoreNumber;
    }

    /** @return the alternate store number */
    public String getAlternateStoreNumber() {
        return _alternateStoreNumber;
    }

    /** @param argAlternateStoreNumber the alternate store number */
    public void setAlternateStoreNumber(String argAlternateStoreNumber) {
        _alternateStoreNumber = argAlternateStoreNumber;
    }

    /** @return the store name */
    public String getStoreName() {
        return _storeName;
    }

    /** @param argStoreName the store name */
    public void setStoreName(String argStoreName) {
        _storeName = argStoreName;
    }

    /** @return the store description */
    public String getStoreDescription() {
        return _storeDescription;
    }

    /** @param argStoreDescription the store description */
    public void setStoreDescription(String argStoreDescription) {
        _storeDescription = argStoreDescription;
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

    /** @return the legal entity */
    public LegalEntityType getLegalEntity() {
        return _legalEntity;
    }

    /** @param argLegalEntity the legal entity */
    public void setLegalEntity(LegalEntityType argLegalEntity) {
        _legalEntity = argLegalEntity;
    }

    /** @return the currency id */
    public String getCurrencyId() {
        return _currencyId;
    }

    /** @param argCurrencyId the currency id */
    public void setCurrencyId(String argCurrencyId) {
        _currencyId = argCurrencyId;
    }

    /** @return the airport code */
    public String getAirportCode() {
        return _airportCode;
    }

    /** @param argAirportCode the airport code */
    public void setAirportCode(String argAirportCode) {
        _airportCode = argAirportCode;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
