package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ModelKeys;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.pos.till.count.SafeBagListEditModel;
import dtv.util.DateUtils;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.SafeBagId;

import java.math.BigDecimal;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The till jobs of the day (register accountability): the mid-day count of the till, the mid-day deposit into
 * the store safe, safe bags. The tests share one station and run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TillJobsTest extends JobTestSupport {

    static {
        // a pickup into a safe bag is counted when the bag is declared here
        setting("CountDuringCashPickupWhenUsingSafeBags", "false");
    }

    private static final long STORE = 1;

    /** Store and register open; the till's float of 150.00 counted. */
    @Test
    @Order(1)
    void open() throws Exception {
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", DateUtils.clearTime(new java.util.Date()));
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "150.00");
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "0");
        count("3", "150.00");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("STARTING_CASH_COUNT_VERIFY", "YES", null);
        assertEquals("MAIN_MENU", prompt());
    }

    /** The mid-day count of the till (by denomination, the next tender shown and left first) is recorded; the till keeps its cash. */
    @Test
    @Order(2)
    void midDayCount() throws Exception {
        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("TILL_AUDIT_COUNT");
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        assertTrue(shown("NEXT") && !shown("PRIOR"), "the first tender's count: Next only");
        answer("TILL_ENTER_DENOMINATION_COUNTS_PROMPT", "NEXT", null);
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null); // the second tender
        assertTrue(shown("PRIOR"));
        answer("TILL_ENTER_DENOMINATION_COUNTS_PROMPT", "PRIOR", null);
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null); // the first again
        countDenominations("140.00");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        ITenderControlTransaction audit = (ITenderControlTransaction) lastTransaction();
        assertEquals("TILL_AUDIT", audit.getTypeCode());
        assertAmount("140.00", audit.getAmount());
        assertAmount("150.00", cash(session()));
        assertTrue(lastSlip().contains("Till Audit"), lastSlip());
        assertEquals("TILL_MENU", prompt());
    }

    /** The mid-day deposit takes counted cash out of the till into the store safe. */
    @Test
    @Order(3)
    void midDayDeposit() throws Exception {
        BigDecimal safe = cash(bean(TillHelper.class).getStoreSafeSession(STORE));
        menu("MIDDAY_DEPOSIT");
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        countDenominations("40.00");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        ITenderControlTransaction deposit = (ITenderControlTransaction) lastTransaction();
        assertEquals("MIDCOUNT", deposit.getTypeCode());
        assertAmount("40.00", deposit.getAmount());
        assertAmount(safe.add(new BigDecimal("40.00")).toPlainString(),
            cash(bean(TillHelper.class).getStoreSafeSession(STORE)));
        assertTrue(lastSlip().contains("Mid-day Count"), lastSlip());
        assertEquals("TILL_MENU", prompt());
    }

    /**
     * With safe bags: bags registered (one number twice: refused), one filled from the safe, a pickup into
     * another (a bag number unknown first: refused; the bag is counted when it is declared), that bag declared into
     * the safe, and the filled bag loaned to the till; the till's and the safe's cash follow.
     */
    @Test
    @Order(4)
    void safeBags() throws Exception {
        TillHelper till = bean(TillHelper.class);
        BigDecimal tillCash = cash(session());
        BigDecimal safeCash = cash(till.getStoreSafeSession(STORE));
        menu("SAFE_BAGS");
        answer("SAFE_BAG_MAINTENANCE_SELECT_OPTION", "SAFE_BAG_CREATE");
        answer("SAFE_BAG_ID", "ACCEPT", "B1");
        answer("SAFE_BAG_MAINTENANCE_SELECT_OPTION", "SAFE_BAG_CREATE");
        answer("SAFE_BAG_ID", "ACCEPT", "B2");
        answer("SAFE_BAG_MAINTENANCE_SELECT_OPTION", "SAFE_BAG_CREATE");
        answer("SAFE_BAG_ID", "ACCEPT", "B2");
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        answer("SAFE_BAG_ID", "ACCEPT", "B3");
        selectBag("B2");
        answer("SAFE_BAG_MAINTENANCE_SELECT_OPTION", "SAFE_BAG_ADD_FUNDS");
        answer("COUNTABLE_CASH_CURRENCY_LIST", "ACCEPT", bean(dtv.pos.tender.TenderHelper.class).getTender("USD_CURRENCY", 1L, null));
        countDenominations("50.00");
        assertEquals("COUNTED 50.00", bag("B2"));
        answer("SAFE_BAG_MAINTENANCE_SELECT_OPTION", "EXIT", null);

        menu("TILL_PICKUP");
        answer("COUNTABLE_CASH_CURRENCY_LIST", "ACCEPT", bean(dtv.pos.tender.TenderHelper.class).getTender("USD_CURRENCY", 1L, null));
        answer("SAFE_BAG_ID", "ACCEPT", "B9");
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        answer("SAFE_BAG_ID", "ACCEPT", "B1");
        assertEquals("UNDECLARED null", bag("B1"));
        assertAmount(tillCash.toPlainString(), cash(session()));

        menu("SAFE_BAGS");
        selectBag("B1");
        answer("SAFE_BAG_MAINTENANCE_SELECT_OPTION", "SAFE_BAG_DECLARE");
        countDenominations("40.00");
        assertEquals("AVAILABLE null", bag("B1"));
        assertAmount(tillCash.subtract(new BigDecimal("40.00")).toPlainString(), cash(session()));
        assertAmount(safeCash.add(new BigDecimal("40.00")).toPlainString(), cash(till.getStoreSafeSession(STORE)));
        answer("SAFE_BAG_MAINTENANCE_SELECT_OPTION", "EXIT", null);

        // the till now holds less than its minimum cash (100.00): no pickup
        menu("TILL_PICKUP");
        answer("COUNTABLE_CASH_CURRENCY_LIST", "ACCEPT", bean(dtv.pos.tender.TenderHelper.class).getTender("USD_CURRENCY", 1L, null));
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        answer("COUNTABLE_CASH_CURRENCY_LIST", "BACK", null);

        menu("TILL_LOAN");
        answer("COUNTABLE_CASH_CURRENCY_LIST", "ACCEPT", bean(dtv.pos.tender.TenderHelper.class).getTender("USD_CURRENCY", 1L, null));
        answer("SAFE_BAG_ID", "ACCEPT", "B2");
        assertEquals("AVAILABLE null", bag("B2"));
        assertAmount(tillCash.add(new BigDecimal("10.00")).toPlainString(), cash(session()));
        assertEquals("TILL_MENU", prompt());
    }

    /* Presses a button of the prompt shown that starts a chain. */
    private static void answer(String argPromptKey, String argChain) throws Exception {
        // the safe bag list is filled on the window's thread: the prompt comes with it
        for (int i = 0; i < 300 && !argPromptKey.equals(prompt()); i++) {
            Thread.sleep(100);
        }
        assertEquals(argPromptKey, prompt());
        menu(argChain);
    }

    /* Chooses the bag in the safe bag list. */
    private static void selectBag(String argId) {
        SafeBagListEditModel bags = model.getModel(ModelKeys.SAFE_BAG_LIST);
        for (int i = 0; i < bags.getSafeBags().size(); i++) {
            if (argId.equals(bags.getSafeBags().get(i).getSafeBagId())) {
                bags.getSelectionModel().setSelectionInterval(i, i);
            }
        }
    }

    /* The state and amount of a bag as stored. */
    private static String bag(String argId) {
        SafeBagId id = new SafeBagId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(STORE);
        id.setSafeBagId(argId);
        ISafeBag bag = DataFactory.getObjectById(id);
        return bag.getBagStatus() + " " + ((bag.getAmount() == null) ? null : bag.getAmount().setScale(2));
    }

    /* Counts the first tender of the count summary: pieces and amount. */
    private static void count(String argPieces, String argAmount) throws Exception {
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", argPieces);
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", argAmount);
    }

    private static ISession session() {
        return DataFactory.getObjectById(bean(SessionManager.class).getSession().getObjectId());
    }
}
