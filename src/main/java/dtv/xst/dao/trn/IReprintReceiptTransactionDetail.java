package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A reprinted document or gift line of a reprint transaction.
 */
public interface IReprintReceiptTransactionDetail
        extends IDataModel {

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

    /** Returns the reprint detail sequence. */
    int getReprintDetailSequence();

    /** Sets the reprint detail sequence. */
    void setReprintDetailSequence(int argReprintDetailSequence);

    /** Returns the document type. */
    String getDocumentType();

    /** Sets the document type. */
    void setDocumentType(String argDocumentType);

    /** Returns the series id. */
    String getSeriesId();

    /** Sets the series id. */
    void setSeriesId(String argSeriesId);

    /** Returns the original gift line item sequence. */
    int getOriginalGiftLineItemSequence();

    /** Sets the original gift line item sequence. */
    void setOriginalGiftLineItemSequence(int argOriginalGiftLineItemSequence);

    /** Returns the parent transaction. */
    IReprintReceiptTransaction getParentTransaction();

    /** Sets the parent transaction. */
    void setParentTransaction(IReprintReceiptTransaction argParentTransaction);
}
