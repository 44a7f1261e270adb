package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.pos.till.TillDetailsResult;
import dtv.pos.till.types.SessionStatusCode;
import dtv.util.DateUtils;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderRepository;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Till accountability (the store's USE_TILL_ACCOUNTABILITY): a till is issued to the cashier, attached to the
 * register when she signs on and counted at its start, taken off the register, and counted at its end (reconciled
 * and taken back). The tests share one station and run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TillAccountabilityJobsTest extends JobTestSupport {

    private static ISession till;

    static {
        // the store safe is counted when the store opens
        setting("StoreSafeOpenPromptedOnStoreOpen", "true");
        setting("StoreSafeOpeningCountMethod", "TOTAL_NORMAL");
    }

    /** The store opens; till 2 is issued to the cashier from the till details (too much cash refused). */
    @Test
    @Order(1)
    void issue() throws Exception {
        IRetailLocation store = bean(ILocationFactory.class).getStoreById(1L);
        store.setUseTillAccountability(true);
        DataFactory.makePersistent(store);
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", DateUtils.clearTime(new Date()));
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        // the store safe's opening count: nothing counted differs from the safe's 1000.00, counted again
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("BEGINCOUNT_DIFF_FROM_ENDCOUNT", "NO", null);
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", "10");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", "1000.00");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("BALANCED_TILL", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        assertEquals("MAIN_MENU", prompt());

        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("TILL_DETAILS");
        List<?> tills = model.getEditModel("TILL_DETAILS").getFieldDef("tills").getEnumeratedPossibleValues();
        answer("ISSUE_TILL", tills.get(1));
        answer("PROMPT_AVAILABLE_TILL", "ACCEPT", model.getListPromptModel().getElements().stream()
            .filter(r -> "2".equals(((ITenderRepository) r).getTenderRepositoryId())).findFirst().get());
        IEditModel search = model.getEditModel("EMPLOYEE_SEARCH_ACTIVE");
        search.setValue("lastName", "Cashier");
        answer("ACCEPT", search);
        answer("EMPLOYEE_LIST_NO_NEW", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "100.00");
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "5.00"); // no Canadian cash in the safe
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "0");
        answer("NOTIFY_TILL_ACTION", "ACCEPT", null);
        assertEquals("TILL_MENU", prompt());
        answer("TILL_MENU", "BACK", null);
        answer("REGISTER_MENU", "BACK", null);
    }

    /** The cashier signs on: her till is attached to the register and counted at its start. */
    @Test
    @Order(2)
    void attachAtSignOn() throws Exception {
        ((Action) actions.getChainAction(OpChainKey.valueOf("SECURITY_LOGOUT"), XstChainActionType.START)).actionPerformed(null);
        await();
        login("102", "cashier1");
        answer("ATTACH_TILL_TO_REGISTER", "ACCEPT", null);
        count("100.00");
        answer("STARTING_CASH_COUNT_VERIFY", "YES", null);
        assertEquals("MAIN_MENU", prompt());
        till = bean(SessionManager.class).getSession();
        assertEquals("2", till.getTenderRepositoryId());
        assertEquals(SessionStatusCode.BEGINCOUNT.name(), stored(till).getStatusCode());
    }

    /** The till is taken off the register, then counted at its end: reconciled and taken back. */
    @Test
    @Order(3)
    void removeAndEndCount() throws Exception {
        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("REMOVE_TILL");
        answer("REMOVE_OTHER_TILL", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("REMOVE_TILL", "ACCEPT", null);
        answer("NOTIFY_TILL_ACTION", "ACCEPT", null);
        assertFalse(stored(till).getSessionWorkstations().stream().anyMatch(w -> w.getAttached()));

        menu("END_COUNT_TILL");
        answer("END_COUNT_OTHER_TILL", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        countDenominations("100.00");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("BALANCED_TILL", "ACCEPT", null);
        assertEquals("TILL_MENU", prompt());
        assertEquals(SessionStatusCode.RECONCILED.name(), stored(till).getStatusCode());
        assertTrue(!stored(till).getTenderRepository().getTenderRepositoryStatus().getIssued());
    }

    /**
     * Store close counts the store safe (StoreSafeEndCountAtStoreCloseRequired) by the cash left in it
     * (REMAINING_CASH_PROMPT): of the safe's 1000.00 (the till's 100.00 back from its end count), 400.00 left is
     * counted again (No), 300.00 stays, the rest goes to the bank once confirmed: one BANK_DEPOSIT of 700.00.
     */
    @Test
    @Order(4)
    void storeCloseCountsSafe() throws Exception {
        setting("StoreSafeEndCountAtStoreCloseRequired", "true");
        setting("StoreSafeEndCountAtStoreCloseMethod", "REMAINING_CASH_PROMPT");
        ISession safe = bean(TillHelper.class).getStoreSafeSession(1L);
        assertAmount("1000.00", cash(stored(safe)));
        int deposits = deposits().size();
        answer("TILL_MENU", "BACK", null);
        answer("REGISTER_MENU", "BACK", null);
        menu("STORE_CLOSE");
        answer("CLOSE_RETAIL_LOCATION", "YES", null);
        // the offline register's sale waiting for review is accepted first, then the close goes on
        assertEquals("OFFLINE_TRANS_REVIEW", form());
        menu("OFFLINE_TRANSACTION_ACCEPT");
        answer("CLOSE_WORKSTATION", "YES", null);
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", "400.00");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "DONE", null);
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("CONFIRM_BANK_DEPOSIT", "NO", null);
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", "300.00");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "DONE", null);
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("CONFIRM_BANK_DEPOSIT", "YES", null);
        answer("SYSTEM_CYCLE_QUESTION", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("FINAL_CLOSING_MESSAGE", "ACCEPT", null);
        assertAmount("300.00", cash(stored(safe)));
        List<BigDecimal> after = deposits();
        assertEquals(deposits + 1, after.size());
        assertAmount("700.00", after.get(0));
    }

    /* The amounts of the stored BANK_DEPOSIT transactions, the last first. */
    private static List<BigDecimal> deposits() throws Exception {
        List<BigDecimal> amounts = new ArrayList<>();
        try (Connection db = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                PreparedStatement ps = db.prepareStatement("SELECT AMOUNT FROM TRN_POS_TRANSACTION WHERE TYPE_CODE = ?"
                    + " ORDER BY CREATE_DATE DESC")) {
            ps.setString(1, "BANK_DEPOSIT");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                amounts.add(rs.getBigDecimal(1));
            }
        }
        return amounts;
    }

    /* Counts the first tender of the count summary (one piece) and ends the count. */
    private static void count(String argAmount) throws Exception {
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", "1");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", argAmount);
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
    }
}
