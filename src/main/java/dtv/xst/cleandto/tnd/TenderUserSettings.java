package dtv.xst.cleandto.tnd;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.math.BigDecimal;

/**
 * The limits of a tender for a user group and a usage.
 */
public class TenderUserSettings extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _tenderId;
    private String _groupId;
    private String _usageCode;
    private String _entryMethodCode;
    private BigDecimal _minimumAcceptAmount;
    private BigDecimal _maximumAcceptAmount;
    private BigDecimal _overTenderLimit;
    private BigDecimal _maximumRefundWithReceiptAmount;
    private BigDecimal _maximumRefundWithoutReceiptAmount;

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

    /** @return the group id */
    public String getGroupId() {
        return _groupId;
    }

    /** @param argGroupId the group id */
    public void setGroupId(String argGroupId) {
        _groupId = argGroupId;
    }

    /** @return the usage code */
    public String getUsageCode() {
        return _usageCode;
    }

    /** @param argUsageCode the usage code */
    public void setUsageCode(String argUsageCode) {
        _usageCode = argUsageCode;
    }

    /** @return the entry method code */
    public String getEntryMethodCode() {
        return _entryMethodCode;
    }

    /** @param argEntryMethodCode the entry method code */
    public void setEntryMethodCode(String argEntryMethodCode) {
        _entryMethodCode = argEntryMethodCode;
    }

    /** @return the minimum accept amount */
    public BigDecimal getMinimumAcceptAmount() {
        return _minimumAcceptAmount;
    }

    /** @param argMinimumAcceptAmount the minimum accept amount */
    public void setMinimumAcceptAmount(BigDecimal argMinimumAcceptAmount) {
        _minimumAcceptAmount = argMinimumAcceptAmount;
    }

    /** @return the maximum accept amount */
    public BigDecimal getMaximumAcceptAmount() {
        return _maximumAcceptAmount;
    }

    /** @param argMaximumAcceptAmount the maximum accept amount */
    public void setMaximumAcceptAmount(BigDecimal argMaximumAcceptAmount) {
        _maximumAcceptAmount = argMaximumAcceptAmount;
    }

    /** @return the over tender limit */
    public BigDecimal getOverTenderLimit() {
        return _overTenderLimit;
    }

    /** @param argOverTenderLimit the over tender limit */
    public void setOverTenderLimit(BigDecimal argOverTenderLimit) {
        _overTenderLimit = argOverTenderLimit;
    }

    /** @return the maximum refund with receipt amount */
    public BigDecimal getMaximumRefundWithReceiptAmount() {
        return _maximumRefundWithReceiptAmount;
    }

    /** @param argMaximumRefundWithReceiptAmount the maximum refund with receipt amount */
    public void setMaximumRefundWithReceiptAmount(BigDecimal argMaximumRefundWithReceiptAmount) {
        _maximumRefundWithReceiptAmount = argMaximumRefundWithReceiptAmount;
    }

    /** @return the maximum refund without receipt amount */
    public BigDecimal getMaximumRefundWithoutReceiptAmount() {
        return _maximumRefundWithoutReceiptAmount;
    }

    /** @param argMaximumRefundWithoutReceiptAmount the maximum refund without receipt amount */
    public void setMaximumRefundWithoutReceiptAmount(BigDecimal argMaximumRefundWithoutReceiptAmount) {
        _maximumRefundWithoutReceiptAmount = argMaximumRefundWithoutReceiptAmount;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _tenderId, _groupId, _usageCode, _entryMethodCode};
    }
}
