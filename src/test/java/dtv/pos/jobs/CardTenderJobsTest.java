package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.tender.MoreAuthInfoEditModel;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Card tenders authorized by the payment processor stand-in, and the tender amount typed (job 6), from the
 * main menu button "Sale".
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

    @BeforeEach
    void atMainMenu() {
        assertEquals("MAIN_MENU", prompt());
    }

    /**
     * A Luhn-failing Visa is declined with the host's reason and the tender menu comes back; a Discover card
     * (a short security code answered) is approved: its line carries the approval code and the masked number.
     */
    @Test
    void declinedVisaThenDiscoverApproved() throws Exception {
        IPosTransaction trans = sale("2001", "2002");
        card("TENDER_VISA", "4111111111111112", "123");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        assertEquals("TENDER_AUTH_DECLINED", prompt());
        answer("ACCEPT", null);
        assertEquals("TENDER_MENU", prompt());

        start("TENDER_CREDIT");
        start("TENDER_DISCOVER");
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "6011000990139424");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("TENDER_CID", "ACCEPT", "12");
        assertEquals("VALIDATION_ERROR_MESSAGE", prompt());
        answer("ACCEPT", null);
        answer("TENDER_CID", "ACCEPT", "123");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        signAndFinish();
        List<ITenderLineItem> tenders = saved(trans).getLineItems(ITenderLineItem.class);
        assertEquals(1, tenders.size());
        ICreditDebitTenderLineItem card = (ICreditDebitTenderLineItem) tenders.get(0);
        assertEquals("DISCOVER", card.getTenderId());
        assertEquals("APPROVED", card.getAdjudicationCode());
        assertTrue(card.getAuthorizationCode().matches("\\d{6}"), card.getAuthorizationCode());
        assertEquals("************9424", card.getMaskAccountNumberDao());
    }

    /**
     * Over the referral limit the host asks for a call to the card issuer: the form shows the amount and the
     * reference, asks again while the code is empty, and the code given authorizes the card by phone (imprinted).
     */
    @Test
    void callForAuthorization() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        start("SALE_CHANGE_QUANTITY");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", new BigDecimal("50"));
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        answer("SALE_ITEM_SCAN", "TOTAL", "");
        card("TENDER_MASTERCARD", "5454545454545454", "321");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        assertEquals("MORE_AUTH_INFO", form());
        MoreAuthInfoEditModel info = (MoreAuthInfoEditModel) model.getEditModel(form());
        assertTrue(info.getMessage().toString().contains("$1,299.00"), info.getMessage().toString());
        answer("ACCEPT", info);
        assertEquals("MORE_AUTH_INFO", form());
        info.getMoreAuthInfo().getInputFields()[0].setValue("445566");
        answer("ACCEPT", info);
        assertEquals("CAPTURE_SIGNATURE", form());
        signAndFinish();
        ICreditDebitTenderLineItem card =
                (ICreditDebitTenderLineItem) saved(trans).getLineItems(ITenderLineItem.class).get(0);
        assertEquals("445566", card.getAuthorizationCode());
        assertEquals("MANUALAUTH", card.getAdjudicationCode());
        assertTrue(card.getImprint());
    }

    /** A negative cash amount is answered and asked again; the cash then pays the sale. */
    @Test
    void negativeCashAmountAnswered() throws Exception {
        IPosTransaction trans = sale("2001", "2001");
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("-5.00"));
        assertEquals("VALIDATION_ERROR_MESSAGE", prompt());
        answer("ACCEPT", null);
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("20.00"));
        finish();
        List<ITenderLineItem> tenders = saved(trans).getLineItems(ITenderLineItem.class);
        assertEquals(0, new BigDecimal("20.00").compareTo(tenders.get(0).getAmount()));
        assertEquals(2, tenders.size()); // the change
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

    /* A card of the credit menu keyed with its expiry date and security code. */
    private static void card(String argChain, String argNumber, String argCid) throws Exception {
        start("TENDER_CREDIT");
        start(argChain);
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", argNumber);
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("TENDER_CID", "ACCEPT", argCid);
    }

    /* The customer signs on the pad; the sale ends. */
    private static void signAndFinish() throws Exception {
        assertEquals("CAPTURE_SIGNATURE", form());
        Thread.sleep(500); // the pad reads the lines added once it listens
        Files.write(dataDir.resolve("sigcap-input.txt"), "10,10:200,40:-1,-1:50,60:90,80\n".getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        for (int i = 0; i < 50 && "CAPTURE_SIGNATURE".equals(form()); i++) {
            Thread.sleep(100);
            await();
        }
        answer("ACCEPT", model.getEditModel(form()));
        finish();
    }

    private static void finish() throws Exception {
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            assertNotNull(prompt(), "a prompt at the end of the sale");
            answer(prompt().equals("SALE_COMPLETE_CHECK") ? "YES" : "ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());
    }

    private static IPosTransaction saved(IPosTransaction argTrans) {
        return DataFactory.getObjectById((PosTransactionId) argTrans.getObjectId());
    }

    private static void start(String argChain) throws Exception {
        ((Action) actions.getChainAction(OpChainKey.valueOf(argChain), XstChainActionType.START)).actionPerformed(null);
        await();
    }
}
