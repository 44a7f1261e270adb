package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.count.CountType;
import dtv.pos.inventory.count.InventoryCountMainEditModel;
import dtv.pos.offlinepos.OfflinePosUtil;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.pos.kits.KitComponentDetailResult;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IInventoryValidDestinations;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.InventoryCountId;
import dtv.xst.dao.inv.InventoryCountSheetId;
import dtv.xst.dao.inv.InventoryLocationId;
import dtv.xst.dao.inv.StockLedgerId;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;
import dtv.xst.dao.loc.ITemporaryStoreRequest;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.xstore.inv.impl.InventoryConstants;
import oracle.retail.xstore.inv.impl.lookup.resp.AvailableLocResult;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the inventory jobs (counts, receiving, shipping, transfers, replenishment, locator, store layout,
 * serial exchange), flights and offline transactions through the program, from the back office menus.
 */
public class InventoryJobsTest extends JobTestSupport {

    private static final IQueryKey<ITemporaryStoreRequest> TEMP_STORE_REQUESTS =
            new QueryKey<>("TEMP_STORE_REQUEST", ITemporaryStoreRequest.class);
    private static final IQueryKey<IInventoryCountSection> COUNT_SECTIONS =
            new QueryKey<>("INVENTORY_COUNT_SECTIONS", IInventoryCountSection.class);

