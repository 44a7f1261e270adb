package dtv.data2.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.exception.PersistenceException;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.constraint.SourceInstanceOfConstraint;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IQuickItem;
import dtv.xst.dao.itm.QuickItemId;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.query.results.QuickItemQueryResult;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The data layer the jobs save and read through: models made, saved and read back with their
 * lines, updates and deletes of lines, the not-found error paths, transient models, a failed save,
 * and the optional parts of a named query. An in-memory database with the seed data.
 */
class DataFactoryTest {

    private static final AtomicLong SEQ = new AtomicLong(9000);
    private static final Date BUSINESS_DATE = new Date(1_700_000_000_000L / 86_400_000L * 86_400_000L);

    @BeforeAll
    static void database() throws Exception {
        System.setProperty("dtv.data.dir", Files.createTempDirectory("dftest").toString());
        System.setProperty("dtv.data.url", "jdbc:h2:mem:df" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    private static PosTransactionId newId() {
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(1);
        id.setRetailLocationId(1);
        id.setBusinessDate(BUSINESS_DATE);
        id.setWorkstationId(1);
        id.setTransactionSequence(SEQ.incrementAndGet());
        return id;
    }

    private static IRetailTransaction newSale(String... argItemIds) {
        IRetailTransaction trans = DataFactory.createObject(newId(), IRetailTransaction.class);
        trans.setTransactionTypeCode("RETAIL_SALE");
        trans.setTransactionStatusCode("NEW");
        for (String itemId : argItemIds) {
            ISaleReturnLineItem line = DataFactory.createObject(ISaleReturnLineItem.class);
            line.setItemId(itemId);
            line.setQuantity(BigDecimal.ONE);
            line.setUnitPrice(new BigDecimal("2.50"));
            trans.addRetailTransactionLineItem(line);
        }
        return trans;
    }

    /** A sale with item and tender lines is read back as saved: lines in order, each of its kind. */
    @Test
    void transactionWithLinesRoundTrip() {
        IRetailTransaction trans = newSale("1001", "2001");
        ITenderLineItem tender = DataFactory.createObject(ITenderLineItem.class);
        tender.setTenderId("USD_CURRENCY");
        tender.setAmount(new BigDecimal("5.00"));
        trans.addRetailTransactionLineItem(tender);
        DataFactory.makePersistent(trans);
        assertFalse(trans.isNew(), "a saved model is no longer new");

        IPosTransaction read = DataFactory.getObjectById(trans.getObjectId());
        assertTrue(read instanceof IRetailTransaction, "read back as the interface it was made of");
        List<ISaleReturnLineItem> lines = read.getLineItems(ISaleReturnLineItem.class);
        assertEquals(Arrays.asList("1001", "2001"), Arrays.asList(lines.get(0).getItemId(), lines.get(1).getItemId()));
        assertEquals(Arrays.asList(1, 2), Arrays.asList(lines.get(0).getRetailTransactionLineItemSequence(),
                lines.get(1).getRetailTransactionLineItemSequence()));
        assertEquals(0, new BigDecimal("2.50").compareTo(lines.get(1).getUnitPrice()));
        List<ITenderLineItem> tenders = read.getLineItems(ITenderLineItem.class);
        assertEquals(1, tenders.size());
        assertEquals(3, tenders.get(0).getRetailTransactionLineItemSequence());
        assertEquals(0, new BigDecimal("5").compareTo(tenders.get(0).getAmount()));
    }

    /** A model read, changed and saved again keeps the change; a line taken off the list is deleted. */
    @Test
    void updateAndRemovedLineAreStored() {
        IRetailTransaction trans = newSale("1001", "2001");
        DataFactory.makePersistent(trans);

        IRetailTransaction read = DataFactory.getObjectById(trans.getObjectId());
        read.setTransactionStatusCode("COMPLETE");
        read.removeRetailTransactionLineItem(read.getLineItems(ISaleReturnLineItem.class).get(0));
        DataFactory.makePersistent(read);

        IRetailTransaction again = DataFactory.getObjectById(trans.getObjectId());
        assertEquals("COMPLETE", again.getTransactionStatusCode());
        List<ISaleReturnLineItem> lines = again.getLineItems(ISaleReturnLineItem.class);
        assertEquals(1, lines.size());
        assertEquals("2001", lines.get(0).getItemId());
    }

    /** An id that is not stored: getObjectById throws ObjectNotFoundException, the NoThrow form gives null. */
    @Test
    void objectNotFoundById() {
        PosTransactionId missing = newId();
        assertThrows(ObjectNotFoundException.class, () -> DataFactory.getObjectById(missing));
        assertNull(DataFactory.getObjectByIdNoThrow(missing));
    }

    /** A named query with no rows: getObjectByQuery throws ObjectNotFoundException, NoThrow gives an empty list. */
    @Test
    void objectNotFoundByQuery() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", 1L);
        params.put("argDiscountCode", "NO_SUCH_DISCOUNT");
        IQueryKey<Discount> key = new QueryKey<>("DSC_DISCOUNTS", Discount.class);
        assertThrows(ObjectNotFoundException.class, () -> DataFactory.getObjectByQuery(key, params));
        assertTrue(DataFactory.getObjectByQueryNoThrow(key, params).isEmpty());
    }

    /** A query part in [[ ]] is dropped when its parameter is null (all rows) and kept when it is given. */
    @Test
    void optionalQueryPartDroppedWhenParameterNull() {
        IQueryKey<Discount> key = new QueryKey<>("DSC_DISCOUNTS", Discount.class);
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", 1L);
        params.put("argDiscountCode", null);
        List<Discount> all = DataFactory.getObjectByQuery(key, params);
        assertTrue(all.size() > 1, "every discount of the organization");

        params.put("argDiscountCode", all.get(1).getDiscountCode());
        List<Discount> one = DataFactory.getObjectByQuery(key, params);
        assertEquals(1, one.size());
        assertEquals(all.get(1).getDiscountCode(), one.get(0).getDiscountCode());
    }

    /** A transient model is never saved, alone or as a line of a saved transaction. */
    @Test
    void transientObjectsAreNotSaved() {
        IRetailTransaction alone = DataFactory.createTransientObject(IRetailTransaction.class);
        alone.setObjectId(newId());
        DataFactory.makePersistent(alone);
        assertNull(DataFactory.getObjectByIdNoThrow(alone.getObjectId()));

        IRetailTransaction trans = newSale("1001", "2001");
        DataFactory.makeTransient(trans.getLineItems(ISaleReturnLineItem.class).get(1));
        DataFactory.makePersistent(trans);
        IRetailTransaction read = DataFactory.getObjectById(trans.getObjectId());
        assertEquals(1, read.getLineItems(ISaleReturnLineItem.class).size());
    }

    /** A save that fails part way saves nothing and leaves the models new, so that it can be done again. */
    @Test
    void failedSaveSavesNothing() {
        IRetailTransaction stored = newSale("1001");
        DataFactory.makePersistent(stored);

        IRetailTransaction fresh = newSale("2001");
        IRetailTransaction duplicate = DataFactory.createObject(stored.getObjectId(), IRetailTransaction.class);
        duplicate.setTransactionTypeCode("RETAIL_SALE");
        assertThrows(PersistenceException.class, () -> DataFactory.makePersistent(Arrays.asList(fresh, duplicate)));
        assertNull(DataFactory.getObjectByIdNoThrow(fresh.getObjectId()), "rolled back");
        assertTrue(fresh.isNew());

        DataFactory.makePersistent(Collections.singletonList(fresh));
        assertNotNull(DataFactory.getObjectByIdNoThrow(fresh.getObjectId()));
    }

    /** A line's change reaches the handlers on its document with the line as its source (the documents' lists ask so). */
    @Test
    void partChangeReachesHolderWithPartAsSource() {
        IInventoryDocument doc = DataFactory.createObject(IInventoryDocument.class);
        IInventoryDocumentLineItem line = DataFactory.createObject(IInventoryDocumentLineItem.class);
        doc.addInventoryDocumentLineItem(line);
        List<Object> sources = new ArrayList<>();
        EventHandler handler = new EventHandler() {
            @Override
            protected void handle(Event argEvent) {
                sources.add(argEvent.getSource());
            }
        };
        EventManager.getInstance().registerEventHandler(handler, doc,
                new SourceInstanceOfConstraint(IInventoryDocumentLineItem.class));
        line.setUnitCount(BigDecimal.TEN);
        assertEquals(Collections.singletonList(line), sources);
    }

    /** A query row with an empty column fills a number property with 0: a quick item saved without a sort order is listed. */
    @Test
    void emptyColumnOfNumberPropertyReadAsZero() {
        QuickItemId id = new QuickItemId();
        id.setOrganizationId(1);
        id.setItemId("1001");
        IQuickItem item = DataFactory.createObject(id, IQuickItem.class);
        item.setDescription("Crew T-Shirt");
        DataFactory.makePersistent(item);

        List<QuickItemQueryResult> all = DataFactory.getObjectByQuery(
                new QueryKey<>("ALL_QUICK_ITEMS", QuickItemQueryResult.class), new HashMap<>());
        QuickItemQueryResult added = all.stream().filter(q -> "1001".equals(q.getItemId())).findFirst().orElse(null);
        assertNotNull(added);
        assertEquals(0, added.getSortOrder());
    }
}
