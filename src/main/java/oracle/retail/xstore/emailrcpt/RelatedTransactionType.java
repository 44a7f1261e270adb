package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The original sale of a returned line.
 */
public class RelatedTransactionType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _retailLocation;
    private long _workstation;
    private String _businessDate;
    private long _transactionSequence;
    private long _transactionLineSequence;
    private String _returnComment;
    private String _returnReasonCode;
    private String _returnTypeCode;
    private CountryDataType _countryData;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the retail location */
    public long getRetailLocation() {
        return _retailLocation;
    }

    /** @param argRetailLocation the retail location */
    public void setRetailLocation(long argRetailLocation) {
        _retailLocation = argRetailLocation;
    }

    /** @return the workstation */
    public long getWorkstation() {
        return _workstation;
    }

    /** @param argWorkstation the workstation */
    public void setWorkstation(long argWorkstation) {
        _workstation = argWorkstation;
    }

    /** @return the business date */
    public String getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(String argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** @return the transaction sequence */
    public long getTransactionSequence() {
        return _transactionSequence;
    }

    /** @param argTransactionSequence the transaction sequence */
    public void setTransactionSequence(long argTransactionSequence) {
        _transactionSequence = argTransactionSequence;
    }

    /** @return the transaction line sequence */
    public long getTransactionLineSequence() {
        return _transactionLineSequence;
    }

    /** @param argTransactionLineSequence the transaction line sequence */
    public void setTransactionLineSequence(long argTransactionLineSequence) {
        _transactionLineSequence = argTransactionLineSequence;
    }

    /** @return the return comment */
    public String getReturnComment() {
        return _returnComment;
    }

    /** @param argReturnComment the return comment */
    public void setReturnComment(String argReturnComment) {
        _returnComment = argReturnComment;
    }

    /** @return the return reason code */
    public String getReturnReasonCode() {
        return _returnReasonCode;
    }

    /** @param argReturnReasonCode the return reason code */
    public void setReturnReasonCode(String argReturnReasonCode) {
        _returnReasonCode = argReturnReasonCode;
    }

    /** @return the return type code */
    public String getReturnTypeCode() {
        return _returnTypeCode;
    }

    /** @param argReturnTypeCode the return type code */
    public void setReturnTypeCode(String argReturnTypeCode) {
        _returnTypeCode = argReturnTypeCode;
    }

    /** @return the country data */
    public CountryDataType getCountryData() {
        return _countryData;
    }

    /** @param argCountryData the country data */
    public void setCountryData(CountryDataType argCountryData) {
        _countryData = argCountryData;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