    @BeforeAll
    static void signOn() throws Exception {
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "NO", null);
        assertEquals("MAIN_MENU", prompt());
    }

    /** Each job starts at the main menu (after a failed job, the menu is started again). */
    @BeforeEach
    void atMainMenu() throws Exception {
        toMainMenu();
    }

    /**
     * A cycle count beginning today, of two items (an unknown item refused) is started and counted; one item is short, so its
     * recount sheet follows and is counted too; completing the count adjusts the ledger of that item only.
     */
    @Test
    void inventoryCount() throws Exception {
        createCount(CountType.CYCLE_COUNT, "Shelf count");
        answer("CYCLE_COUNT_ITEMS_ADD_ITEM", "ACCEPT", "1001");
        answer("CYCLE_COUNT_ITEMS_ADD_ITEM", "ACCEPT", "9999");
        answer("ACCEPT", null);
        answer("CYCLE_COUNT_ITEMS_ADD_ITEM", "ACCEPT", "1002");
        start("CYCLE_COUNT_ITEMS_EXIT");
        answer("CYCLE_COUNT_ITEMS_EXIT", "YES", null);
        assertEquals("INVENTORY_COUNT_MAIN", form());
        InventoryCountMainEditModel main = (InventoryCountMainEditModel) model.getEditModel(form());
        String countId = main.getCountId();
        menu("INVENTORY_COUNT_INITIATE");
        answer("INVENTORY_COUNT_MAIN_SELECT_OPTION", "ACCEPT", null);
        BigDecimal onHand = stock("1002");
        // the item entered (not the first line, selected) takes the quantity: it matches the stock
        answer("INVENTORY_COUNT_SHEET_ADD_ITEM", "ACCEPT", "1002");
        answer("INVENTORY_COUNT_SHEET_ITEM_QUANTITY", "ACCEPT", onHand.toPlainString());
        answer("INVENTORY_COUNT_SHEET_ADD_ITEM", "ACCEPT", "1001");
        answer("INVENTORY_COUNT_SHEET_ITEM_QUANTITY", "ACCEPT", "37");
        start("INVENTORY_COUNT_SHEET_EXIT");
        answer("INVENTORY_COUNT_SHEET_EXIT", "YES", null);
        submit(1);
        answer("INVENTORY_COUNT_VARIANCES_CREATED_NOTIFY", "ACCEPT", null);
        // a submitted sheet is not submitted again (no recount of the recount)
        submit(1);
        answer("ACCEPT", null);
        assertEquals("INVENTORY_COUNT_MAIN_SELECT_OPTION", prompt());
        assertNull(DataFactory.getObjectByIdNoThrow(sheetId(countId, 3)));
        // the recount sheet holds the item short of its snapshot only
        IInventoryCountSheet recount = DataFactory.getObjectById(sheetId(countId, 2));
        assertEquals(1, recount.getCountSheetLineItems().size());
        assertEquals("1001", recount.getCountSheetLineItems().get(0).getItemId());
        main = (InventoryCountMainEditModel) model.getEditModel("INVENTORY_COUNT_MAIN");
        main.setSelection(sheetResult(main, 2));
        answer("INVENTORY_COUNT_MAIN_SELECT_OPTION", "ACCEPT", null);
        answer("INVENTORY_COUNT_SHEET_ADD_ITEM", "ACCEPT", "1001");
        answer("INVENTORY_COUNT_SHEET_ITEM_QUANTITY", "ACCEPT", "37");
        start("INVENTORY_COUNT_SHEET_EXIT");
        answer("INVENTORY_COUNT_SHEET_EXIT", "YES", null);
        recount = DataFactory.getObjectById(sheetId(countId, 2));
        assertEquals(0, new BigDecimal("37").compareTo(recount.getCountSheetLineItems().get(0).getQuantity()));
        submit(2);
        answer("INVENTORY_COUNT_COMPLETE_NOTIFY", "ACCEPT", null);
        menu("INVENTORY_COUNT_COMPLETE");
        answer("INVENTORY_COUNT_COMPLETE_NOTIFY", "ACCEPT", null);
        answer("INVENTORY_COUNT_MAIN_SELECT_OPTION", "BACK", null); // Back leaves the completed count
        assertNotEquals("INVENTORY_COUNT_COMPLETE_NOTIFY", prompt());
        InventoryCountId countKey = new InventoryCountId();
        countKey.setOrganizationId(1L);
        countKey.setRetailLocationId(1L);
        countKey.setInventoryCountId(countId);
        assertEquals("COMPLETE", ((IInventoryCount) DataFactory.getObjectById(countKey)).getCountStatus());
        assertEquals(0, new BigDecimal("37").compareTo(stock("1001")));
        assertEquals(0, onHand.compareTo(stock("1002")));
        assertEquals(0, new BigDecimal("20").compareTo(stock("2002")));
    }

    /**
     * A supply count (no automatic recounts) of two of its items, an item not on the sheet refused, then added with
     * Add item: its sheet is submitted and the count completed; the items counted are adjusted, the uncounted ones not.
     */
    @Test
    void supplyCount() throws Exception {
        createCount(CountType.SUPPLY_COUNT, "Supplies");
        menu("INVENTORY_COUNT_INITIATE");
        answer("INVENTORY_COUNT_MAIN_SELECT_OPTION", "ACCEPT", null);
        BigDecimal onHand = stock("2003");
        answer("INVENTORY_COUNT_SHEET_ADD_ITEM", "ACCEPT", "2001");
        answer("INVENTORY_COUNT_SHEET_ITEM_QUANTITY", "ACCEPT", "45");
        answer("INVENTORY_COUNT_SHEET_ADD_ITEM", "ACCEPT", "9999");
        answer("ACCEPT", null);
        answer("INVENTORY_COUNT_SHEET_ADD_ITEM", "ACCEPT", "2004");
        answer("INVENTORY_COUNT_SHEET_ITEM_QUANTITY", "ACCEPT", "18");
        press("INVENTORY_COUNT_SHEET_NEW_ITEM");
        answer("INVENTORY_COUNT_SHEET_NEW_ITEM", "ACCEPT", "1001");
        answer("INVENTORY_COUNT_SHEET_NEW_ITEM_QUANTITY", "ACCEPT", "6");
        start("INVENTORY_COUNT_SHEET_EXIT");
        answer("INVENTORY_COUNT_SHEET_EXIT", "YES", null);
        submit(1);
        menu("INVENTORY_COUNT_COMPLETE");
        answer("INVENTORY_COUNT_COMPLETE_NOTIFY", "ACCEPT", null);
        assertEquals(0, new BigDecimal("45").compareTo(stock("2001")));
        assertEquals(0, new BigDecimal("18").compareTo(stock("2004")));
        assertEquals(0, onHand.compareTo(stock("2003")));
        assertEquals(0, new BigDecimal("6").compareTo(stock("1001")));
    }

    /**
     * Submit with no count sheet chosen on the count's main screen says so and submits nothing, not the sheet counted
     * before; the count is cancelled.
     */
    @Test
    void submitWithoutSheet() throws Exception {
        createCount(CountType.SUPPLY_COUNT, "Supplies");
        menu("INVENTORY_COUNT_INITIATE");
        answer("INVENTORY_COUNT_MAIN_SELECT_OPTION", "ACCEPT", null);
        answer("INVENTORY_COUNT_SHEET_ADD_ITEM", "ACCEPT", "2001");
        answer("INVENTORY_COUNT_SHEET_ITEM_QUANTITY", "ACCEPT", "45");
        start("INVENTORY_COUNT_SHEET_EXIT");
        answer("INVENTORY_COUNT_SHEET_EXIT", "YES", null);
        InventoryCountMainEditModel main = (InventoryCountMainEditModel) model.getEditModel("INVENTORY_COUNT_MAIN");
        main.getSelectionModel().clearSelection();
        menu("INVENTORY_COUNT_SUBMIT_SHEET");
        answer("INVENTORY_COUNT_NO_SHEET_SELECTED", "ACCEPT", null);
        assertEquals("INVENTORY_COUNT_MAIN_SELECT_OPTION", prompt());
        assertEquals("SAVED", ((IInventoryCountSheet) DataFactory.getObjectById(sheetId(main.getCountId(), 1))).getSheetStatus());
        start("INVENTORY_COUNT_CANCEL");
        answer("INVENTORY_COUNT_CANCEL", "YES", null);
    }

    /**
     * A kit counted on a cycle count's sheet (3100 = 2 x 3001 + 3002, 3 counted) lists its components at the
     * quantities that go to the sheet; the count is cancelled.
     */
    @Test
    void kitCountListsComponents() throws Exception {
        createCount(CountType.CYCLE_COUNT, "Kit count");
        answer("CYCLE_COUNT_ITEMS_ADD_ITEM", "ACCEPT", "3100");
        start("CYCLE_COUNT_ITEMS_EXIT");
        answer("CYCLE_COUNT_ITEMS_EXIT", "YES", null);
        menu("INVENTORY_COUNT_INITIATE");
        answer("INVENTORY_COUNT_MAIN_SELECT_OPTION", "ACCEPT", null);
        answer("INVENTORY_COUNT_SHEET_ADD_ITEM", "ACCEPT", "3100");
        answer("INVENTORY_COUNT_SHEET_ITEM_QUANTITY", "ACCEPT", "3");
        assertEquals("KIT_DETAIL", prompt());
        List<String> listed = new ArrayList<>();
        for (Object element : model.getListPromptModel().getElements()) {
            listed.add((element instanceof KitComponentDetailResult) ? ((KitComponentDetailResult) element).getQuantity()
                    + " x " + ((KitComponentDetailResult) element).getComponentItemId() : String.valueOf(element));
        }
        assertEquals(List.of("6 x 3001", "3 x 3002"), listed);
        answer("KIT_DETAIL", "ACCEPT", null);
        start("INVENTORY_COUNT_SHEET_EXIT");
        answer("INVENTORY_COUNT_SHEET_EXIT", "YES", null);
        start("INVENTORY_COUNT_CANCEL");
        answer("INVENTORY_COUNT_CANCEL", "YES", null);
    }

    /* Creates a count of the type, beginning today, from the back office's inventory menu. */
    private static void createCount(CountType argType, String argDescription) throws InterruptedException {
        menu("BACK_OFFICE");
        menu("INVENTORY_MENU");
        menu("INVENTORY_COUNT_CREATE");
        IEditModel create = model.getEditModel("INVENTORY_COUNT_CREATE");
        create.setValue("countType", argType);
        create.setValue("beginDate", DateUtils.clearTime(new Date()));
        create.setValue("countDescription", argDescription);
        answer("ACCEPT", create);
    }

    /* Chooses a sheet of the count's main screen and submits it. */
    private static void submit(int argSheetNumber) throws InterruptedException {
        InventoryCountMainEditModel main = (InventoryCountMainEditModel) model.getEditModel("INVENTORY_COUNT_MAIN");
        main.setSelection(sheetResult(main, argSheetNumber));
        assertEquals("INVENTORY_COUNT_MAIN_SELECT_OPTION", prompt());
        menu("INVENTORY_COUNT_SUBMIT_SHEET");
    }

    private static InventoryCountSheetResult sheetResult(InventoryCountMainEditModel argMain, int argSheetNumber) {
        for (Object sheet : argMain.getModel().getElements()) {
            if (((InventoryCountSheetResult) sheet).getCountSheetNumber() == argSheetNumber) {
                return (InventoryCountSheetResult) sheet;
            }
        }
        throw new AssertionError("no count sheet " + argSheetNumber);
    }

    private static InventoryCountSheetId sheetId(String argCountId, int argSheetNumber) {
        InventoryCountSheetId id = new InventoryCountSheetId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setInventoryCountId(argCountId);
        id.setCountSheetNumber(argSheetNumber);
        return id;
    }

    /** A new inventory location: without an id, then without a name it is refused; with both it is saved. */
    @Test
    void newInventoryLocation() throws Exception {
        menu("INVENTORY_MENU");
        menu("INVENTORY_LOCATION_MAINTENANCE");
        answer("NEW", model.getEditModel("INVENTORY_LOCATION_SEARCH"));
        IEditModel location = model.getEditModel("INVENTORY_LOCATION_MAINTENANCE");
        location.setValue("locationDescription", "Garden shed");
        answer("ACCEPT", location);
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        location = model.getEditModel("INVENTORY_LOCATION_MAINTENANCE");
        location.setValue("locationId", "SHED");
        location.setValue("locationDescription", "");
        answer("ACCEPT", location);
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        location = model.getEditModel("INVENTORY_LOCATION_MAINTENANCE");
        location.setValue("locationDescription", "Garden shed");
        answer("ACCEPT", location);
        InventoryLocationId id = new InventoryLocationId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setLocationId("SHED");
        assertEquals("Garden shed", ((IInventoryLocation) DataFactory.getObjectById(id)).getName());
    }

    /** An empty inventory location is deleted: it is gone from the store's locations. */
    @Test
    void deleteInventoryLocation() throws Exception {
        sql("INSERT INTO INV_INVENTORY_LOCATION (ORGANIZATION_ID, RETAIL_LOCATION_ID, LOCATION_ID, ACTIVE, NAME, SYSTEM_LOCATION)"
                + " VALUES (1, 1, 'ATTIC', TRUE, 'Attic', FALSE)");
        menu("INVENTORY_MENU");
        menu("INVENTORY_LOCATION_MAINTENANCE");
        answer("LIST_ALL", model.getEditModel("INVENTORY_LOCATION_SEARCH"));
        for (Object location : model.getListPromptModel().getElements()) {
            if ("ATTIC".equals(((IInventoryLocation) location).getLocationId())) {
                answer("INVENTORY_LOCATION_SEARCH_RESULTS", "ACCEPT", location);
                break;
            }
        }
        menu("DELETE_INVENTORY_LOCATION");
        answer("DELETE_INVENTORY_LOCATION", "YES", null);
        InventoryLocationId id = new InventoryLocationId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setLocationId("ATTIC");
        assertNull(DataFactory.getObjectByIdNoThrow(id));
    }

    /**
     * A store transfer from store 2 is received: a carton with 3 units of an item changed to 5, the document closed;
     * opened again, its carton is refused.
     */
    @Test
    void receiving() throws Exception {
        menu("INVENTORY_MENU");
        menu("RECEIVING");
        answer("NEW", model.getEditModel("INVENTORY_CONTROL_SEARCH"));
        // no document type: refused
        answer("ACCEPT", model.getEditModel("RECEIVING_NEW_DOCUMENT"));
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        IEditModel document = model.getEditModel("RECEIVING_NEW_DOCUMENT");
        document.setValue("documentId", "ST-2-100");
        document.setValue("documentSubtypeCode", document.getEnumeratedPossibleValues("documentSubtypeCode").get(1));
        document.setValue("receivedFrom", document.getEnumeratedPossibleValues("receivedFrom").get(0));
        answer("ACCEPT", document);
        BigDecimal onHand = stock("1002");
        answer("CARTON_SCAN", "ACCEPT", "C1");
        answer("RECEIVING_ITEM_SCAN", "ACCEPT", "1002");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "3");
        // Change quantity: the line's total becomes 5
        press("RECEIVING_CHANGE_QUANTITY");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "5");
        // back to the cartons: a second carton is the one opened
        press("RECEIVING_CARTON");
        answer("CARTON_SCAN", "ACCEPT", "C2");
        answer("RECEIVING_ITEM_SCAN", "ACCEPT", "1001");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "2");
        IEditModel carton = model.getEditModel("RECEIVING_CARTON_LIST");
        assertEquals("C2", carton.getValue("cartonId"));
        IInventoryDocument received = ctx.getBean(DefaultScope.class).getValue(ValueKeys.CURRENT_INV_DOC);
        start("RECEIVING_SAVE");
        answer("AUTO_CLOSE_ASN", "YES", null);
        IInventoryDocument saved = DataFactory.getObjectById(received.getObjectId());
        assertEquals("CLOSED", saved.getStatusCode());
        assertEquals(0, new BigDecimal("5").compareTo(saved.getInventoryDocumentLineItems().get(0).getUnitCount()));
        assertEquals(0, onHand.add(new BigDecimal("5")).compareTo(stock("1002")));
        // a search of another type of document does not find it
        assertTrue(ctx.getBean(InventoryHelper.class)
                .getInvControlDocs(List.of(), InventoryDocumentType.SHIPPING, 1, true).stream()
                .noneMatch(d -> "RECEIVING".equals(d.getDocType())));
        // opened again, the closed document is shown, but its carton takes no items
        toMainMenu();
        menu("INVENTORY_MENU");
        menu("RECEIVING");
        IEditModel search = model.getEditModel("INVENTORY_CONTROL_SEARCH");
        search.setValue("documentId", "ST-2-100");
        answer("ACCEPT", search);
        answer("CARTON_SCAN", "ACCEPT", "C1");
        assertEquals("INVENTORY_MENU", prompt());
    }

    /** A purchase order, received from the vendor chosen, is opened for receiving with its PO number. */
    @Test
    void receivingPurchaseOrder() throws Exception {
        menu("INVENTORY_MENU");
        menu("RECEIVING");
        answer("NEW", model.getEditModel("INVENTORY_CONTROL_SEARCH"));
        IEditModel document = model.getEditModel("RECEIVING_NEW_DOCUMENT");
        document.setValue("documentId", "PO-100");
        document.setValue("documentSubtypeCode", document.getEnumeratedPossibleValues("documentSubtypeCode").get(0));
        // no vendor chosen: refused
        answer("ACCEPT", document);
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        document.setValue("receivedFrom", document.getEnumeratedPossibleValues("receivedFrom").get(0));
        answer("ACCEPT", document);
        answer("PO_NUMBER", "ACCEPT", "4711");
        assertEquals("CARTON_SCAN", prompt());
        IInventoryDocument po = ctx.getBean(DefaultScope.class).getValue(ValueKeys.CURRENT_INV_DOC);
        assertEquals("4711", po.getPoReferenceNumber());
        assertEquals("300", po.getOriginatorId());
        // left without saving: nothing to roll back, no error
        start("RECEIVING_CANCEL");
        answer("NO", null);
        assertNotEquals("ERROR_NOTIFY", prompt());
    }

    /** An item is shipped to store 2 by a store transfer (2 units, changed to 3), with carrier and tracking. */
    @Test
    void shipping() throws Exception {
        menu("INVENTORY_MENU");
        menu("SHIPPING");
        answer("NEW", model.getEditModel("INVENTORY_CONTROL_SEARCH"));
        IEditModel document = model.getEditModel("SHIP_DOCUMENT_NEW");
        document.setValue("documentId", "ST-1-200");
        document.setValue("documentSubtypeCode", document.getEnumeratedPossibleValues("documentSubtypeCode").get(0));
        document.setValue("shipTo", document.getEnumeratedPossibleValues("shipTo").get(0));
        document.setValue("shipper", "FEDEX");
        answer("ACCEPT", document);
        answer("SHIPPING_ITEM_SCAN", "ACCEPT", "1003");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "2");
        // Change quantity: the line's 2 become 3, its stock taken again
        press("SHIPPING_CHANGE_QUANTITY");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "3");
        // Change document: the form shows the document's ship-to and its address; OK goes back to its items
        press("SHIPPING_EDIT_DOCUMENT");
        IEditModel change = model.getEditModel("SHIP_DOCUMENT_NEW");
        assertEquals("2", ((IInventoryValidDestinations) change.getValue("shipTo")).getDestinationId());
        assertEquals("20 River Road", change.getValue("shipToAddress1"));
        answer("ACCEPT", change);
        assertEquals("SHIPPING_ITEM_SCAN", prompt());
        IInventoryDocument shipped = ctx.getBean(DefaultScope.class).getValue(ValueKeys.CURRENT_INV_DOC);
        start("SHIPPING_SHIP");
        answer("SHIP_SHIPPER_METHOD", "ACCEPT", model.getListPromptModel().getElements().get(0));
        IEditModel tracking = model.getEditModel("SHIP_MANUAL_TRACKING_NUMBER");
        tracking.setValue("trackingNumber", "1Z999");
        answer("ACCEPT", tracking);
        answer("PROMPT_FOR_SHIP", "YES", null);
        IInventoryDocument saved = DataFactory.getObjectById(shipped.getObjectId());
        assertEquals("CLOSED", saved.getStatusCode());
        assertEquals("1Z999", saved.getShipments().get(0).getTrackingNumber());
        assertEquals(0, new BigDecimal("22").compareTo(stock("1003")));
    }

    /**
     * Four units of an item move from the sales floor to the back room (a second item is voided on the
     * transfer); the transfer report is printed.
     */
    @Test
    void itemTransfer() throws Exception {
        menu("INVENTORY_MENU");
        menu("ITEM_TRANSFER");
        BigDecimal onHand = stock("1001");
        BigDecimal floor = stock("DEFAULT", "2001");
        onHandAt("INVENTORY_LOCATION_BUCKET_SELECTION", "DEFAULT");
        onHandAt("INVENTORY_LOCATION_BUCKET_SELECTION", "BACKROOM");
        answer("ITEM_TRANSFER_ITEM_SCAN", "ACCEPT", "2001");
        answer("ITEM_TRANSFER_QUANTITY", "ACCEPT", "6");
        // Change quantity replaces the 6 by 4
        press("ITEM_TRANSFER_CHANGE_QUANTITY");
        answer("ITEM_TRANSFER_QUANTITY", "ACCEPT", "4");
        // a second item, taken off again (Void item: the line last changed is the one selected)
        answer("ITEM_TRANSFER_ITEM_SCAN", "ACCEPT", "1001");
        answer("ITEM_TRANSFER_QUANTITY", "ACCEPT", "3");
        start("ITEM_TRANSFER_VOID_ITEM");
        assertEquals("ITEM_TRANSFER_ITEM_SCAN", prompt());
        start("ITEM_TRANSFER_SAVE");
        answer("REASON_CODE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals(0, floor.subtract(new BigDecimal("4")).compareTo(stock("DEFAULT", "2001")));
        assertEquals(0, new BigDecimal("4").compareTo(stock("BACKROOM", "2001")));
        assertEquals(0, onHand.compareTo(stock("DEFAULT", "1001")));
        assertTrue(Files.size(dataDir.resolve("report-printer.ps")) > 0);
    }

    /**
     * The pending stock movement of a sale (2 units) is reconciled from the sales floor, one unit at a time
     * (more than pending refused), then its quantity changed to both units at once: the floor's stock goes down by 2.
     */
    @Test
    void movementPending() throws Exception {
        menu("INVENTORY_MENU");
        menu("MOVEMENT_PENDING");
        assertEquals("INVENTORY_MOVEMENT_PENDING_DETAIL", form());
        menu("MOVEMENT_PENDING_RECONCILE");
        answer("ACCEPT", model.getEditModel("INVENTORY_LOCATION_SELECTION"));
        answer("MOVEMENT_PENDING_QUANTITY", "ACCEPT", "3");
        answer("ACCEPT", null);
        answer("MOVEMENT_PENDING_QUANTITY", "ACCEPT", "1");
        // the unit left is placed at once
        answer("ACCEPT", model.getEditModel("INVENTORY_LOCATION_SELECTION"));
        menu("MOVEMENT_PENDING_CHANGE_QUANTITY");
        answer("MOVEMENT_PENDING_QUANTITY", "ACCEPT", "2");
        answer("ACCEPT", model.getEditModel("INVENTORY_LOCATION_SELECTION"));
        answer("MOVEMENT_PENDING_QUANTITY", "ACCEPT", "2");
        start("MOVEMENT_PENDING_SAVE");
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", 1);
        params.put("argReconciledFlag", true);
        IInventoryMovementPending reconciled =
                DataFactory.getObjectByQueryNoThrow(InventoryConstants.MOVEMENT_PENDING_QUERY, params).get(0);
        assertEquals("1002", reconciled.getItemId());
        assertEquals(1, reconciled.getMovementPendingDetails().size());
        assertEquals("DEFAULT", reconciled.getMovementPendingDetails().get(0).getSourceLocationId());
        assertEquals(0, new BigDecimal("28").compareTo(stock("1002")));
    }

    /** The serial number of a watch sold earlier is exchanged (after a serial of no sale and one exchange cancelled): the sale records the new number. */
    @Test
    void serialExchange() throws Exception {
        Date saleDate = new SimpleDateFormat("yyyy-MM-dd").parse("2019-11-28");
        for (boolean cancel : new boolean[] {true, false}) {
            menu("INVENTORY_MENU");
            menu("PRE_SERIAL_EXCHANGE_CHAIN");
            if (cancel) {
                // a serial number of no sale: told, then the sale is asked again
                IEditModel search = model.getEditModel("EXCHANGE_SERIAL_NUMBER_RECEIPT");
                search.setValue("serialNumber", "SW-4711");
                answer("ACCEPT", search);
                assertEquals("NO_SALE_ITEM_FOUND_WITH_SERIAL_NUMBER_IN_EXCHANGE", prompt());
                press("PRE_SERIAL_EXCHANGE_CHAIN");
                assertEquals("EXCHANGE_SERIAL_NUMBER_RECEIPT", form());
            }
            IEditModel receipt = model.getEditModel("EXCHANGE_SERIAL_NUMBER_RECEIPT");
            receipt.setValue("origTransSeq", 2L);
            receipt.setValue("origLocationId", 1L);
            receipt.setValue("origWorkStationId", 8L);
            receipt.setValue("origTransBusinessDate", saleDate);
            answer("ACCEPT", receipt);
            // an exchange cancelled (No at the confirmation) leaves the sale's serial for the next one
            IRetailTransaction orig = ctx.getBean(DefaultScope.class).getValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
            assertEquals("SW-1001", orig.getLineItems(ISaleReturnLineItem.class).get(0).getSerialNumber());
            if (cancel) {
                IEditModel serial = model.getEditModel("INVENTORY_EXCHANGE_SERIAL_NUMBER");
                serial.setValue("itemSerialNumber", "SW-9");
                answer("ACCEPT_ENTRY", serial);
                answer("REASON_CODE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
                press("SERIAL_EXCHANGE_ROLLBACK_TRANS_START");
                toMainMenu();
            }
        }
        // no new serial number: refused
        answer("ACCEPT_ENTRY", model.getEditModel("INVENTORY_EXCHANGE_SERIAL_NUMBER"));
        assertEquals("New serial number is required.", model.getListPromptModel().getMessage().toString());
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        IEditModel serial = model.getEditModel("INVENTORY_EXCHANGE_SERIAL_NUMBER");
        serial.setValue("itemSerialNumber", "SW-2002");
        answer("ACCEPT_ENTRY", serial);
        answer("REASON_CODE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("PROMPT_EXCHANGE_CONFIRM", "YES", null);
        // its exchange line is numbered 1, not after the cancelled exchange's line
        assertEquals(1, lastTransaction().getRetailTransactionLineItems().get(0).getRetailTransactionLineItemSequence());
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setBusinessDate(saleDate);
        id.setWorkstationId(8L);
        id.setTransactionSequence(2L);
        IRetailTransaction sale = DataFactory.getObjectById(id);
        assertEquals("SW-2002", sale.getLineItems(ISaleReturnLineItem.class).get(0).getSerialNumber());
    }

    /** A replenishment order of two items is entered, submitted and printed. */
    @Test
    void replenishmentOrder() throws Exception {
        menu("INVENTORY_MENU");
        menu("REPLENISHMENT_NEW");
        answer("REASON_CODE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("REPLENISHMENT_SCAN_ITEM", "ACCEPT", "1001");
        answer("QUANTITY_TO_ORDER_ITEM_INPUT", "ACCEPT", "6");
        // an item not on file is refused; the item is asked for again
        answer("REPLENISHMENT_SCAN_ITEM", "ACCEPT", "9999");
        answer("ACCEPT", null);
        answer("REPLENISHMENT_SCAN_ITEM", "ACCEPT", "2002");
        answer("QUANTITY_TO_ORDER_ITEM_INPUT", "ACCEPT", "4");
        IInventoryDocument order = ctx.getBean(DefaultScope.class).getValue(ValueKeys.CURRENT_INV_DOC);
        long printed = Files.exists(dataDir.resolve("report-printer.ps")) ? Files.size(dataDir.resolve("report-printer.ps")) : 0;
        start("REPLENISHMENT_SUBMIT");
        answer("REPLENISHMENT_SUBMIT_ASK_PRINT_REQUEST_DETAIL", "YES", null);
        assertTrue(Files.size(dataDir.resolve("report-printer.ps")) > printed);
        IInventoryDocument saved = DataFactory.getObjectById(order.getObjectId());
        assertEquals("SUBMITTED", saved.getStatusCode());
        assertEquals("1001", saved.getInventoryDocumentLineItems().get(0).getInventoryItemId());
        assertEquals(0, new BigDecimal("6").compareTo(saved.getInventoryDocumentLineItems().get(0)
                .getInventoryReplenishmentDocumentLineItem().getOrderQuantity()));
    }

    /** The locator finds the other store that has an item in stock. */
    @Test
    void inventoryLocator() throws Exception {
        menu("INVENTORY_MENU");
        menu("INVENTORY_LOCATOR");
        IEditModel lookup = model.getEditModel("INVENTORY_LOCATOR_LOOKUP");
        lookup.setValue("itemId", "1001");
        answer("ACCEPT", lookup);
        assertEquals("INVENTORY_LOCATOR_LIST", prompt());
        AvailableLocResult found = (AvailableLocResult) model.getListPromptModel().getElements().get(0);
        assertEquals(2L, found.getRetailLocationId());
        assertEquals("Riverside Store", found.getStoreName());
    }

    /** A section holding two items (an unknown one refused) is added to the layout of the sales floor and saved. */
    @Test
    void storeLayout() throws Exception {
        menu("INVENTORY_MENU");
        menu("STORE_LAYOUT_MAINTENANCE");
        answer("INVENTORY_LOCATION_SEARCH_RESULTS", "ACCEPT", model.getListPromptModel().getElements().get(1));
        answer("STORE_LAYOUT_MAINT_BUCKETS", "ACCEPT", model.getListPromptModel().getElements().get(1));
        menu("STORE_LAYOUT_ADD_SECTION");
        answer("STORE_LAYOUT_MAINT_ADD_SECTION", "ACCEPT", "Front tables");
        menu("STORE_LAYOUT_ADD_ITEM");
        answer("STORE_LAYOUT_ADD_ITEM", "ACCEPT", "1001");
        assertEquals("STORE_LAYOUT_MAINT_SELECT_OPTION", prompt());
        menu("STORE_LAYOUT_ADD_ITEM");
        answer("STORE_LAYOUT_ADD_ITEM", "ACCEPT", "9999");
        answer("ERROR_MESSAGE", "ACCEPT", null);
        answer("STORE_LAYOUT_ADD_ITEM", "ACCEPT", "1002");
        assertEquals("STORE_LAYOUT_MAINT_SELECT_OPTION", prompt());
        start("STORE_LAYOUT_EXIT");
        answer("CANCEL_INVENTORY", "YES", null);
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", 1L);
        params.put("argInventoryLocationId", "DEFAULT");
        List<IInventoryCountSection> sections = DataFactory.getObjectByQueryNoThrow(COUNT_SECTIONS, params);
        assertEquals("Front tables", sections.get(0).getSectionId());
        assertEquals("1001", sections.get(0).getSectionDetails().get(0).getMerchandiseHierarchyId());
        assertEquals("1002", sections.get(0).getSectionDetails().get(1).getMerchandiseHierarchyId());
    }

    /** The sale of an offline mobile register is reviewed and accepted: it becomes a sale of the store, its item taken from stock. */
    @Test
    void offlineTransactionReview() throws Exception {
        // the record's total (a discount given offline) is not its line's sum
        try (java.sql.Connection db = java.sql.DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "")) {
            db.createStatement().executeUpdate("UPDATE CTL_OFFLINE_POS_TRANSACTION SET TRANS_TOTAL = 24.00");
        }
        menu("STORE_SERVICES_MENU");
        menu("OFFLINE_TRANSACTION_REVIEW");
        assertEquals("OFFLINE_TRANS_REVIEW", form());
        BigDecimal onHand = stock("1003");
        menu("OFFLINE_TRANSACTION_ACCEPT");
        PosTransactionId id = OfflinePosUtil.getPosTransIdUsingUUID("0F3B7C52-9E41-4C2A-8D1F-5A6B7C8D9E01");
        assertEquals(9L, id.getWorkstationId());
        IRetailTransaction sale = DataFactory.getObjectById(id);
        assertEquals("COMPLETE", sale.getTransactionStatusCode());
        assertEquals("1003", sale.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        assertEquals(0, new BigDecimal("25").compareTo(sale.getLineItems(ITenderLineItem.class).get(0).getAmount()));
        // the amount tendered is the tender's; the total is the record's, not its line's
        assertEquals(0, new BigDecimal("25").compareTo(sale.getAmountTendered()));
        assertAmount("24.00", sale.getTotal());
        assertEquals(0, onHand.subtract(BigDecimal.ONE).compareTo(stock("1003")));
        // and goes into the flash sales figures
        try (java.sql.Connection db = java.sql.DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                java.sql.ResultSet rs = db.createStatement().executeQuery(
                        "SELECT COUNT(*) FROM RPT_FLASH_SALES WHERE WORKSTATION_ID = 9")) {
            rs.next();
            assertTrue(rs.getInt(1) > 0);
        }
    }

    /**
     * A passenger's tax free flight is found; the sale started for it carries the flight and is tax exempt.
     * The next passenger is asked for again.
     */
    @Test
    void flightInformation() throws Exception {
        menu("STORE_SERVICES_MENU");
        menu("FLIGHT_INFORMATION");
        IEditModel flight = model.getEditModel("SEARCH_BY_FLIGHT_ID");
        flight.setValue("flightId", "BA296");
        flight.setValue("destinationAirport", "LHR");
        flight.setValue("seatNumber", "12A");
        answer("ACCEPT", flight);
        IRetailTransaction sale = (IRetailTransaction) ctx.getBean(TransactionScope.class).getTransaction();
        IRetailTransactionFlightInfo info = sale.getFlightInformation();
        assertEquals("BA296", info.getFlightNumber());
        assertEquals("LHR", info.getDestinationAirport());
        assertEquals("TAX_FREE", info.getTaxCalculationMode());
        assertEquals("AIRPORT_TAX_FREE", sale.getTaxExemption().getTaxExemptionId());
        start("CANCEL_TRANSACTION");
        start("MAIN_MENU");
        menu("STORE_SERVICES_MENU");
        menu("FLIGHT_INFORMATION");
        assertEquals("SEARCH_BY_FLIGHT_ID", form());
    }

    /* Chooses a location (by id) and its on-hand bucket in the form shown. */
    private static void onHandAt(String argForm, String argLocationId) throws InterruptedException {
        IEditModel where = model.getEditModel(argForm);
        for (Object location : where.getEnumeratedPossibleValues("inventoryLocation")) {
            if (argLocationId.equals(((IInventoryLocation) location).getLocationId())) {
                where.setValue("inventoryLocation", location);
            }
        }
        for (Object bucket : where.getEnumeratedPossibleValues("bucket")) {
            if ("ON_HAND".equals(((IInventoryLocationBucket) bucket).getBucketId())) {
                where.setValue("bucket", bucket);
            }
        }
        answer("ACCEPT", where);
    }

    /* The units of an item on hand at the store's default location. */
    private static BigDecimal stock(String argItemId) {
        return stock("DEFAULT", argItemId);
    }

    /* The units of an item on hand at a location of the store. */
    private static BigDecimal stock(String argLocationId, String argItemId) {
        StockLedgerId id = new StockLedgerId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setInvLocationId(argLocationId);
        id.setBucketId("ON_HAND");
        id.setItemId(argItemId);
        return ((IStockLedger) DataFactory.getObjectById(id)).getUnitcount();
    }
}
