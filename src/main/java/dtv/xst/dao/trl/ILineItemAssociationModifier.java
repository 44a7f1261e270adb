package dtv.xst.dao.trl;

import java.util.Date;

/**
 * The association of a sale line (the parent) with another line (the child), e.g. an item and its warranty.
 */
public interface ILineItemAssociationModifier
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

    /** Returns the line item association modifier sequence. */
    int getLineItemAssociationModifierSequence();

    /** Sets the line item association modifier sequence. */
    void setLineItemAssociationModifierSequence(int argLineItemAssociationModifierSequence);

    /** Returns the line item association type code string. */
    String getLineItemAssociationTypeCodeString();

    /** Sets the line item association type code string. */
    void setLineItemAssociationTypeCodeString(String argLineItemAssociationTypeCodeString);

    /** Returns the line item association type code. */
    ILineItemAssociationTypeCode getLineItemAssociationTypeCode();

    /** Sets the line item association type code. */
    void setLineItemAssociationTypeCode(ILineItemAssociationTypeCode argLineItemAssociationTypeCode);

    /** Returns the child retail location id. */
    long getChildRetailLocationId();

    /** Sets the child retail location id. */
    void setChildRetailLocationId(long argChildRetailLocationId);

    /** Returns the child business date. */
    Date getChildBusinessDate();

    /** Sets the child business date. */
    void setChildBusinessDate(Date argChildBusinessDate);

    /** Returns the child workstation id. */
    long getChildWorkstationId();

    /** Sets the child workstation id. */
    void setChildWorkstationId(long argChildWorkstationId);

    /** Returns the child transaction sequence. */
    long getChildTransactionSequence();

    /** Sets the child transaction sequence. */
    void setChildTransactionSequence(long argChildTransactionSequence);

    /** Returns the child retail transaction line item sequence. */
    int getChildRetailTransactionLineItemSequence();

    /** Sets the child retail transaction line item sequence. */
    void setChildRetailTransactionLineItemSequence(int argChildRetailTransactionLineItemSequence);

    /** Returns the child line item. */
    ISaleReturnLineItem getChildLineItem();

    /** Sets the child line item. */
    void setChildLineItem(ISaleReturnLineItem argChildLineItem);
}
