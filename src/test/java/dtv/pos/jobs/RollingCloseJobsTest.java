package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.systemcycle.StateJournalHelper;
import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.query.results.ReconcileTillQueryResult;

import java.math.BigDecimal;
import java.util.Properties;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The register closes by rolling close (RollingCloseType PICKUP_FLOAT): it opens with the balance carried over, at
 * close the cash above the float is picked up and the float carried over to the next opening, and the ended till is
 * reconciled later. The tests share one station and run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RollingCloseJobsTest extends JobTestSupport {

    private static final long STORE = 1;

    static {
        try {
            java.lang.reflect.Field f = ConfigurationMgr.class.getDeclaredField("settings_");
            f.setAccessible(true);
            ((Properties) f.get(null)).setProperty("RollingCloseType", "PICKUP_FLOAT");
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static ISession till;

    /** With rolling close: the register opens without a count; its till begins with the float carried over. */
    @Test
    @Order(1)
    void openWithBalanceCarriedOver() throws Exception {
        login("100", "admin1");
        // with rolling close the business date is the day's (not asked)
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("OPEN_WORKSTATION", "YES", null);
        if ("REGISTER_OPEN_BUSINESS_DATE".equals(prompt())) {
            answer("CURRENT", null);
        }
        assertEquals("MAIN_MENU", prompt());
        till = bean(SessionManager.class).getSession();
        assertEquals(SessionStatusCode.BEGINCOUNT.name(), stored(till).getStatusCode());
        assertAmount("150.00", cash(stored(till)));
        assertAmount("850.00", cash(bean(TillHelper.class).getStoreSafeSession(STORE)));
    }

    /**
     * With rolling close: 120.00 paid in; the register closes: the non-cash tenders are taken out, 100.00 of
     * the cash above the float is picked up (more than the till can give first: refused), the float of 170.00 goes to
     * the safe for the next opening; the ended till holds the pickup and is reconciled with its count.
     */
    @Test
    @Order(2)
    void rollingCloseAndReconcile() throws Exception {
        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("PAID_IN");
        answer("PAID_IN_REASON_CODE", "ACCEPT", dtv.xst.dao.com.CodeLocator.getReasonCode(1L, "PAID_IN", "CHANGE_FUND"));
        answer("ENTER_FUND_TRANSFER_AMOUNT", "ACCEPT", "120.00");
        answer("PAID_IN_TRANS_BARCODE", "ACCEPT", null);
        answer("TILL_MENU", "BACK", null);
        menu("WORKSTATION_CLOSE");
        answer("CLOSE_WORKSTATION", "YES", null);
        answer("ROLLING_CLOSE_REMOVE_NON_CASH_TENDERS", "ACCEPT", null);
        answer("PROMPT_FLOAT_PICKUP_AMOUNT", "ACCEPT", new BigDecimal("200.00"));
        answer("ROLLING_CLOSE_PICKUP_EXCEED_CURRENT_TOTAL_CASH", "ACCEPT", null);
        answer("PROMPT_FLOAT_PICKUP_AMOUNT", "ACCEPT", new BigDecimal("100.00"));
        assertEquals("CLOSED", bean(StateJournalHelper.class)
            .lookupStateJournal(StateJournalType.WKSTN_STATE, STORE, 1).getStringValue());
        assertAmount("100.00", cash(stored(till)));
        assertAmount("1020.00", cash(bean(TillHelper.class).getStoreSafeSession(STORE)));

        menu("RECONCILE_TILL");
        ReconcileTillQueryResult ended = (ReconcileTillQueryResult) model.getListPromptModel().getElements().get(0);
        answer("RECONCILE_TILL_REGISTER_MODE", "ACCEPT", ended);
        answer("RECONCILE_TILL_CONFIRM", "YES", null);
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        countDenominations("100.00");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("BALANCED_TILL", "ACCEPT", null);
        assertEquals(SessionStatusCode.RECONCILED.name(), stored(till).getStatusCode());
    }

    /** The register opens again: its new till begins with the 170.00 carried over. */
    @Test
    @Order(3)
    void reopen() throws Exception {
        menu("REGISTER_MENU");
        menu("WORKSTATION_OPEN");
        answer("OPEN_WORKSTATION", "YES", null);
        if ("REGISTER_OPEN_BUSINESS_DATE".equals(prompt())) {
            answer("CURRENT", null);
        }
        ISession next = bean(SessionManager.class).getSession();
        assertAmount("170.00", cash(stored(next)));
    }
}
