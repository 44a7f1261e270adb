package dtv.xst.dao.trl;

import dtv.data2.access.IHasDataProperty;
import dtv.event.EventEnum;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;
import java.util.List;

/**
 * Data model RetailTransactionLineItem: a line of a transaction (item, tender, tax, discount...).
 */
public interface IRetailTransactionLineItem
        extends IHasDataProperty<IRetailTransactionLineItemProperty> {

    /** Event posted when set Void runs. */
    EventEnum SET_VOID = new EventEnum("set Void");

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

    /** Returns the line item sequence (the same as the retail transaction line item sequence). */
    int getLineItemSequence();

    /** Returns the line item type code. */
    String getLineItemTypeCode();

    /** Sets the line item type code. */
    void setLineItemTypeCode(String argLineItemTypeCode);

    /** Returns the line item status code. */
    String getLineItemStatusCode();

    /** Sets the line item status code. */
    void setLineItemStatusCode(String argLineItemStatusCode);

    /** Returns the void. */
    boolean getVoid();

    /** Sets the void. */
    void setVoid(boolean argVoid);

    /** Returns the void line item reason code. */
    String getVoidLineItemReasonCode();

    /** Sets the void line item reason code. */
    void setVoidLineItemReasonCode(String argVoidLineItemReasonCode);

    /** Returns the begin date timestamp. */
    Date getBeginDateTimestamp();

    /** Sets the begin date timestamp. */
    void setBeginDateTimestamp(Date argBeginDateTimestamp);

    /** Returns the end date timestamp. */
    Date getEndDateTimestamp();

    /** Sets the end date timestamp. */
    void setEndDateTimestamp(Date argEndDateTimestamp);

    /** Returns the t log sequence. */
    int getTLogSequence();

    /** Sets the t log sequence. */
    void setTLogSequence(int argTLogSequence);

    /** Returns the parent transaction. */
    IPosTransaction getParentTransaction();

    /** Sets the parent transaction. */
    void setParentTransaction(IPosTransaction argParentTransaction);

    /** Returns the transaction date of the parent transaction (its business date when it has none). */
    Date getTransactionDate();

    /** Returns the properties. */
    List<IRetailTransactionLineItemProperty> getProperties();

    /** Sets the properties. */
    void setProperties(List<IRetailTransactionLineItemProperty> argProperties);

    /** Adds to the retail transaction line item property. */
    void addRetailTransactionLineItemProperty(IRetailTransactionLineItemProperty argRetailTransactionLineItemProperty);

    /** Removes from the retail transaction line item property. */
    void removeRetailTransactionLineItemProperty(IRetailTransactionLineItemProperty argRetailTransactionLineItemProperty);

    /** Returns the line item notes. */
    List<IRetailTransactionLineItemNotes> getLineItemNotes();

    /** Sets the line item notes. */
    void setLineItemNotes(List<IRetailTransactionLineItemNotes> argLineItemNotes);

    /** Adds to the retail transaction line item notes. */
    void addRetailTransactionLineItemNotes(IRetailTransactionLineItemNotes argRetailTransactionLineItemNotes);

    /** Removes from the retail transaction line item notes. */
    void removeRetailTransactionLineItemNotes(IRetailTransactionLineItemNotes argRetailTransactionLineItemNotes);
}
