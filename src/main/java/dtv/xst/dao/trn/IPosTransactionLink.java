package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A link from a transaction to another one (e.g. a resumed transaction to its suspended one).
 */
public interface IPosTransactionLink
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

    /** Returns the link retail location id. */
    long getLinkRetailLocationId();

    /** Sets the link retail location id. */
    void setLinkRetailLocationId(long argLinkRetailLocationId);

    /** Returns the link business date. */
    Date getLinkBusinessDate();

    /** Sets the link business date. */
    void setLinkBusinessDate(Date argLinkBusinessDate);

    /** Returns the link workstation id. */
    long getLinkWorkstationId();

    /** Sets the link workstation id. */
    void setLinkWorkstationId(long argLinkWorkstationId);

    /** Returns the link transaction sequence. */
    long getLinkTransactionSequence();

    /** Sets the link transaction sequence. */
    void setLinkTransactionSequence(long argLinkTransactionSequence);

    /** Returns the link type code. */
    String getLinkTypeCode();

    /** Sets the link type code. */
    void setLinkTypeCode(String argLinkTypeCode);

    /** Returns the parent transaction. */
    IPosTransaction getParentTransaction();

    /** Sets the parent transaction. */
    void setParentTransaction(IPosTransaction argParentTransaction);

    /** Returns the linked transaction. */
    IPosTransaction getLinkedTransaction();

    /** Sets the linked transaction. */
    void setLinkedTransaction(IPosTransaction argLinkedTransaction);
}
