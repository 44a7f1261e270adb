package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;
import dtv.util.ICodeInterface;

import java.math.BigDecimal;

/**
 * A reason code of a reason type (e.g. paid-in reasons), with its limits and inventory action.
 */
public interface IReasonCode
        extends IDataModel, ICodeInterface {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the reason type code. */
    String getReasonTypeCode();

    /** Sets the reason type code. */
    void setReasonTypeCode(String argReasonTypeCode);

    /** Returns the reason code. */
    String getReasonCode();

    /** Sets the reason code. */
    void setReasonCode(String argReasonCode);

    /** Returns the parent code. */
    String getParentCode();

    /** Sets the parent code. */
    void setParentCode(String argParentCode);

    /** Returns the code (the reason code). */
    String getCode();

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the comment required. */
    String getCommentRequired();

    /** Sets the comment required. */
    void setCommentRequired(String argCommentRequired);

    /** Returns the customer message. */
    String getCustomerMessage();

    /** Sets the customer message. */
    void setCustomerMessage(String argCustomerMessage);

    /** Returns the gl account number. */
    String getGlAccountNumber();

    /** Sets the gl account number. */
    void setGlAccountNumber(String argGlAccountNumber);

    /** Returns the inventory action code. */
    String getInventoryActionCode();

    /** Sets the inventory action code. */
    void setInventoryActionCode(String argInventoryActionCode);

    /** Returns the inventory bucket id. */
    String getInventoryBucketId();

    /** Sets the inventory bucket id. */
    void setInventoryBucketId(String argInventoryBucketId);

    /** Returns the inventory location id. */
    String getInventoryLocationId();

    /** Sets the inventory location id. */
    void setInventoryLocationId(String argInventoryLocationId);

    /** Returns the minimum amt. */
    BigDecimal getMinimumAmt();

    /** Sets the minimum amt. */
    void setMinimumAmt(BigDecimal argMinimumAmt);

    /** Returns the maximum amt. */
    BigDecimal getMaximumAmt();

    /** Sets the maximum amt. */
    void setMaximumAmt(BigDecimal argMaximumAmt);

    /** Returns the sort order. */
    int getSortOrder();

    /** Sets the sort order. */
    void setSortOrder(int argSortOrder);
}
