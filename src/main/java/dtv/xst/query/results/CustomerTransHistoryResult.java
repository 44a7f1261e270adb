package dtv.xst.query.results;

import dtv.util.CurrencyUtils;
import dtv.util.Money;
import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One item line of a customer's purchase history.
 */
public class CustomerTransHistoryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _retailLocationId;
    private String _workstationId;
    private long _transSeq;
    private Date _transactionDate;
    private Long _lineItemSeq;
    private String _itemId;
    private String _itemDescription;
    private BigDecimal _qty;
    private BigDecimal _price;
    private String _originalCurrencyId;
    private BigDecimal _originalCurrencyPrice;
    private BigDecimal _originalMoneyPrice;
    private Boolean _returnFlag;
    private String _saleItemType;
    private String _orderType;
    private String _custAcctCode;
    private String _custAcctId;
    private String _custAcctStatCode;
    private Boolean _excludeFromNetSalesFlag;
    private String _locationType;
    private boolean _warrantied;
    private String _associates;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the retail location id */
    public String getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(String argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the workstation id */
    public String getWorkstationId() {
        return _workstationId;
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(String argWorkstationId) {
        _workstationId = argWorkstationId;
    }

    /** @return the trans seq */
    public long getTransSeq() {
        return _transSeq;
    }

    /** @param argTransSeq the trans seq */
    public void setTransSeq(long argTransSeq) {
        _transSeq = argTransSeq;
    }

    /** @return the transaction date */
    public Date getTransactionDate() {
        return _transactionDate;
    }

    /** @param argTransactionDate the transaction date */
    public void setTransactionDate(Date argTransactionDate) {
        _transactionDate = argTransactionDate;
    }

    /** @return the line item seq */
    public Long getLineItemSeq() {
        return _lineItemSeq;
    }

    /** @param argLineItemSeq the line item seq */
    public void setLineItemSeq(Long argLineItemSeq) {
        _lineItemSeq = argLineItemSeq;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the item description */
    public String getItemDescription() {
        return _itemDescription;
    }

    /** @param argItemDescription the item description */
    public void setItemDescription(String argItemDescription) {
        _itemDescription = argItemDescription;
    }

    /** @return the qty */
    public BigDecimal getQty() {
        return _qty;
    }

    /** @param argQty the qty */
    public void setQty(BigDecimal argQty) {
        _qty = argQty;
    }

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    /** @return the original currency id */
    public String getOriginalCurrencyId() {
        return _originalCurrencyId;
    }

    /** @param argOriginalCurrencyId the original currency id */
    public void setOriginalCurrencyId(String argOriginalCurrencyId) {
        _originalCurrencyId = argOriginalCurrencyId;
    }

    /** @return the original currency price */
    public BigDecimal getOriginalCurrencyPrice() {
        return _originalCurrencyPrice;
    }

    /** @param argOriginalCurrencyPrice the original currency price */
    public void setOriginalCurrencyPrice(BigDecimal argOriginalCurrencyPrice) {
        _originalCurrencyPrice = argOriginalCurrencyPrice;
    }

    /** @return the original money price, in the original currency (null when unknown) */
    public Money getOriginalMoneyPrice() {
        return (_originalMoneyPrice == null || _originalCurrencyId == null) ? null
                : new Money(_originalMoneyPrice, CurrencyUtils.getCurrency(_originalCurrencyId));
    }

    /** @param argOriginalMoneyPrice the original money price */
    public void setOriginalMoneyPrice(BigDecimal argOriginalMoneyPrice) {
        _originalMoneyPrice = argOriginalMoneyPrice;
    }

    /** @return the return flag */
    public Boolean getReturnFlag() {
        return _returnFlag;
    }

    /** @param argReturnFlag the return flag */
    public void setReturnFlag(Boolean argReturnFlag) {
        _returnFlag = argReturnFlag;
    }

    /** @return the sale item type */
    public String getSaleItemType() {
        return _saleItemType;
    }

    /** @param argSaleItemType the sale item type */
    public void setSaleItemType(String argSaleItemType) {
        _saleItemType = argSaleItemType;
    }

    /** @return the order type */
    public String getOrderType() {
        return _orderType;
    }

    /** @param argOrderType the order type */
    public void setOrderType(String argOrderType) {
        _orderType = argOrderType;
    }

    /** @return the cust acct code */
    public String getCustAcctCode() {
        return _custAcctCode;
    }

    /** @param argCustAcctCode the cust acct code */
    public void setCustAcctCode(String argCustAcctCode) {
        _custAcctCode = argCustAcctCode;
    }

    /** @return the cust acct id */
    public String getCustAcctId() {
        return _custAcctId;
    }

    /** @param argCustAcctId the cust acct id */
    public void setCustAcctId(String argCustAcctId) {
        _custAcctId = argCustAcctId;
    }

    /** @return the cust acct stat code */
    public String getCustAcctStatCode() {
        return _custAcctStatCode;
    }

    /** @param argCustAcctStatCode the cust acct stat code */
    public void setCustAcctStatCode(String argCustAcctStatCode) {
        _custAcctStatCode = argCustAcctStatCode;
    }

    /** @return the exclude from net sales flag */
    public Boolean getExcludeFromNetSalesFlag() {
        return _excludeFromNetSalesFlag;
    }

    /** @param argExcludeFromNetSalesFlag the exclude from net sales flag */
    public void setExcludeFromNetSalesFlag(Boolean argExcludeFromNetSalesFlag) {
        _excludeFromNetSalesFlag = argExcludeFromNetSalesFlag;
    }

    /** @return the location type */
    public String getLocationType() {
        return _locationType;
    }

    /** @param argLocationType the location type */
    public void setLocationType(String argLocationType) {
        _locationType = argLocationType;
    }

    /** @return the warrantied */
    public boolean getWarrantied() {
        return _warrantied;
    }

    /** @param argWarrantied the warrantied */
    public void setWarrantied(boolean argWarrantied) {
        _warrantied = argWarrantied;
    }

    /** @return the associates */
    public String getAssociates() {
        return _associates;
    }

    /** @param argAssociates the associates */
    public void setAssociates(String argAssociates) {
        _associates = argAssociates;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
