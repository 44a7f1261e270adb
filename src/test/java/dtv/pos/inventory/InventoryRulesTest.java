/*
 * Checks the quantity limits of item transfer and pending-movement reconciliation, and what
 * initiating a supply count writes to its snapshot table. The transfer and reconcile helpers put
 * their inputs into the shared DefaultScope bean and then validate the rule that chainRule gives
 * for a chain name and rule class, so the scope values must be set before each validate call. The
 * count tests persist a count with its buckets and sheets, put the count into the scope, run
 * InitiateCountWorker, and then read INV_INVENTORY_COUNT_SNAPSHOT over plain JDBC. All data is the
 * in-memory database and seed that SaleTestSupport provides.
 */
package dtv.pos.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.inventory.count.InitiateCountWorker;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.inventory.movement.InventoryItemTransferModel;
import dtv.pos.inventory.movement.ValidateReconcileQuantityRule;
import dtv.pos.inventory.movement.ValidateTransferItemQuantityRule;
import dtv.pos.register.SaleTestSupport;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.InventoryCountId;
import dtv.xst.query.results.InventoryItemTransferResult;
import oracle.retail.xstore.inv.impl.InventoryConstants;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The quantities of the stock jobs: an item transfer may move no more than the source
 * bucket holds in this store (what the transfer already holds counts); a pending movement is
 * reconciled with no more than is left to reconcile, and no more than the chosen location holds
 * (setting QuantityUnavailableAction).
 */
class InventoryRulesTest extends SaleTestSupport {

    /**
     * Renders the result's message in the VIEW context, so assertions compare against the same
     * translated text the user sees.
     */
    private static String text(IValidationResult argResult) {
        return argResult.getMessage().toString(OutputContextType.VIEW);
    }

