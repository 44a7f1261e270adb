/*
 * Models one valid destination: a destination id, its type and a description, which can be read
 * and written, plus a document type and subtype code that this class only sets.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryValidDestinations;

/**
 * Model of {@link IInventoryValidDestinations}.
 */
public class InventoryValidDestinationsModel extends AbstractDataModelImpl implements IInventoryValidDestinations {

    private static final long serialVersionUID = 1L;
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getDestinationId() { return getString("DESTINATION_ID"); }
    /**
     * The destination type is held as a plain string, so any value is accepted and callers compare
     * it as text.
     */
    public String getDestinationTypeEnum() { return getString("DESTINATION_TYPE_ENUM"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setDestinationId(String argDestinationId) { setValue("DESTINATION_ID", argDestinationId, null); }
    public void setDestinationTypeEnum(String argDestinationTypeEnum) { setValue("DESTINATION_TYPE_ENUM", argDestinationTypeEnum, null); }
    /**
     * Subtype and type codes are written under separate keys; setting one does not touch the
     * other.
     */
    public void setDocumentSubtypeCode(String argDocumentSubtypeCode) { setValue("DOCUMENT_SUBTYPE_CODE", argDocumentSubtypeCode, null); }
    public void setDocumentTypeCode(String argDocumentTypeCode) { setValue("DOCUMENT_TYPE_CODE", argDocumentTypeCode, null); }
}
