/*
 * Models an inventory document with typed properties, owned lists of line items, shipments,
 * cartons and notes, and descriptive fields kept under column keys. Its main logic is a two-phase
 * status update. startTemp copies the stored statuses into temporary fields across the document,
 * each line, each shipment and its lines, and each carton. Callers edit those temporary values,
 * then commitTemp writes all of them back in the same order. Line items take part through their
 * own startTemp and the package-private InventoryDocumentLineItemModel.commitTemp, which is why
 * commit casts each line to that class.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.com.IAddress;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentProperty;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IInventoryDocument}.
 */
public class InventoryDocumentModel extends AbstractDataModelWithPropertyImpl<IInventoryDocumentProperty> implements IInventoryDocument {

    private static final long serialVersionUID = 1L;
    /**
     * Cartons, shipments and line items each live in a list under their own key. The add and set
     * methods write into that same list.
     */
    public void addCarton(ICarton argCarton) { addToList("Cartons", argCarton, null); }
    public void addDocumentNote(IDocumentNote argDocumentNote) { addToList("Notes", argDocumentNote, ADD_NOTES); }
    /**
     * Adding one line passes ADD_INVENTORYDOCUMENTLINEITEMS, while replacing the whole list with
     * setInventoryDocumentLineItems passes null.
     */
    public void addInventoryDocumentLineItem(IInventoryDocumentLineItem argInventoryDocumentLineItem) { addToList("InventoryDocumentLineItems", argInventoryDocumentLineItem, ADD_INVENTORYDOCUMENTLINEITEMS); }
    public void addShipment(IShipment argShipment) { addToList("Shipments", argShipment, null); }
    public List<ICarton> getCartons() { return getList("Cartons"); }
    public Date getCompleteDateTime() { return getDate("COMPLETE_DATE_TIME"); }
    public Date getCreateDateTime() { return getDate("CREATE_DATE_TIME"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public String getDocumentSubtypeCode() { return getString("DOCUMENT_SUBTYPE_CODE"); }
    public String getDocumentTypeCode() { return getString("DOCUMENT_TYPE_CODE"); }
    public List<IInventoryDocumentLineItem> getInventoryDocumentLineItems() { return getList("InventoryDocumentLineItems"); }
    public Date getLastActivityDate() { return getDate("LAST_ACTIVITY_DATE"); }
    public List<IDocumentNote> getNotes() { return getList("Notes"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    /**
     * The originator address is a relation under "OriginatorAddress", separate from the plain
     * ORIGINATOR_ID and ORIGINATOR_NAME keys.
     */
    public IAddress getOriginatorAddress() { return getRelated("OriginatorAddress"); }
    public String getOriginatorId() { return getString("ORIGINATOR_ID"); }
    public String getOriginatorName() { return getString("ORIGINATOR_NAME"); }
    public String getPoReferenceNumber() { return getString("PO_REFERENCE_NUMBER"); }
    public String getRecordCreationType() { return getString("RECORD_CREATION_TYPE"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public List<IShipment> getShipments() { return getList("Shipments"); }
    public String getStatusCode() { return getString("STATUS_CODE"); }
    public String getTempStatusCode() { return getString("TEMP_STATUS_CODE"); }
    public void removeDocumentNote(IDocumentNote argDocumentNote) { removeFromList("Notes", argDocumentNote, REMOVE_NOTES); }
    public void setCartons(List<ICarton> argCartons) { setList("Cartons", argCartons, null); }
    public void setCompleteDateTime(Date argCompleteDateTime) { setValue("COMPLETE_DATE_TIME", argCompleteDateTime, null); }
    public void setControlNumber(String argControlNumber) { setValue("CONTROL_NUMBER", argControlNumber, null); }
    public void setCreateDateTime(Date argCreateDateTime) { setValue("CREATE_DATE_TIME", argCreateDateTime, null); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setDocumentSubtypeCode(String argDocumentSubtypeCode) { setValue("DOCUMENT_SUBTYPE_CODE", argDocumentSubtypeCode, null); }
    public void setInventoryDocumentLineItems(List<IInventoryDocumentLineItem> argInventoryDocumentLineItems) { setList("InventoryDocumentLineItems", argInventoryDocumentLineItems, null); }
    public void setLastActivityDate(Date argLastActivityDate) { setValue("LAST_ACTIVITY_DATE", argLastActivityDate, null); }
    public void setOriginatorAddress(IAddress argOriginatorAddress) { setRelated("OriginatorAddress", argOriginatorAddress, null); }
    public void setOriginatorId(String argOriginatorId) { setValue("ORIGINATOR_ID", argOriginatorId, null); }
    public void setOriginatorName(String argOriginatorName) { setValue("ORIGINATOR_NAME", argOriginatorName, null); }
    public void setPoReferenceNumber(String argPoReferenceNumber) { setValue("PO_REFERENCE_NUMBER", argPoReferenceNumber, null); }
    public void setRecordCreationType(String argRecordCreationType) { setValue("RECORD_CREATION_TYPE", argRecordCreationType, null); }
    public void setShipments(List<IShipment> argShipments) { setList("Shipments", argShipments, null); }
    /**
     * Passes SET_STATUSCODE; commitTemp restores the document status through this setter.
     */
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, SET_STATUSCODE); }
    public void setSubmitDate(Date argSubmitDate) { setValue("SUBMIT_DATE", argSubmitDate, null); }
    public void setTempStatusCode(String argTempStatusCode) { setValue("TEMP_STATUS_CODE", argTempStatusCode, null); }

    /** {@inheritDoc} Copies the stored statuses into the temporary ones, here and in the lines, shipments and cartons. */
    public void startTemp() {
        // Copies the document status first, then hands each line to its own startTemp, which also
        // copies counts and costs.
        setTempStatusCode(getStatusCode());
        for (IInventoryDocumentLineItem line : getInventoryDocumentLineItems()) {
            line.startTemp();
        }
        for (IShipment shipment : getShipments()) {
            // For shipments the copy covers more than status: each shipment line's ship quantity
            // and status are copied as well.
            shipment.setTempShipmentStatusCode(shipment.getShipmentStatusCode());
            for (IShipmentLineItem line : shipment.getShipmentLineItems()) {
                line.setTempShipQuantity(line.getShipQuantity());
                line.setTempStatusCode(line.getStatusCode());
            }
        }
        // Cartons copy only their status.
        for (ICarton carton : getCartons()) {
            carton.setTempCartonStatusCode(carton.getCartonStatusCode());
        }
    }

    /** {@inheritDoc} Copies the temporary statuses back into the stored ones. */
    public void commitTemp() {
        // Mirrors startTemp, writing each temporary value back over the stored one.
        setStatusCode(getTempStatusCode());
        // commitTemp is package-private on InventoryDocumentLineItemModel, so each line is cast to
        // that class; a line of any other implementation fails here with ClassCastException.
        for (IInventoryDocumentLineItem line : getInventoryDocumentLineItems()) {
            ((InventoryDocumentLineItemModel) line).commitTemp();
        }
        for (IShipment shipment : getShipments()) {
            shipment.setShipmentStatusCode(shipment.getTempShipmentStatusCode());
            for (IShipmentLineItem line : shipment.getShipmentLineItems()) {
                // Ship quantities return together with statuses, so a quantity edited in the temp
                // copy takes effect only at commit.
                line.setShipQuantity(line.getTempShipQuantity());
                line.setStatusCode(line.getTempStatusCode());
            }
        }
        for (ICarton carton : getCartons()) {
            carton.setCartonStatusCode(carton.getTempCartonStatusCode());
        }
    }
}
