/*
 * Defines one line item association type for an organization. The organization id and code string
 * identify it. Five boolean flags, each under its own key in the inherited value store, carry its
 * cascade and parent-restriction settings.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;

/**
 * Model of {@link ILineItemAssociationTypeCode}.
 */
public class LineItemAssociationTypeCodeModel extends AbstractDataModelImpl implements ILineItemAssociationTypeCode {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getLineItemAssociationTypeCode() { return getString("LINE_ITEM_ASSOCIATION_TYPE_CODE"); }
    public void setLineItemAssociationTypeCode(String argLineItemAssociationTypeCode) { setValue("LINE_ITEM_ASSOCIATION_TYPE_CODE", argLineItemAssociationTypeCode, null); }
    /**
     * Returns a primitive boolean, so callers never see null; how an unset flag is mapped is left
     * to the inherited getBooleanValue.
     */
    public boolean getCascadeDelete() { return getBooleanValue("CASCADE_DELETE"); }
    public void setCascadeDelete(boolean argCascadeDelete) { setValue("CASCADE_DELETE", argCascadeDelete, null); }
    public boolean getCascadeQuantity() { return getBooleanValue("CASCADE_QUANTITY"); }
    public void setCascadeQuantity(boolean argCascadeQuantity) { setValue("CASCADE_QUANTITY", argCascadeQuantity, null); }
    /**
     * The three parent-restriction flags, for delete, quantity and price, are independent keys;
     * setting one never changes the others.
     */
    public boolean getParentRestrictDelete() { return getBooleanValue("PARENT_RESTRICT_DELETE"); }
    public void setParentRestrictDelete(boolean argParentRestrictDelete) { setValue("PARENT_RESTRICT_DELETE", argParentRestrictDelete, null); }
    public boolean getParentRestrictQuantity() { return getBooleanValue("PARENT_RESTRICT_QUANTITY"); }
    public void setParentRestrictQuantity(boolean argParentRestrictQuantity) { setValue("PARENT_RESTRICT_QUANTITY", argParentRestrictQuantity, null); }
    public boolean getParentRestrictPrice() { return getBooleanValue("PARENT_RESTRICT_PRICE"); }
    public void setParentRestrictPrice(boolean argParentRestrictPrice) { setValue("PARENT_RESTRICT_PRICE", argParentRestrictPrice, null); }
}
