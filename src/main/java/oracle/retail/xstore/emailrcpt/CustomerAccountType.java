package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A customer account (layaway, special order, work order...) on a receipt.
 */
public class CustomerAccountType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _customerAccountId;
    private String _customerAccountTypeCode;
    private PhoneType _phone;
    private String _shippingMethod;
    private String _shippingMethodDecription;
    private AddressType _address;
    private BigDecimal _accountTotal;
    private BigDecimal _accountBalance;
    private BigDecimal _accountPayments;
    private String _expectedCompletitionDate;
    private List<WorkItemType> _workItems = new ArrayList<>();
    private String _barcodeType;
    private List<String> _notes = new ArrayList<>();
    private List<CustomerAccountLineType> _customerAccountLines = new ArrayList<>();
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the customer account id */
    public String getCustomerAccountId() {
        return _customerAccountId;
    }

    /** @param argCustomerAccountId the customer account id */
    public void setCustomerAccountId(String argCustomerAccountId) {
        _customerAccountId = argCustomerAccountId;
    }

    /** @return the customer account type code */
    public String getCustomerAccountTypeCode() {
        return _customerAccountTypeCode;
    }

    /** @param argCustomerAccountTypeCode the customer account type code */
    public void setCustomerAccountTypeCode(String argCustomerAccountTypeCode) {
        _customerAccountTypeCode = argCustomerAccountTypeCode;
    }

    /** @return the phone */
    public PhoneType getPhone() {
        return _phone;
    }

    /** @param argPhone the phone */
    public void setPhone(PhoneType argPhone) {
        _phone = argPhone;
    }

    /** @return the shipping method */
    public String getShippingMethod() {
        return _shippingMethod;
    }

    /** @param argShippingMethod the shipping method */
    public void setShippingMethod(String argShippingMethod) {
        _shippingMethod = argShippingMethod;
    }

    /** @return the shipping method decription */
    public String getShippingMethodDecription() {
        return _shippingMethodDecription;
    }

    /** @param argShippingMethodDecription the shipping method decription */
    public void setShippingMethodDecription(String argShippingMethodDecription) {
        _shippingMethodDecription = argShippingMethodDecription;
    }

    /** @return the address */
    public AddressType getAddress() {
        return _address;
    }

    /** @param argAddress the address */
    public void setAddress(AddressType argAddress) {
        _address = argAddress;
    }

    /** @return the account total */
    public BigDecimal getAccountTotal() {
        return _accountTotal;
    }

    /** @param argAccountTotal the account total */
    public void setAccountTotal(BigDecimal argAccountTotal) {
        _accountTotal = argAccountTotal;
    }

    /** @return the account balance */
    public BigDecimal getAccountBalance() {
        return _accountBalance;
    }

    /** @param argAccountBalance the account balance */
    public void setAccountBalance(BigDecimal argAccountBalance) {
        _accountBalance = argAccountBalance;
    }

    /** @return the account payments */
    public BigDecimal getAccountPayments() {
        return _accountPayments;
    }

    /** @param argAccountPayments the account payments */
    public void setAccountPayments(BigDecimal argAccountPayments) {
        _accountPayments = argAccountPayments;
    }

    /** @return the expected completition date */
    public String getExpectedCompletitionDate() {
        return _expectedCompletitionDate;
    }

    /** @param argExpectedCompletitionDate the expected completition date */
    public void setExpectedCompletitionDate(String argExpectedCompletitionDate) {
        _expectedCompletitionDate = argExpectedCompletitionDate;
    }

    /** @return the work items */
    public List<WorkItemType> getWorkItems() {
        return _workItems;
    }

    /** @return the barcode type */
    public String getBarcodeType() {
        return _barcodeType;
    }

    /** @param argBarcodeType the barcode type */
    public void setBarcodeType(String argBarcodeType) {
        _barcodeType = argBarcodeType;
    }

    /** @return the notes */
    public List<String> getNotes() {
        return _notes;
    }

    /** @return the customer account lines */
    public List<CustomerAccountLineType> getCustomerAccountLines() {
        return _customerAccountLines;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
