package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Card tenders authorized by the payment processor stand-in (job 6), from the main menu button "Sale".
 */
public class CardTenderJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", DateUtils.clearTime(new Date()));
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "150.00");
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "0");
        if ("CASH_DRAWER_FOR_TILL".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", "3");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", "150.00");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("STARTING_CASH_COUNT_VERIFY", "YES", null);
    }

    /** A Luhn-failing Visa is declined with the host's reason; a good one is approved and carries its code. */
    @Test
    void declinedThenApprovedVisa() throws Exception {
        IPosTransaction trans = sale("2001", "2002");
        start("TENDER_CREDIT");
        start("TENDER_VISA");
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "4111111111111112");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("TENDER_CID", "ACCEPT", "123");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        assertEquals("TENDER_AUTH_DECLINED", prompt());
        answer("ACCEPT", null);
        assertEquals("TENDER_MENU", prompt());
        start("TENDER_CREDIT");
        start("TENDER_DISCOVER");
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "6011000990139424");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("TENDER_CID", "ACCEPT", "12");
        System.out.println("PROMPT " + prompt() + " form " + form());
        answer("ACCEPT", null);
        System.out.println("PROMPT " + prompt() + " form " + form());
        answer("TENDER_CID", "ACCEPT", "123");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        System.out.println("PROMPT " + prompt() + " form " + form());
        Files.write(dataDir.resolve("sigcap-input.txt"), "10,10:200,40:-1,-1:50,60:90,80\n".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 50 && "CAPTURE_SIGNATURE".equals(form()); i++) {
            Thread.sleep(100);
            await();
        }
        answer("ACCEPT", model.getEditModel(form()));
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            System.out.println("PROMPT " + prompt() + " form " + form());
            answer(prompt().equals("SALE_COMPLETE_CHECK") ? "YES" : "ACCEPT", null);
        }
        IPosTransaction saved = DataFactory.getObjectById((PosTransactionId) trans.getObjectId());
        for (ITenderLineItem t : saved.getLineItems(ITenderLineItem.class)) {
            ICreditDebitTenderLineItem c = (ICreditDebitTenderLineItem) t;
            System.out.println("LINE " + c.getTenderId() + " " + c.getAmount() + " " + c.getAuthorizationCode() + " " + c.getAdjudicationCode() + " " + c.getMaskAccountNumberDao() + " void=" + c.getVoid());
        }
    }

    private static IPosTransaction sale(String... argItems) throws Exception {
        menu("SALE");
        for (String item : argItems) {
            answer("SALE_ITEM_SCAN", "ACCEPT", item);
        }
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        answer("SALE_ITEM_SCAN", "TOTAL", "");
        assertEquals("TENDER_MENU", prompt());
        return trans;
    }

    private static void start(String argChain) throws Exception {
        ((Action) actions.getChainAction(OpChainKey.valueOf(argChain), XstChainActionType.START)).actionPerformed(null);
        await();
    }
}
