/*
 * Links one inventory document to a transaction. The five transaction key values and a document
 * modifier sequence are kept under fixed keys in the inherited value store, and
 * getInventoryDocument gives the document itself through a named relation. Each getter and setter
 * pair works on the same key string, so a typo in either would split one attribute into two
 * entries.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.trl.IInventoryDocumentModifier;
import java.util.Date;

/**
 * Model of {@link IInventoryDocumentModifier}.
 */
public class InventoryDocumentModifierModel extends AbstractDataModelImpl implements IInventoryDocumentModifier {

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
    /**
     * Sets one document modifier apart from others in the same transaction. It is an int, while
     * the transaction sequence above is a long.
     */
    public int getDocumentModifierSequence() { return getIntValue("DOCUMENT_MODIFIER_SEQUENCE"); }
    public void setDocumentModifierSequence(int argDocumentModifierSequence) { setValue("DOCUMENT_MODIFIER_SEQUENCE", argDocumentModifierSequence, null); }
    /**
     * Returned from the relation named "InventoryDocument"; this class does not look the document
     * up from its key values itself.
     */
    public IInventoryDocument getInventoryDocument() { return getRelated("InventoryDocument"); }
    public void setInventoryDocument(IInventoryDocument argInventoryDocument) { setRelated("InventoryDocument", argInventoryDocument, null); }
}
