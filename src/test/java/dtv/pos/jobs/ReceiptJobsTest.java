package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.form.IEditModel;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.IPosTransaction;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ReceiptJobsTest extends JobTestSupport {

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

    @Test
    void explore() throws Exception {
        long p = printer().length();
        IPosTransaction trans = sale("2001", "2002");
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("40.00"));
        finishSale();
        dump("sale", p);

        p = printer().length();
        IPosTransaction card = sale("2001");
        start("TENDER_CREDIT");
        start("TENDER_VISA");
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "4111111111111111");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", card.getAmountDue());
        System.out.println("AFTER CARD: prompt " + prompt() + " form " + form());
        if ("CAPTURE_SIGNATURE".equals(form())) {
            Files.write(dataDir.resolve("sigcap-input.txt"), "10,10:200,40:-1,-1:50,60:90,80\n".getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 50 && "CAPTURE_SIGNATURE".equals(form()); i++) {
                Thread.sleep(100);
                await();
            }
            System.out.println("SIG FORM " + form() + " prompt " + prompt());
            answer("ACCEPT", model.getEditModel(form()));
            System.out.println("SIG2 FORM " + form() + " prompt " + prompt());
        }
        finishSale();
        dump("card", p);

        p = printer().length();
        menu("SALE");
        start("SALE_RETURN");
        answer("RETURN_WITH_RECEIPT", "YES", null);
        IEditModel search = model.getEditModel(form());
        search.setValue("origTransBusinessDate", trans.getBusinessDate());
        search.setValue("origLocationId", trans.getRetailLocationId());
        search.setValue("origWorkStationId", trans.getWorkstationId());
        search.setValue("origTransSeq", trans.getTransactionSequence());
        answer("ACCEPT", search);
        if ("VERIFIED_RETURN_ITEM_LIST".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        pickFirst("REASON_CODE_LIST");
        IPosTransaction ret = transaction();
        answer("SALE_ITEM_SCAN", "TOTAL", "");
        start("REFUND_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", ret.getAmountDue().negate());
        finishSale();
        dump("return", p);

        p = printer().length();
        menu("SALE");
        start("POST_VOID_MAIN");
        search = model.getEditModel(form());
        search.setValue("origTransBusinessDate", card.getBusinessDate());
        search.setValue("origLocationId", card.getRetailLocationId());
        search.setValue("origWorkStationId", card.getWorkstationId());
        search.setValue("origTransSeq", card.getTransactionSequence());
        search.setValue("origTransAmt", card.getTotal());
        answer("ACCEPT", search);
        System.out.println("POSTVOID: prompt " + prompt() + " form " + form());
        while (!"MAIN_MENU".equals(prompt()) && model.getListPromptModel() != null) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        dump("postvoid", p);

        p = printer().length();
        IPosTransaction gift = sale("2001", "2002");
        start("SALE_GIFT_RECEIPT");
        pickFirst("PROMPT_GIFT_RECEIPT_LIST");
        System.out.println("GIFT: prompt " + prompt() + " form " + form());
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", gift.getAmountDue());
        finishSale();
        dump("gift", p);

        p = printer().length();
        menu("SALE");
        start("REPRINT_LAST_RECEIPT");
        System.out.println("REPRINT: prompt " + prompt() + " form " + form());
        if ("REPRINT_RECEIPT_LIST".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        dump("reprint", p);

        p = printer().length();
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        IPosTransaction disc = transaction();
        start("SALE_TRANSACTION_DISCOUNT");
        for (Object d : model.getListPromptModel().getElements()) {
            if ("TRANS_5_OFF".equals(((dtv.xst.cleandto.dsc.Discount) d).getDiscountCode())) {
                answer("ACCEPT", d);
                break;
            }
        }
        pickFirst("REASON_CODE_LIST");
        answer("SALE_ITEM_SCAN", "TOTAL", "");
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", disc.getAmountDue());
        finishSale();
        dump("discount", p);

        p = printer().length();
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        start("SALE_CANCEL");
        System.out.println("CANCEL: prompt " + prompt() + " form " + form());
        for (int i = 0; i < 5 && !"MAIN_MENU".equals(prompt()); i++) {
            if (model.getListPromptModel() != null && !model.getListPromptModel().getElements().isEmpty()) {
                answer("ACCEPT", model.getListPromptModel().getElements().get(0));
            } else {
                answer("YES", null);
            }
        }
        dump("cancel", p);

        p = printer().length();
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        start("SALE_SUSPEND");
        System.out.println("SUSPEND: prompt " + prompt() + " form " + form());
        for (int i = 0; i < 5 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("ACCEPT", null);
        }
        dump("suspend", p);

        p = printer().length();
        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Buyer");
        answer("ACCEPT", criteria);
        if ("CUSTOMER_SEARCH_RESULTS".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        answer("NO_LAYAWAYS_AVAILABLE", "ACCEPT", null);
        answer("NEW", model.getEditModel(form()));
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", "2002");
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", null);
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", transaction().getAmountDue());
        finishSale();
        dump("layaway", p);
    }

    private static void dump(String argName, long argFrom) throws Exception {
        String s = new String(Files.readAllBytes(printer().toPath()), StandardCharsets.UTF_8).substring((int) argFrom);
        Files.write(Paths.get("/tmp/rcpt/" + argName + ".txt"), s.getBytes(StandardCharsets.UTF_8));
    }

    private static IPosTransaction sale(String... argItems) throws Exception {
        menu("SALE");
        for (String item : argItems) {
            answer("SALE_ITEM_SCAN", "ACCEPT", item);
        }
        IPosTransaction trans = transaction();
        answer("SALE_ITEM_SCAN", "TOTAL", "");
        assertEquals("TENDER_MENU", prompt());
        return trans;
    }

    private static IPosTransaction transaction() {
        return ctx.getBean(TransactionScope.class).getTransaction();
    }

    private static File printer() {
        return dataDir.resolve("receipt-printer.txt").toFile();
    }

    private static void pickFirst(String argPromptKey) throws Exception {
        assertEquals(argPromptKey, prompt());
        answer("ACCEPT", model.getListPromptModel().getElements().get(0));
    }

    private static void start(String argChain) throws Exception {
        ((Action) actions.getChainAction(OpChainKey.valueOf(argChain), XstChainActionType.START)).actionPerformed(null);
        await();
    }

    private static void finishSale() throws Exception {
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            assertNotNull(prompt(), "a prompt at the end of the sale");
            answer(prompt().equals("SALE_COMPLETE_CHECK") ? "YES" : "ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());
    }
}
