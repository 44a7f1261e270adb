package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import java.util.List;

/**
 * Model of {@link ICarton}.
 */
public class CartonModel extends AbstractDataModelImpl implements ICarton {

    private static final long serialVersionUID = 1L;
    public String getCartonId() { return getString("CARTON_ID"); }
    public String getCartonStatusCode() { return getString("CARTON_STATUS_CODE"); }
    public String getControlNumber() { return getString("CONTROL_NUMBER"); }
    /**
     * {@inheritDoc} The lines of a saved carton are the lines of its document that name the carton (the same
     * objects as the document's).
     */
    public List<IInventoryDocumentLineItem> getLineItems() {
        List<IInventoryDocumentLineItem> lines = getList("LineItems");
        if (lines.isEmpty() && !isNew() && getParentDocument() != null) {
            for (IInventoryDocumentLineItem line : getParentDocument().getInventoryDocumentLineItems()) {
                if (getCartonId() != null && getCartonId().equals(((AbstractDataModelImpl) line).getValueSafe("CARTON_ID"))) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }
    public IInventoryDocument getParentDocument() { return getRelated("ParentDocument"); }
    public String getTempCartonStatusCode() { return getString("TEMP_CARTON_STATUS_CODE"); }
    public void setCartonId(String argCartonId) { setValue("CARTON_ID", argCartonId, null); }
    public void setCartonStatusCode(String argCartonStatusCode) { setValue("CARTON_STATUS_CODE", argCartonStatusCode, null); }
    public void setControlNumber(String argControlNumber) { setValue("CONTROL_NUMBER", argControlNumber, null); }
    public void setTempCartonStatusCode(String argTempCartonStatusCode) { setValue("TEMP_CARTON_STATUS_CODE", argTempCartonStatusCode, null); }

    /** {@inheritDoc} A carton's line is a line of the carton's document too (numbered there). */
    public void addInventoryDocumentLineItem(IInventoryDocumentLineItem argInventoryDocumentLineItem) {
        IInventoryDocument document = getParentDocument();
        if (document != null && !document.getInventoryDocumentLineItems().contains(argInventoryDocumentLineItem)) {
            document.addInventoryDocumentLineItem(argInventoryDocumentLineItem);
        }
        ((AbstractDataModelImpl) argInventoryDocumentLineItem).setValue("CARTON_ID", getCartonId());
        // told as a line added to the document (through the carton's document), now that the carton holds it too
        addToList("LineItems", argInventoryDocumentLineItem, IInventoryDocument.ADD_INVENTORYDOCUMENTLINEITEMS);
    }
}
