/*
 * Holds one cross-reference from an inventory document line to another document. Each field is
 * kept in the inherited value store under its column key and read back by a typed getter. The
 * fields are the referenced document's id and type code, its line number and its retail location.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryDocumentCrossReference;

/**
 * Model of {@link IInventoryDocumentCrossReference}.
 */
public class InventoryDocumentCrossReferenceModel extends AbstractDataModelImpl implements IInventoryDocumentCrossReference {

    private static final long serialVersionUID = 1L;
    public String getCrossRefDocumentId() { return getString("CROSS_REF_DOCUMENT_ID"); }
    public String getCrossRefDocumentTypeCode() { return getString("CROSS_REF_DOCUMENT_TYPE_CODE"); }
    /**
     * Read through getIntValue as a primitive, so an unset line number cannot come back as null;
     * what it yields then is up to the inherited store.
     */
    public int getCrossRefLineNumber() { return getIntValue("CROSS_REF_LINE_NUMBER"); }
    public long getCrossRefRetailLocationId() { return getLongValue("CROSS_REF_RETAIL_LOCATION_ID"); }
    /**
     * Kept under RETAIL_LOCATION_ID, a key separate from CROSS_REF_RETAIL_LOCATION_ID, so the two
     * locations are stored and read independently.
     */
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setCrossRefDocumentId(String argCrossRefDocumentId) { setValue("CROSS_REF_DOCUMENT_ID", argCrossRefDocumentId, null); }
    public void setCrossRefDocumentTypeCode(String argCrossRefDocumentTypeCode) { setValue("CROSS_REF_DOCUMENT_TYPE_CODE", argCrossRefDocumentTypeCode, null); }
    public void setCrossRefLineNumber(int argCrossRefLineNumber) { setValue("CROSS_REF_LINE_NUMBER", argCrossRefLineNumber, null); }
    public void setCrossRefRetailLocationId(long argCrossRefRetailLocationId) { setValue("CROSS_REF_RETAIL_LOCATION_ID", argCrossRefRetailLocationId, null); }
}
