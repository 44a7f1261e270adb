package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

/**
 * A kind of line association and how the child line follows its parent.
 */
public interface ILineItemAssociationTypeCode
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the line item association type code. */
    String getLineItemAssociationTypeCode();

    /** Sets the line item association type code. */
    void setLineItemAssociationTypeCode(String argLineItemAssociationTypeCode);

    /** Returns the cascade delete. */
    boolean getCascadeDelete();

    /** Sets the cascade delete. */
    void setCascadeDelete(boolean argCascadeDelete);

    /** Returns the cascade quantity. */
    boolean getCascadeQuantity();

    /** Sets the cascade quantity. */
    void setCascadeQuantity(boolean argCascadeQuantity);

    /** Returns the parent restrict delete. */
    boolean getParentRestrictDelete();

    /** Sets the parent restrict delete. */
    void setParentRestrictDelete(boolean argParentRestrictDelete);

    /** Returns the parent restrict quantity. */
    boolean getParentRestrictQuantity();

    /** Sets the parent restrict quantity. */
    void setParentRestrictQuantity(boolean argParentRestrictQuantity);

    /** Returns the parent restrict price. */
    boolean getParentRestrictPrice();

    /** Sets the parent restrict price. */
    void setParentRestrictPrice(boolean argParentRestrictPrice);
}
