package dtv.xst.dao.trl;

import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The inventory movement of a sale line: quantity moved from a source to a destination bucket/location.
 */
public interface IRetailInventoryLocationModifier
        extends ISaleReturnLineItemChild, IInventoryLocationModifier {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the retail transaction line item sequence. */
    int getRetailTransactionLineItemSequence();

    /** Sets the retail transaction line item sequence. */
    void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence);

    /** Returns the modifier sequence. */
    long getModifierSequence();

    /** Sets the modifier sequence. */
    void setModifierSequence(long argModifierSequence);

    /** Returns the sequence of the transaction line this movement belongs to (e.g. an exchange line). */
    int getTransactionLineItemSequence();

    /** Sets the transaction line item sequence. */
    void setTransactionLineItemSequence(int argTransactionLineItemSequence);

    /** Returns the action code. */
    String getActionCode();

    /** Sets the action code. */
    void setActionCode(String argActionCode);

    /** Returns the item id. */
    String getItemId();

    /** Sets the item id. */
    void setItemId(String argItemId);

    /** Returns the quantity. */
    BigDecimal getQuantity();

    /** Sets the quantity. */
    void setQuantity(BigDecimal argQuantity);

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the source bucket id. */
    String getSourceBucketId();

    /** Sets the source bucket id. */
    void setSourceBucketId(String argSourceBucketId);

    /** Returns the source location id. */
    String getSourceLocationId();

    /** Sets the source location id. */
    void setSourceLocationId(String argSourceLocationId);

    /** Returns the destination bucket id. */
    String getDestinationBucketId();

    /** Sets the destination bucket id. */
    void setDestinationBucketId(String argDestinationBucketId);

    /** Returns the destination location id. */
    String getDestinationLocationId();

    /** Sets the destination location id. */
    void setDestinationLocationId(String argDestinationLocationId);

    /** Returns the void. */
    boolean getVoid();

    /** Sets the void. */
    void setVoid(boolean argVoid);
}
