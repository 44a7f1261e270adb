package dtv.pos.inventory.replenishment.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.NumberUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentCrossReference;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.inv.InventoryDocumentCrossReferenceId;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.inv.ShipmentLineItemId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Create Shipment(ASN) and Receiving Docs. To be run ONLY in the test env to simulate the enterprise system.
 * These documents will be left associated to Replenishment Order tables. The should be used to test Receving and
 * Shipping of Replenishment Doc.
 *  To activate, run the following in the command prompt. Changes will be persisted.
 *
 * java -Ddtv.pos.inventory.enterprise.update.test=true ..
 */
public class CreateMockShippingReceivingDocsOp extends Operation {

    /**
     * Fallback expected count for an order line whose order quantity is null or zero. For a
     * serialized line it is also the number of one-unit receiving lines created.
     */
    private static final BigDecimal NINETY_NINE = BigDecimal.valueOf(99);

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    /**
     * Creates inventory update documents from the current replenishment doc and persists them together with it.
     *
     * @param argEvent the {@link dtv.pos.iframework.event.IXstEvent} to be handled.
     * @return an unconditional complete {@link IOpResponse}.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The order is read from CURRENT_INV_DOC, the same key CreateNewReplenishmentOp fills.
        IInventoryDocument replenishmentDocument = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        List<IInventoryDocument> mockDevelopmentDocuments = createDummyDocuments(replenishmentDocument);

        // The order goes into the same persist call as the receiving doc because
        // createReceivingDoc changes the shipped quantity on its lines.
        List<IPersistable> persistable = new ArrayList<>();
        persistable.addAll(mockDevelopmentDocuments);
        persistable.add(replenishmentDocument);

        DataFactory.makePersistent(persistable);
        return HELPER.completeResponse();
    }

    /**
     * This does nothing unless overrided by system property  dtv.pos.inventory.enterprise.update.test.
     *
     * ex: -Ddtv.pos.inventory.enterprise.update.test=true ..
     * @return The value of the system property if set, otherwise false
     */
    @Override
    public boolean isOperationApplicable() {
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        // If it is absent or has any other value, the operation is not applied.
        return Boolean.getBoolean("dtv.pos.inventory.enterprise.update.test");
    }
    /**
     * Creates the mock documents simulating the receiving doc for an order.
     * @param argOrder order to create inv docs for
     * @return a list holding the receiving doc
     */
    protected List<IInventoryDocument> createDummyDocuments(IInventoryDocument argOrder) {
        List<IInventoryDocument> dummyDocuments = new ArrayList<>();
        dummyDocuments.add(createReceivingDoc(argOrder));
        return dummyDocuments;
    }

    /**
     * Creates an empty open document of the given type.
     */
    protected IInventoryDocument createEmptyInventoryDocument(InventoryDocumentType argDocType) {
        InventoryDocumentId journalId = new InventoryDocumentId();
        journalId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        journalId.setDocumentTypeCode(argDocType.getName());
        journalId.setRetailLocationId((long) _stationState.getRetailLocationId());
        // Each call takes the next value from the "INV_CTL_CONTROL" sequence, so every new
        // document gets its own id.
        journalId.setDocumentId(SequenceFactory.getNextStringValue("INV_CTL_CONTROL"));

        IInventoryDocument doc = null;

        doc = DataFactory.createObject(journalId, IInventoryDocument.class);

        doc.setLastActivityDate(_transDateProvider.getDate());
        // The new document starts with empty lists for shipments, cartons and lines, not null.
        doc.setShipments(new ArrayList<IShipment>());
        doc.setCartons(new ArrayList<ICarton>());
        doc.setInventoryDocumentLineItems(new ArrayList<IInventoryDocumentLineItem>());

        // The status set after startTemp stays pending until commitTemp. createReceivingDoc calls
        // commitTemp only after it adds the shipment.
        doc.startTemp();
        doc.setTempStatusCode("OPEN");
        doc.setRecordCreationType("HOME_OFFICE");

        return doc;
    }