    /**
     * Each call overwrites the transfer item and quantity left in the scope by the previous call,
     * so every validation sees only its own inputs.
     */
    private static IValidationResult transfer(InventoryItemTransferResult argItem, String argQuantity) {
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM, argItem);
        scope.setValue(ValueKeys.ENTERED_ITEM_QUANTITY, new BigDecimal(argQuantity));
        return chainRule("ITEM_TRANSFER_ITEM", ValidateTransferItemQuantityRule.class).validate();
    }

    /**
     * The mug set (2002) has 20 units on hand here (12 more at store 2 do not count): 20 may move,
     * 21 may not, nor 0; with 15 already on the transfer, 5 more may move and 6 may not.
     */
    @Test
    void transferNoMoreThanOnHand() {
        // createBean autowires the model before retrieveSourceItem runs; the first result is taken
        // for item 2002 in location DEFAULT, bucket ON_HAND.
        InventoryItemTransferResult mugs = ctx.getAutowireCapableBeanFactory().createBean(InventoryItemTransferModel.class)
                .retrieveSourceItem("DEFAULT", "ON_HAND", "2002").get(0);
        // compareTo is used instead of equals so that a scale difference such as 20 against 20.00
        // still counts as equal.
        assertEquals(0, new BigDecimal("20").compareTo(mugs.getCurrentQuantity()));
        assertTrue(transfer(mugs, "20").isValid());
        IValidationResult over = transfer(mugs, "21");
        assertEquals(TranslationHelper.translate(Locale.US, "_itemTransferQuantityNotAvailable"), text(over));
        // Zero gets the less-than-zero message, so a quantity of 0 is refused the same way a
        // negative one would be.
        assertEquals(TranslationHelper.translate(Locale.US, "_itemTransferQuantityLessThanZero"), text(transfer(mugs, "0")));

        // With 15 already on the transfer, only 20 - 15 = 5 remain, so 5 passes and 6 fails.
        mugs.setTransferQuantity(new BigDecimal("15"));
        assertTrue(transfer(mugs, "5").isValid());
        assertFalse(transfer(mugs, "6").isValid());
    }

    /**
     * Passing null for the location leaves SELECTED_STOCK_LOCATION null in the scope, so only the
     * pending quantity limits the entry.
     */
    private static IValidationResult reconcile(IInventoryMovementPending argPending, IStockLedger argLocation,
            String argQuantity) {
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM, argPending);
        scope.setValue(ValueKeys.SELECTED_STOCK_LOCATION, argLocation);
        scope.setValue(ValueKeys.QUANTITY_FROM_INV_LOC, new BigDecimal(argQuantity));
        return chainRule("MOVEMENT_PENDING_LOCATION", ValidateReconcileQuantityRule.class).validate();
    }

    /**
     * The seeded sale of two units of 1002 is pending: 2 may be reconciled, 3 or 0 may not; from a
     * back room holding 1 unit, 2 may not.
     */
    @Test
    void reconcileNoMoreThanPendingOrInLocation() {
        // Takes the first unreconciled pending movement of store 1; the next assertion pins it to
        // the seeded sale of item 1002.
        IInventoryMovementPending pending = DataFactory.getObjectByQueryNoThrow(InventoryConstants.MOVEMENT_PENDING_QUERY,
                Map.of("argRetailLocationId", 1L, "argReconciledFlag", false)).get(0);
        assertEquals("1002", pending.getItemId());
        assertTrue(reconcile(pending, null, "2").isValid());
        String notPending = TranslationHelper.translate(Locale.US, "_movementPendingNotWhatNeedsReconciled");
        assertEquals(notPending, text(reconcile(pending, null, "3")));
        // Over-reconciling (3 of 2) and entering zero both give the same message.
        assertEquals(notPending, text(reconcile(pending, null, "0")));

        // The ledger row is only built in memory and never persisted; with a unit count of 1, the
        // request for 2 exceeds it.
        IStockLedger backRoom = DataFactory.createObject(IStockLedger.class);
        backRoom.setInvLocationId("BACKROOM");
        backRoom.setUnitcount(BigDecimal.ONE);
        IValidationResult short1 = reconcile(pending, backRoom, "2");
        assertFalse(short1.isValid(), "the back room holds 1 unit");
        // Only the start of the message is fixed here, so startsWith is used and the full text is
        // shown if the assertion fails.
        assertTrue(text(short1).startsWith("Only 1 available"), text(short1));
    }

    /**
     * A supply count (only the items on its sheets are snapshot) of two buckets, 1001 on the on-hand sheet and 1002
     * on the damaged one, both items in both buckets: initiating it snapshots each bucket's own items only.
     */
    @Test
    void initiateSnapshotsEachBucketsOwnItems() throws Exception {
        // Uses a JDBC connection to the same H2 URL to add DAMAGED stock for both items, so that
        // each bucket holds an item that is not on its own sheet.
        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO INV_STOCK_LEDGER (ORGANIZATION_ID, RETAIL_LOCATION_ID, INV_LOCATION_ID, BUCKET_ID,"
                    + " ITEM_ID, UNITCOUNT) VALUES (1, 1, 'DEFAULT', 'DAMAGED', '1001', 3), (1, 1, 'DEFAULT', 'DAMAGED', '1002', 2)");
        }
        InventoryCountId id = new InventoryCountId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setInventoryCountId("BUCKETS");
        IInventoryCount count = DataFactory.createObject(id, IInventoryCount.class);
        count.setTypeCode("SUPPLY_COUNT");
        count.setCountStatus("NEW");
        count.setInventoryLocationId("DEFAULT");
        // The count and both sheets are saved in one makePersistent call; countSheet has already
        // attached the buckets to the count.
        List<Object> persistables = new ArrayList<>();
        persistables.add(count);
        persistables.add(countSheet(count, 1, "ON_HAND", "1001"));
        persistables.add(countSheet(count, 2, "DAMAGED", "1002"));
        DataFactory.makePersistent(persistables);
        // The worker takes the count from the scope, so the value must be set before performWork.
        ctx.getBean(DefaultScope.class).setValue(ValueKeys.CURRENT_INVENTORY_COUNT, count);
        new InitiateCountWorker().performWork();

        // ORDER BY fixes the list order, and DAMAGED sorts before ON_HAND, which gives the
        // expected order of the two entries.
        List<String> snapshot = new ArrayList<>();
        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT INVENTORY_BUCKET_ID, ITEM_ID FROM INV_INVENTORY_COUNT_SNAPSHOT"
                        + " WHERE INVENTORY_COUNT_ID = 'BUCKETS' ORDER BY INVENTORY_BUCKET_ID, ITEM_ID")) {
            while (rs.next()) {
                snapshot.add(rs.getString(1) + " " + rs.getString(2));
            }
        }
        // Exactly one row per bucket: a stray ON_HAND 1002 or DAMAGED 1001 row would make the list
        // longer and fail the test.
        assertEquals(List.of("DAMAGED 1002", "ON_HAND 1001"), snapshot);
    }

    /**
     * A supply count whose sheet holds 2100 items (MAX_CYCLE_COUNT_SIZE raised above 2000 lets it through): each
     * of them is snapshot, not only the first 2000.
     */
    @Test
    void initiateSnapshotsMoreThan2000Items() throws Exception {
        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                Statement st = c.createStatement()) {
            // H2's SYSTEM_RANGE yields X from 1 to 2100, which creates items N1 to N2100, each
            // with one ON_HAND unit in DEFAULT.
            st.executeUpdate("INSERT INTO ITM_ITEM (ORGANIZATION_ID, ITEM_ID) SELECT 1, 'N' || X FROM SYSTEM_RANGE(1, 2100)");
            st.executeUpdate("INSERT INTO INV_STOCK_LEDGER (ORGANIZATION_ID, RETAIL_LOCATION_ID, INV_LOCATION_ID, BUCKET_ID,"
                    + " ITEM_ID, UNITCOUNT) SELECT 1, 1, 'DEFAULT', 'ON_HAND', 'N' || X, 1 FROM SYSTEM_RANGE(1, 2100)");
        }
        InventoryCountId id = new InventoryCountId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setInventoryCountId("MANY");
        IInventoryCount count = DataFactory.createObject(id, IInventoryCount.class);
        count.setTypeCode("SUPPLY_COUNT");
        count.setCountStatus("NEW");
        count.setInventoryLocationId("DEFAULT");
        // The sheet starts with N1, and the loop adds N2 to N2100, which makes 2100 lines in one
        // bucket.
        IInventoryCountSheet sheet = countSheet(count, 1, "ON_HAND", "N1");
        for (int i = 2; i <= 2100; i++) {
            IInventoryCountSheetLineItem line = DataFactory.createObject(IInventoryCountSheetLineItem.class);
            line.setItemId("N" + i);
            line.setInventoryBucketId("ON_HAND");
            sheet.addInventoryCountSheetLineItem(line);
        }
        DataFactory.makePersistent(List.of(count, sheet));
        ctx.getBean(DefaultScope.class).setValue(ValueKeys.CURRENT_INVENTORY_COUNT, count);
        new InitiateCountWorker().performWork();

        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INV_INVENTORY_COUNT_SNAPSHOT WHERE INVENTORY_COUNT_ID = 'MANY'")) {
            // COUNT(*) always returns exactly one row, so next() is called without checking its
            // result.
            rs.next();
            assertEquals(2100, rs.getInt(1));
        }
    }

    /* Adds a bucket to the count, and its sheet of one item. */
    private static IInventoryCountSheet countSheet(IInventoryCount argCount, int argNumber, String argBucketId,
            String argItemId) {
        // Adds a bucket with count cycle 1 to the count, then builds a sheet with the same
        // organization, store, count id, cycle and bucket, holding a single line. Nothing is saved
        // here; the caller persists the sheet together with the count.
        IInventoryCountBucket bucket = DataFactory.createObject(IInventoryCountBucket.class);
        bucket.setInventoryBucketId(argBucketId);
        bucket.setCountCycle(1);
        argCount.addInventoryCountBucket(bucket);
        IInventoryCountSheet sheet = DataFactory.createObject(IInventoryCountSheet.class);
        sheet.setOrganizationId(1L);
        sheet.setRetailLocationId(1L);
        sheet.setInventoryCountId(argCount.getInventoryCountId());
        sheet.setCountSheetNumber(argNumber);
        sheet.setCountCycle(1);
        sheet.setInventoryBucketId(argBucketId);
        IInventoryCountSheetLineItem line = DataFactory.createObject(IInventoryCountSheetLineItem.class);
        line.setItemId(argItemId);
        line.setInventoryBucketId(argBucketId);
        sheet.addInventoryCountSheetLineItem(line);
        return sheet;
    }
}
