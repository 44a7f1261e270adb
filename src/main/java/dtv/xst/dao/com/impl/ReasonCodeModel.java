/*
 * Holds one reason code record in the inherited column store and makes it sortable as a code. The
 * accessors read and write values by column name, with amounts as BigDecimal and sort order as
 * int. getCode exposes the REASON_CODE column so that compareTo can order records by sort order
 * first and then by that code.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.util.ICodeInterface;
import dtv.xst.dao.com.IReasonCode;
import java.math.BigDecimal;

/**
 * Model of {@link IReasonCode}.
 */
public class ReasonCodeModel extends AbstractDataModelImpl implements IReasonCode {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getReasonTypeCode() { return getString("REASON_TYPE_CODE"); }
    public void setReasonTypeCode(String argReasonTypeCode) { setValue("REASON_TYPE_CODE", argReasonTypeCode, null); }
    public String getReasonCode() { return getString("REASON_CODE"); }
    public void setReasonCode(String argReasonCode) { setValue("REASON_CODE", argReasonCode, null); }
    public String getParentCode() { return getString("PARENT_CODE"); }
    public void setParentCode(String argParentCode) { setValue("PARENT_CODE", argParentCode, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    /**
     * COMMENT_REQUIRED is kept as a string rather than a boolean, so its allowed values are
     * whatever callers store.
     */
    public String getCommentRequired() { return getString("COMMENT_REQUIRED"); }
    public void setCommentRequired(String argCommentRequired) { setValue("COMMENT_REQUIRED", argCommentRequired, null); }
    public String getCustomerMessage() { return getString("CUSTOMER_MESSAGE"); }
    public void setCustomerMessage(String argCustomerMessage) { setValue("CUSTOMER_MESSAGE", argCustomerMessage, null); }
    public String getGlAccountNumber() { return getString("GL_ACCOUNT_NUMBER"); }
    public void setGlAccountNumber(String argGlAccountNumber) { setValue("GL_ACCOUNT_NUMBER", argGlAccountNumber, null); }
    public String getInventoryActionCode() { return getString("INVENTORY_ACTION_CODE"); }
    public void setInventoryActionCode(String argInventoryActionCode) { setValue("INVENTORY_ACTION_CODE", argInventoryActionCode, null); }
    public String getInventoryBucketId() { return getString("INVENTORY_BUCKET_ID"); }
    public void setInventoryBucketId(String argInventoryBucketId) { setValue("INVENTORY_BUCKET_ID", argInventoryBucketId, null); }
    public String getInventoryLocationId() { return getString("INVENTORY_LOCATION_ID"); }
    public void setInventoryLocationId(String argInventoryLocationId) { setValue("INVENTORY_LOCATION_ID", argInventoryLocationId, null); }
    /**
     * The minimum and maximum amounts are separate decimal columns, and this class does not check
     * that the minimum is not above the maximum.
     */
    public BigDecimal getMinimumAmt() { return getDecimal("MINIMUM_AMT"); }
    public void setMinimumAmt(BigDecimal argMinimumAmt) { setValue("MINIMUM_AMT", argMinimumAmt, null); }
    public BigDecimal getMaximumAmt() { return getDecimal("MAXIMUM_AMT"); }
    public void setMaximumAmt(BigDecimal argMaximumAmt) { setValue("MAXIMUM_AMT", argMaximumAmt, null); }
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
    public void setSortOrder(int argSortOrder) { setValue("SORT_ORDER", argSortOrder, null); }

    /** {@inheritDoc} The reason code. */
    public String getCode() {
        // Reads the same REASON_CODE column as getReasonCode, so both return the same value, and
        // renaming that key means changing both.
        return getString("REASON_CODE");
    }

    /** {@inheritDoc} By sort order, then by code. */
    public int compareTo(dtv.util.ICodeInterface argOther) {
        // Sort order decides first. For orders 10 and 2, Integer.compare gives a positive result,
        // so this record sorts after the other.
        int c = Integer.compare(getSortOrder(), argOther.getSortOrder());
        // The reason code text decides only when the sort orders are equal. String.valueOf maps a
        // null code to "null", so null codes sort as that text instead of failing.
        return (c != 0) ? c : String.valueOf(getCode()).compareTo(String.valueOf(argOther.getCode()));
    }
}
