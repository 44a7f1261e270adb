/*
 * Holds one warranty attached to a sale/return line: its warranty number and type code, the fields
 * that place it in a transaction, and the parent line as a related object. Values live under
 * string keys in the field store of AbstractDataModelImpl, and each getter reads the key its
 * setter writes.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;
import java.util.Date;

/**
 * Model of {@link IWarrantyModifier}.
 */
public class WarrantyModifierModel extends AbstractDataModelImpl implements IWarrantyModifier {

    private static final long serialVersionUID = 1L;
    /**
     * Organization, retail location, business date, workstation and transaction sequence mirror
     * the identifying fields that IPosTransaction exposes. They are followed by the line item and
     * modifier sequences, and each is set on its own; none is filled from the parent line.
     */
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
    public int getWarrantyModifierSequence() { return getIntValue("WARRANTY_MODIFIER_SEQUENCE"); }
    public void setWarrantyModifierSequence(int argWarrantyModifierSequence) { setValue("WARRANTY_MODIFIER_SEQUENCE", argWarrantyModifierSequence, null); }
    public String getWarrantyNbr() { return getString("WARRANTY_NBR"); }
    public void setWarrantyNbr(String argWarrantyNbr) { setValue("WARRANTY_NBR", argWarrantyNbr, null); }
    public String getWarrantyTypeCode() { return getString("WARRANTY_TYPE_CODE"); }
    public void setWarrantyTypeCode(String argWarrantyTypeCode) { setValue("WARRANTY_TYPE_CODE", argWarrantyTypeCode, null); }
    /**
     * ParentLine is a related object kept apart from the sequence fields above; setting it does
     * not copy its transaction or line numbers into them.
     */
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
