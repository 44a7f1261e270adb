package dtv.xst.cleandto.tnd;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.math.BigDecimal;

/**
 * The options of a tender: authorization, change, identification, drawer and count rules.
 */
public class TenderOptions extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _tenderId;
    private String _configElement;
    private String _authMethodCode;
    private boolean _authRequired;
    private boolean _authExpirationDateRequired;
    private BigDecimal _cashChangeLimit;
    private boolean _changeAllowedWhenForeign;
    private String _changeTenderId;
    private boolean _cidKeyedRequired;
    private boolean _cidMsrRequired;
    private boolean _custAssociation;
    private String _custIdReqCode;
    private boolean _customerSignatureRequired;
    private boolean _dfltToAmountDue;
    private boolean _disallowSplitTender;
    private boolean _endorsementRequired;
    private String _fiscalTenderId;
    private Integer _minDaysForReturn;
    private Integer _maxDaysForReturn;
    private boolean _nonVoidable;
    private boolean _overtenderOverridable;
    private boolean _pinRequired;
    private boolean _postalRequired;
    private boolean _populateSystemCount;
    private boolean _includeInTypeCount;
    private boolean _serialIdentificationNbrRequired;
    private boolean _suggestDeposit;
    private BigDecimal _suggestedDepositThreshold;
    private boolean _assignCashDrawerRequired;
    private boolean _openCashDrawerRequired;
    private boolean _postVoidAssignCashDrawerRequired;
    private boolean _postVoidOpenCashDrawerRequired;
    private String _unitCountCode;
    private BigDecimal _closeCountDiscrepancyThreshold;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the tender id */
    public String getTenderId() {
        return _tenderId;
    }

    /** @param argTenderId the tender id */
    public void setTenderId(String argTenderId) {
        _tenderId = argTenderId;
    }

    /** @return the config element */
    public String getConfigElement() {
        return _configElement;
    }

    /** @param argConfigElement the config element */
    public void setConfigElement(String argConfigElement) {
        _configElement = argConfigElement;
    }

    /** @return the auth method code */
    public String getAuthMethodCode() {
        return _authMethodCode;
    }

    /** @param argAuthMethodCode the auth method code */
    public void setAuthMethodCode(String argAuthMethodCode) {
        _authMethodCode = argAuthMethodCode;
    }

    /** @return the auth required */
    public boolean getAuthRequired() {
        return _authRequired;
    }

    /** @param argAuthRequired the auth required */
    public void setAuthRequired(boolean argAuthRequired) {
        _authRequired = argAuthRequired;
    }

    /** @return the auth expiration date required */
    public boolean getAuthExpirationDateRequired() {
        return _authExpirationDateRequired;
    }

    /** @param argAuthExpirationDateRequired the auth expiration date required */
    public void setAuthExpirationDateRequired(boolean argAuthExpirationDateRequired) {
        _authExpirationDateRequired = argAuthExpirationDateRequired;
    }

    /** @return the cash change limit */
    public BigDecimal getCashChangeLimit() {
        return _cashChangeLimit;
    }

    /** @param argCashChangeLimit the cash change limit */
    public void setCashChangeLimit(BigDecimal argCashChangeLimit) {
        _cashChangeLimit = argCashChangeLimit;
    }

    /** @return the change allowed when foreign */
    public boolean getChangeAllowedWhenForeign() {
        return _changeAllowedWhenForeign;
    }

    /** @param argChangeAllowedWhenForeign the change allowed when foreign */
    public void setChangeAllowedWhenForeign(boolean argChangeAllowedWhenForeign) {
        _changeAllowedWhenForeign = argChangeAllowedWhenForeign;
    }

    /** @return the change tender id */
    public String getChangeTenderId() {
        return _changeTenderId;
    }

    /** @param argChangeTenderId the change tender id */
    public void setChangeTenderId(String argChangeTenderId) {
        _changeTenderId = argChangeTenderId;
    }

    /** @return the cid keyed required */
    public boolean getCidKeyedRequired() {
        return _cidKeyedRequired;
    }

    /** @param argCidKeyedRequired the cid keyed required */
    public void setCidKeyedRequired(boolean argCidKeyedRequired) {
        _cidKeyedRequired = argCidKeyedRequired;
    }

    /** @return the cid msr required */
    public boolean getCidMsrRequired() {
        return _cidMsrRequired;
    }

    /** @param argCidMsrRequired the cid msr required */
    public void setCidMsrRequired(boolean argCidMsrRequired) {
        _cidMsrRequired = argCidMsrRequired;
    }

    /** @return the cust association */
    public boolean getCustAssociation() {
        return _custAssociation;
    }

    /** @param argCustAssociation the cust association */
    public void setCustAssociation(boolean argCustAssociation) {
        _custAssociation = argCustAssociation;
    }

    /** @return the cust id req code */
    public String getCustIdReqCode() {
        return _custIdReqCode;
    }

    /** @param argCustIdReqCode the cust id req code */
    public void setCustIdReqCode(String argCustIdReqCode) {
        _custIdReqCode = argCustIdReqCode;
    }

    /** @return the customer signature required */
    public boolean getCustomerSignatureRequired() {
        return _customerSignatureRequired;
    }

    /** @param argCustomerSignatureRequired the customer signature required */
    public void setCustomerSignatureRequired(boolean argCustomerSignatureRequired) {
        _customerSignatureRequired = argCustomerSignatureRequired;
    }

    /** @return the dflt to amount due */
    public boolean getDfltToAmountDue() {
        return _dfltToAmountDue;
    }

    /** @param argDfltToAmountDue the dflt to amount due */
    public void setDfltToAmountDue(boolean argDfltToAmountDue) {
        _dfltToAmountDue = argDfltToAmountDue;
    }

    /** @return the disallow split tender */
    public boolean getDisallowSplitTender() {
        return _disallowSplitTender;
    }

    /** @param argDisallowSplitTender the disallow split tender */
    public void setDisallowSplitTender(boolean argDisallowSplitTender) {
        _disallowSplitTender = argDisallowSplitTender;
    }

    /** @return the endorsement required */
    public boolean getEndorsementRequired() {
        return _endorsementRequired;
    }

    /** @param argEndorsementRequired the endorsement required */
    public void setEndorsementRequired(boolean argEndorsementRequired) {
        _endorsementRequired = argEndorsementRequired;
    }

    /** @return the fiscal tender id */
    public String getFiscalTenderId() {
        return _fiscalTenderId;
    }

    /** @param argFiscalTenderId the fiscal tender id */
    public void setFiscalTenderId(String argFiscalTenderId) {
        _fiscalTenderId = argFiscalTenderId;
    }

    /** @return the min days for return */
    public Integer getMinDaysForReturn() {
        return _minDaysForReturn;
    }

    /** @param argMinDaysForReturn the min days for return */
    public void setMinDaysForReturn(Integer argMinDaysForReturn) {
        _minDaysForReturn = argMinDaysForReturn;
    }

    /** @return the max days for return */
    public Integer getMaxDaysForReturn() {
        return _maxDaysForReturn;
    }

    /** @param argMaxDaysForReturn the max days for return */
    public void setMaxDaysForReturn(Integer argMaxDaysForReturn) {
        _maxDaysForReturn = argMaxDaysForReturn;
    }

    /** @return the non voidable */
    public boolean getNonVoidable() {
        return _nonVoidable;
    }

    /** @param argNonVoidable the non voidable */
    public void setNonVoidable(boolean argNonVoidable) {
        _nonVoidable = argNonVoidable;
    }

    /** @return the overtender overridable */
    public boolean getOvertenderOverridable() {
        return _overtenderOverridable;
    }

    /** @param argOvertenderOverridable the overtender overridable */
    public void setOvertenderOverridable(boolean argOvertenderOverridable) {
        _overtenderOverridable = argOvertenderOverridable;
    }

    /** @return the pin required */
    public boolean getPinRequired() {
        return _pinRequired;
    }

    /** @param argPinRequired the pin required */
    public void setPinRequired(boolean argPinRequired) {
        _pinRequired = argPinRequired;
    }

    /** @return the postal required */
    public boolean getPostalRequired() {
        return _postalRequired;
    }

    /** @param argPostalRequired the postal required */
    public void setPostalRequired(boolean argPostalRequired) {
        _postalRequired = argPostalRequired;
    }

    /** @return the populate system count */
    public boolean getPopulateSystemCount() {
        return _populateSystemCount;
    }

    /** @param argPopulateSystemCount the populate system count */
    public void setPopulateSystemCount(boolean argPopulateSystemCount) {
        _populateSystemCount = argPopulateSystemCount;
    }

    /** @return the include in type count */
    public boolean getIncludeInTypeCount() {
        return _includeInTypeCount;
    }

    /** @param argIncludeInTypeCount the include in type count */
    public void setIncludeInTypeCount(boolean argIncludeInTypeCount) {
        _includeInTypeCount = argIncludeInTypeCount;
    }

    /** @return the serial identification nbr required */
    public Boolean getSerialIdentificationNbrRequired() {
        return _serialIdentificationNbrRequired;
    }

    /** @param argSerialIdentificationNbrRequired the serial identification nbr required */
    public void setSerialIdentificationNbrRequired(boolean argSerialIdentificationNbrRequired) {
        _serialIdentificationNbrRequired = argSerialIdentificationNbrRequired;
    }

    /** @return the suggest deposit */
    public boolean getSuggestDeposit() {
        return _suggestDeposit;
    }

    /** @param argSuggestDeposit the suggest deposit */
    public void setSuggestDeposit(boolean argSuggestDeposit) {
        _suggestDeposit = argSuggestDeposit;
    }

    /** @return the suggested deposit threshold */
    public BigDecimal getSuggestedDepositThreshold() {
        return _suggestedDepositThreshold;
    }

    /** @param argSuggestedDepositThreshold the suggested deposit threshold */
    public void setSuggestedDepositThreshold(BigDecimal argSuggestedDepositThreshold) {
        _suggestedDepositThreshold = argSuggestedDepositThreshold;
    }

    /** @return the assign cash drawer required */
    public boolean getAssignCashDrawerRequired() {
        return _assignCashDrawerRequired;
    }

    /** @param argAssignCashDrawerRequired the assign cash drawer required */
    public void setAssignCashDrawerRequired(boolean argAssignCashDrawerRequired) {
        _assignCashDrawerRequired = argAssignCashDrawerRequired;
    }

    /** @return the open cash drawer required */
    public boolean getOpenCashDrawerRequired() {
        return _openCashDrawerRequired;
    }

    /** @param argOpenCashDrawerRequired the open cash drawer required */
    public void setOpenCashDrawerRequired(boolean argOpenCashDrawerRequired) {
        _openCashDrawerRequired = argOpenCashDrawerRequired;
    }

    /** @return the post void assign cash drawer required */
    public boolean getPostVoidAssignCashDrawerRequired() {
        return _postVoidAssignCashDrawerRequired;
    }

    /** @param argPostVoidAssignCashDrawerRequired the post void assign cash drawer required */
    public void setPostVoidAssignCashDrawerRequired(boolean argPostVoidAssignCashDrawerRequired) {
        _postVoidAssignCashDrawerRequired = argPostVoidAssignCashDrawerRequired;
    }

    /** @return the post void open cash drawer required */
    public boolean getPostVoidOpenCashDrawerRequired() {
        return _postVoidOpenCashDrawerRequired;
    }

    /** @param argPostVoidOpenCashDrawerRequired the post void open cash drawer required */
    public void setPostVoidOpenCashDrawerRequired(boolean argPostVoidOpenCashDrawerRequired) {
        _postVoidOpenCashDrawerRequired = argPostVoidOpenCashDrawerRequired;
    }

    /** @return the unit count code */
    public String getUnitCountCode() {
        return _unitCountCode;
    }

    /** @param argUnitCountCode the unit count code */
    public void setUnitCountCode(String argUnitCountCode) {
        _unitCountCode = argUnitCountCode;
    }

    /** @return the close count discrepancy threshold */
    public BigDecimal getCloseCountDiscrepancyThreshold() {
        return _closeCountDiscrepancyThreshold;
    }

    /** @param argCloseCountDiscrepancyThreshold the close count discrepancy threshold */
    public void setCloseCountDiscrepancyThreshold(BigDecimal argCloseCountDiscrepancyThreshold) {
        _closeCountDiscrepancyThreshold = argCloseCountDiscrepancyThreshold;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _tenderId, _configElement};
    }
}
