package dtv.xst.dao.trl;

import dtv.xst.dao.itm.IKitComponent;

import java.util.Date;

/**
 * A component of a kit sold on a sale line.
 */
public interface IKitComponentModifier
        extends ISaleReturnLineItemChild {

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

    /** Returns the kit item id. */
    String getKitItemId();

    /** Sets the kit item id. */
    void setKitItemId(String argKitItemId);

    /** Returns the component item id. */
    String getComponentItemId();

    /** Sets the component item id. */
    void setComponentItemId(String argComponentItemId);

    /** Returns the sequence number. */
    int getSequenceNumber();

    /** Sets the sequence number. */
    void setSequenceNumber(int argSequenceNumber);

    /** Returns the component item desc. */
    String getComponentItemDesc();

    /** Sets the component item desc. */
    void setComponentItemDesc(String argComponentItemDesc);

    /** Returns the display order. */
    int getDisplayOrder();

    /** Sets the display order. */
    void setDisplayOrder(int argDisplayOrder);

    /** Returns the quantity. */
    int getQuantity();

    /** Sets the quantity. */
    void setQuantity(int argQuantity);

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the kit component. */
    IKitComponent getKitComponent();

    /** Sets the kit component. */
    void setKitComponent(IKitComponent argKitComponent);
}
