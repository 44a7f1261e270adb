package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of an e-mail receipt: the transaction, its lines, tenders, taxes and parties.
 */
public class XstoreEnhancedEmailReceipt implements Serializable {
    private static final long serialVersionUID = 1L;

    private CustomerType _customer;
    private WorkstationType _workstation;
    private String _mode;
    private List<String> _emails = new ArrayList<>();
    private String _barcodeNumber;
    private String _barcodeType;
    private String _receiptDateTime;
    private long _transactionOrganizationID;
    private long _transactionRetailLocationID;
    private long _transactionWorkstationID;
    private String _transactionBusinessDate;
    private String _transactionNumber;
    private BigDecimal _transactionTotal;
    private BigDecimal _taxTotal;
    private BigDecimal _roundingTotal;
    private BigDecimal _subTotal;
    private List<ItemLineType> _itemLines = new ArrayList<>();
    private List<RelatedTransactionType> _relatedTransactions = new ArrayList<>();
    private List<TenderType> _tenderLines = new ArrayList<>();
    private List<TaxType> _taxLines = new ArrayList<>();
    private List<CouponType> _coupons = new ArrayList<>();
    private List<CustomerAccountType> _customerAccounts = new ArrayList<>();
    private List<OrderType> _orders = new ArrayList<>();
    private List<GiftReceiptType> _giftReceipts = new ArrayList<>();
    private CountryDataType _countryData;
    private AirportDataType _airportData;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the customer */
    public CustomerType getCustomer() {
        return _customer;
    }

    /** @param argCustomer the customer */
    public void setCustomer(CustomerType argCustomer) {
        _customer = argCustomer;
    }

    /** @return the workstation */
    public WorkstationType getWorkstation() {
        return _workstation;
    }

    /** @param argWorkstation the workstation */
    public void setWorkstation(WorkstationType argWorkstation) {
        _workstation = argWorkstation;
    }

    /** @return the mode */
    public String getMode() {
        return _mode;
    }

    /** @param argMode the mode */
    public void setMode(String argMode) {
        _mode = argMode;
    }

    /** @return the emails */
    public List<String> getEmails() {
        return _emails;
    }

    /** @return the barcode number */
    public String getBarcodeNumber() {
        return _barcodeNumber;
    }

    /** @param argBarcodeNumber the barcode number */
    public void setBarcodeNumber(String argBarcodeNumber) {
        _barcodeNumber = argBarcodeNumber;
    }

    /** @return the barcode type */
    public String getBarcodeType() {
        return _barcodeType;
    }

    /** @param argBarcodeType the barcode type */
    public void setBarcodeType(String argBarcodeType) {
        _barcodeType = argBarcodeType;
    }

    /** @return the receipt date time */
    public String getReceiptDateTime() {
        return _receiptDateTime;
    }

    /** @param argReceiptDateTime the receipt date time */
    public void setReceiptDateTime(String argReceiptDateTime) {
        _receiptDateTime = argReceiptDateTime;
    }

    /** @return the transaction organization id */
    public long getTransactionOrganizationID() {
        return _transactionOrganizationID;
    }

    /** @param argTransactionOrganizationID the transaction organization id */
    public void setTransactionOrganizationID(long argTransactionOrganizationID) {
        _transactionOrganizationID = argTransactionOrganizationID;
    }

    /** @return the transaction retail location id */
    public long getTransactionRetailLocationID() {
        return _transactionRetailLocationID;
    }

    /** @param argTransactionRetailLocationID the transaction retail location id */
    public void setTransactionRetailLocationID(long argTransactionRetailLocationID) {
        _transactionRetailLocationID = argTransactionRetailLocationID;
    }

    /** @return the transaction workstation id */
    public long getTransactionWorkstationID() {
        return _transactionWorkstationID;
    }

    /** @param argTransactionWorkstationID the transaction workstation id */
    public void setTransactionWorkstationID(long argTransactionWorkstationID) {
        _transactionWorkstationID = argTransactionWorkstationID;
    }

    /** @return the transaction business date */
    public String getTransactionBusinessDate() {
        return _transactionBusinessDate;
    }

    /** @param argTransactionBusinessDate the transaction business date */
    public void setTransactionBusinessDate(String argTransactionBusinessDate) {
        _transactionBusinessDate = argTransactionBusinessDate;
    }

    /** @return the transaction number */
    public String getTransactionNumber() {
        return _transactionNumber;
    }

    /** @param argTransactionNumber the transaction number */
    public void setTransactionNumber(String argTransactionNumber) {
        _transactionNumber = argTransactionNumber;
    }

    /** @return the transaction total */
    public BigDecimal getTransactionTotal() {
        return _transactionTotal;
    }

    /** @param argTransactionTotal the transaction total */
    public void setTransactionTotal(BigDecimal argTransactionTotal) {
        _transactionTotal = argTransactionTotal;
    }

    /** @return the tax total */
    public BigDecimal getTaxTotal() {
        return _taxTotal;
    }

    /** @param argTaxTotal the tax total */
    public void setTaxTotal(BigDecimal argTaxTotal) {
        _taxTotal = argTaxTotal;
    }

    /** @return the rounding total */
    public BigDecimal getRoundingTotal() {
        return _roundingTotal;
    }

    /** @param argRoundingTotal the rounding total */
    public void setRoundingTotal(BigDecimal argRoundingTotal) {
        _roundingTotal = argRoundingTotal;
    }

    /** @return the sub total */
    public BigDecimal getSubTotal() {
        return _subTotal;
    }

    /** @param argSubTotal the sub total */
    public void setSubTotal(BigDecimal argSubTotal) {
        _subTotal = argSubTotal;
    }

    /** @return the item lines */
    public List<ItemLineType> getItemLines() {
        return _itemLines;
    }

    /** @return the related transactions */
    public List<RelatedTransactionType> getRelatedTransactions() {
        return _relatedTransactions;
    }

    /** @return the tender lines */
    public List<TenderType> getTenderLines() {
        return _tenderLines;
    }

    /** @return the tax lines */
    public List<TaxType> getTaxLines() {
        return _taxLines;
    }

    /** @return the coupons */
    public List<CouponType> getCoupons() {
        return _coupons;
    }

    /** @return the customer accounts */
    public List<CustomerAccountType> getCustomerAccounts() {
        return _customerAccounts;
    }

    /** @return the orders */
    public List<OrderType> getOrders() {
        return _orders;
    }

    /** @return the gift receipts */
    public List<GiftReceiptType> getGiftReceipts() {
        return _giftReceipts;
    }

    /** @return the country data */
    public CountryDataType getCountryData() {
        return _countryData;
    }

    /** @param argCountryData the country data */
    public void setCountryData(CountryDataType argCountryData) {
        _countryData = argCountryData;
    }

    /** @return the airport data */
    public AirportDataType getAirportData() {
        return _airportData;
    }

    /** @param argAirportData the airport data */
    public void setAirportData(AirportDataType argAirportData) {
        _airportData = argAirportData;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