    /**
     * Creates a purchase order receiving document with one carton holding lines for the order's non-void lines.
     */
    protected IInventoryDocument createReceivingDoc(IInventoryDocument argOrder) {
        IInventoryDocument receivingDoc = createEmptyInventoryDocument(InventoryDocumentType.RECEIVING);
        receivingDoc.setDocumentSubtypeCode("PURCHASE_ORDER");
        ICarton defaultCarton = DataFactory.createObject(ICarton.class);
        // The single carton reuses the receiving document's id as its carton id.
        defaultCarton.setCartonId(receivingDoc.getDocumentId());
        defaultCarton.setCartonStatusCode("OPEN");
        receivingDoc.addCarton(defaultCarton);
        // Add Line items
        List<IInventoryDocumentLineItem> lineItems = _replenishmentHelper.filterVoidLineItem(argOrder.getInventoryDocumentLineItems());
        for (IInventoryDocumentLineItem orderLine : lineItems) {
            BigDecimal expectedCount = orderLine.getInventoryReplenishmentDocumentLineItem().getOrderQuantity();
            // Example: an order quantity of null or 0 gives an expected count of 99, and an order
            // quantity of 5 stays 5.
            if (NumberUtils.isZeroOrNull(expectedCount)) {
                expectedCount = NINETY_NINE;
            }
            // Non-serialized item: one receiving line carries the whole expected count. The
            // shipped quantity copies the order quantity, not the fallback.
            if (!orderLine.getInventoryItem().getSerializedItem()) {
                orderLine.getInventoryReplenishmentDocumentLineItem().setShippedQuantity(orderLine.getInventoryReplenishmentDocumentLineItem().getOrderQuantity());
                IInventoryDocumentLineItem receivingLine = createRecievingLine(orderLine);
                receivingLine.setExpectedCount(expectedCount);
                defaultCarton.addInventoryDocumentLineItem(receivingLine);
                // The cross-reference key is read from the receiving line after it has been added
                // to the carton. The reference points back to the order line.
                IInventoryDocumentCrossReference linkedCost = makeInventoryLineCrossReference(receivingLine, orderLine);
                receivingLine.setInventoryLineCrossReference(linkedCost);
            } else {
                // Serialized;
                orderLine.getInventoryReplenishmentDocumentLineItem().setShippedQuantity(orderLine.getInventoryReplenishmentDocumentLineItem().getOrderQuantity());
                // intValue truncates the count. For example, 3 gives 3 lines, 2.5 gives 2 lines,
                // and the 99 fallback gives 99 lines.
                for (int i = 0; i < expectedCount.intValue(); i++) {
                    IInventoryDocumentLineItem receivingLine = createRecievingLine(orderLine);
                    receivingLine.setExpectedCount(NumberUtils.ONE);
                    defaultCarton.addInventoryDocumentLineItem(receivingLine);
                    IInventoryDocumentCrossReference linkedCost = makeInventoryLineCrossReference(receivingLine, orderLine);
                    receivingLine.setInventoryLineCrossReference(linkedCost);
                }
            }
        }
        // The shipment is added before commitTemp, so the temp changes are committed together with
        // it.
        _invHelper.addShipment(receivingDoc);
        receivingDoc.commitTemp();

        return receivingDoc;
    }

    /**
     * Create line item for Receiving Doc from Request Doc Line
     */
    protected IInventoryDocumentLineItem createRecievingLine(IInventoryDocumentLineItem argOrderLine) {
        // Only the type, the item and the creation type are set here. The caller sets the expected
        // count and the cross reference.
        IInventoryDocumentLineItem receivingLine = DataFactory.createObject(IInventoryDocumentLineItem.class);
        receivingLine.setLineItemTypeCode("ITEM");
        receivingLine.setInventoryItemId(argOrderLine.getInventoryItemId());
        receivingLine.setRecordCreationType("STORE");
        return receivingLine;
    }

    /**
     * Create a Shipment Line item from Inventory Document line and add it to the shipment
     */
    protected void createShipmentLineItem(IInventoryDocumentLineItem argLineItem, IShipment argShipment) {
        // The shipment line key is built from the document line's key plus the shipment's sequence
        // and the line's sequence.
        ShipmentLineItemId id = new ShipmentLineItemId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argLineItem.getRetailLocationId());
        id.setDocumentId(argLineItem.getDocumentId());
        id.setDocumentTypeCode(argLineItem.getDocumentTypeCode());
        id.setShipmentSequence(argShipment.getShipmentSequence());
        id.setLineItemSequence(argLineItem.getLineItemSequence());
        IShipmentLineItem shipItem = DataFactory.createObject(id, IShipmentLineItem.class);
        // The ship quantity is the line's quantity to allocate.
        shipItem.setShipQuantity(argLineItem.getQuantityToAllocate());
        argShipment.addLineItems(shipItem);
    }

    /**
     * Creates a new Shipping Line Item for Shipping Replen Doc.
     */
    protected IInventoryDocumentLineItem createShippingLine(IInventoryDocumentLineItem argOrderLine) {
        IInventoryDocumentLineItem shippingLine = DataFactory.createObject(IInventoryDocumentLineItem.class);
        shippingLine.setLineItemTypeCode("ITEM");
        shippingLine.setInventoryItemId(argOrderLine.getInventoryItemId());
        shippingLine.setRecordCreationType("STORE");
        return shippingLine;
    }

    /**
     * Creates a cross reference of item to item
     * @param argInvLineItem item being created
     * @param argLinkedOrderLineItem line in Order Doc that is being linked to
     * @return The linked IInventoryDocumentCrossReference
     */
    protected IInventoryDocumentCrossReference makeInventoryLineCrossReference(IInventoryDocumentLineItem argInvLineItem,
                                                                               IInventoryDocumentLineItem argLinkedOrderLineItem) {
        // The key comes from the new line. The cross-reference fields below identify the linked
        // order line.
        InventoryDocumentCrossReferenceId journalId = new InventoryDocumentCrossReferenceId();
        journalId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        journalId.setDocumentId(argInvLineItem.getDocumentId());
        journalId.setDocumentTypeCode(argInvLineItem.getDocumentTypeCode());
        journalId.setInventoryDocumentLineNumber(argInvLineItem.getInventoryDocumentLineNumber());
        journalId.setRetailLocationId(argInvLineItem.getRetailLocationId());
        IInventoryDocumentCrossReference line = DataFactory.createObject(journalId, IInventoryDocumentCrossReference.class);
        line.setCrossRefDocumentId(argLinkedOrderLineItem.getDocumentId());
        line.setCrossRefDocumentTypeCode(argLinkedOrderLineItem.getDocumentTypeCode());
        line.setCrossRefLineNumber(argLinkedOrderLineItem.getInventoryDocumentLineNumber());
        line.setCrossRefRetailLocationId(argLinkedOrderLineItem.getRetailLocationId());
        return line;
    }

}
