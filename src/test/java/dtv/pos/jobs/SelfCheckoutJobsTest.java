package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The self checkout lane, started from the main menu (Sale, More, Self checkout).
 */
public class SelfCheckoutJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        openStore();
    }

    /**
     * A lane sale: no loyalty card at first, then the loyalty account found by the phone number, two items, an
     * unknown one answered (the lane stays on the item screen), a declined card (back to the items), bags bought
     * at Pay, an approved card; the lane then shows its welcome screen again.
     * An associate signs on and leaves the lane (Log out), back to the cashier's sign-on.
     */
    @Test
    void laneSaleWithMistakes() throws Exception {
        menu("SALE");
        start("SELF_CHECKOUT");
        answer("SELF_CHECKOUT_START_SALE_MAIN", "ACCEPT", null);
        answer("LOYALTY_SCAN_PROMPT", "ACCEPT", null); // no card at hand
        answer("SELF_CHECKOUT_MENU_OPTION", "ACCEPT", "2001");
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        start("SELF_CHECKOUT_LOYALTY"); // the loyalty account found by the phone number
        answer("ENTER_SCO_LOYALTY_CARD", "ACCEPT", "5135550100");
        assertEquals("SELF_CHECKOUT_MENU_OPTION", prompt());
        answer("SELF_CHECKOUT_MENU_OPTION", "ACCEPT", "9999");
        answer("ERROR_MESSAGE", "ACCEPT", null);
        answer("SELF_CHECKOUT_MENU_OPTION", "ACCEPT", "2002");
        start("SELF_CHECKOUT_PAY");
        answer("SHOPPING_BAGS_LIST", "ACCEPT", model.getListPromptModel().getElements().get(2)); // 2 bags
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "4111111111111112");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("TENDER_AUTH_DECLINED", "ACCEPT", null);
        assertEquals("SELF_CHECKOUT_MENU_OPTION", prompt());
        start("SELF_CHECKOUT_PAY");
        answer("SHOPPING_BAGS_LIST", "ACCEPT", model.getListPromptModel().getElements().get(2));
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "4111111111111111");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("SELF_CHECKOUT_SALE_COMPLETE", "ACCEPT", null);
        assertEquals("SELF_CHECKOUT_START_SALE_MAIN", prompt());

        IPosTransaction saved = DataFactory.getObjectById((PosTransactionId) trans.getObjectId());
        assertEquals("SELFCHECKOUT", saved.getOperatorParty().getEmployeeId());
        assertEquals("Shopper", ((IRetailTransaction) saved).getCustomerParty().getLastName());
        List<String> items = new ArrayList<>();
        for (ISaleReturnLineItem line : saved.getLineItems(ISaleReturnLineItem.class)) {
            items.add(line.getItemId() + " x" + line.getQuantity().intValue());
        }
        assertEquals(List.of("2001 x1", "2002 x1", "BAG x2"), items);
        assertAmount("35.40", saved.getTotal()); // 32.70 and its tax, the bag line taxed once over both Pays
        List<ITenderLineItem> tenders = saved.getLineItems(ITenderLineItem.class);
        assertEquals(1, tenders.size());
        assertEquals(0, saved.getTotal().compareTo(tenders.get(0).getAmount()));
        assertTrue(((ICreditDebitTenderLineItem) tenders.get(0)).getAuthorizationCode().matches("\\d{6}"));

        start("SELF_CHECKOUT_ASSOCIATE_LOGIN");
        login("101", "manager1");
        assertEquals("SELF_CHECKOUT_ADMIN_MENU", prompt());
        start("SECURITY_LOGOUT");
        assertEquals("LOGIN_USER_ID", prompt());
        login("100", "admin1");
        assertEquals("MAIN_MENU", prompt());
    }
}
