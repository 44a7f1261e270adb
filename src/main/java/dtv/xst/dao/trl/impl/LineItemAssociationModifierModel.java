/*
 * Links a parent sale or return line to a child line. The first six key values place the
 * association under its parent, and a modifier sequence numbers it there. Five CHILD_* values hold
 * the child line's location, business date, workstation, transaction and line sequence. The
 * association type is kept both as a code string and as a named relation, and the parent and child
 * line objects come through two more named relations.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import java.util.Date;

/**
 * Model of {@link ILineItemAssociationModifier}.
 */
public class LineItemAssociationModifierModel extends AbstractDataModelImpl implements ILineItemAssociationModifier {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public int getRetailTransactionLineItemSequence() { return getIntValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) { setValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argRetailTransactionLineItemSequence, null); }
    /**
     * Together with the six key values above, this sequence sets one association apart from others
     * under the same parent line.
     */
    public int getLineItemAssociationModifierSequence() { return getIntValue("LINE_ITEM_ASSOCIATION_MODIFIER_SEQUENCE"); }
    public void setLineItemAssociationModifierSequence(int argLineItemAssociationModifierSequence) { setValue("LINE_ITEM_ASSOCIATION_MODIFIER_SEQUENCE", argLineItemAssociationModifierSequence, null); }
    /**
     * The type code is held here as a plain string and separately as the relation below. This
     * class does not copy one into the other, so both must be set to keep them consistent.
     */
    public String getLineItemAssociationTypeCodeString() { return getString("LINE_ITEM_ASSOCIATION_TYPE_CODE_STRING"); }
    public void setLineItemAssociationTypeCodeString(String argLineItemAssociationTypeCodeString) { setValue("LINE_ITEM_ASSOCIATION_TYPE_CODE_STRING", argLineItemAssociationTypeCodeString, null); }
    public ILineItemAssociationTypeCode getLineItemAssociationTypeCode() { return getRelated("LineItemAssociationTypeCode"); }
    public void setLineItemAssociationTypeCode(ILineItemAssociationTypeCode argLineItemAssociationTypeCode) { setRelated("LineItemAssociationTypeCode", argLineItemAssociationTypeCode, null); }
    /**
     * The CHILD_* values name the child line's key, yet this class never resolves them:
     * getChildLineItem reads the "ChildLineItem" relation instead. Setting either side leaves the
     * other unchanged here.
     */
    public long getChildRetailLocationId() { return getLongValue("CHILD_RETAIL_LOCATION_ID"); }
    public void setChildRetailLocationId(long argChildRetailLocationId) { setValue("CHILD_RETAIL_LOCATION_ID", argChildRetailLocationId, null); }
    public Date getChildBusinessDate() { return getDate("CHILD_BUSINESS_DATE"); }
    public void setChildBusinessDate(Date argChildBusinessDate) { setValue("CHILD_BUSINESS_DATE", argChildBusinessDate, null); }
    public long getChildWorkstationId() { return getLongValue("CHILD_WORKSTATION_ID"); }
    public void setChildWorkstationId(long argChildWorkstationId) { setValue("CHILD_WORKSTATION_ID", argChildWorkstationId, null); }
    public long getChildTransactionSequence() { return getLongValue("CHILD_TRANSACTION_SEQUENCE"); }
    public void setChildTransactionSequence(long argChildTransactionSequence) { setValue("CHILD_TRANSACTION_SEQUENCE", argChildTransactionSequence, null); }
    public int getChildRetailTransactionLineItemSequence() { return getIntValue("CHILD_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setChildRetailTransactionLineItemSequence(int argChildRetailTransactionLineItemSequence) { setValue("CHILD_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argChildRetailTransactionLineItemSequence, null); }
    /**
     * Child and parent lines share the type ISaleReturnLineItem but use distinct relation names,
     * so swapping the names in either getter or setter would swap the two ends.
     */
    public ISaleReturnLineItem getChildLineItem() { return getRelated("ChildLineItem"); }
    public void setChildLineItem(ISaleReturnLineItem argChildLineItem) { setRelated("ChildLineItem", argChildLineItem, null); }
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
