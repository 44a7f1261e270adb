package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.util.DateUtils;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The sale and what is on its path, run from the main menu button "Sale" as the cashier does: items,
 * tenders, receipts, discounts, tax, returns, suspend and resume.
 */
public class SaleJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        login("100", "admin1");
        // the store and the register are opened with a starting till count (cfg-register's chains)
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", DateUtils.clearTime(new Date()));
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "150.00");
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "0");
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

    /** Jobs 3, 6, 7: two items scanned, paid in cash with change, the receipt printed, the sale saved. */
    @Test
    void cashSaleWithReceipt() throws Exception {
        long printed = printer().length();
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction trans = transaction();
        assertEquals(2, trans.getLineItems(ISaleReturnLineItem.class).size());
        assertAmount("35.18", trans.getTotal()); // 32.50 + 8.25% tax
        answer("SALE_ITEM_SCAN", "TOTAL", "");
        assertEquals("TENDER_MENU", prompt());
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("50"));
        finishSale();

        IPosTransaction saved = saved(trans);
        assertEquals("COMPLETE", saved.getTransactionStatusCode());
        List<ITenderLineItem> tenders = saved.getLineItems(ITenderLineItem.class);
        assertAmount("50", tenders.get(0).getAmount());
        assertAmount("-14.82", tenders.get(1).getAmount()); // the change
        String receipt = printedSince(printed);
        assertTrue(receipt.contains("Insulated Travel Mug"), receipt);
        assertTrue(receipt.contains("Ceramic Coffee Mug"), receipt);
        assertTrue(receipt.contains("35.18"), receipt);
    }

    /** Job 3: the selected line's quantity and price changed, then the line voided. */
    @Test
    void changeQuantityPriceAndVoidLine() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002"); // the line selected on the sale screen: the last one
        IPosTransaction trans = transaction();
        ISaleReturnLineItem travelMug = trans.getLineItems(ISaleReturnLineItem.class).get(1);
        start("SALE_CHANGE_QUANTITY");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", new BigDecimal("3"));
        assertAmount("72.00", travelMug.getExtendedAmount());
        start("CHANGE_ITEM_PRICE");
        answer("CHANGE_ITEM_PRICE", "ACCEPT", new BigDecimal("20"));
        pickFirst("REASON_CODE_LIST");
        assertAmount("60.00", travelMug.getExtendedAmount());
        assertAmount("74.15", trans.getTotal()); // (8.50 + 60.00) + 8.25%
        start("SALE_VOID_LINE");
        pickFirst("REASON_CODE_LIST");
        assertTrue(travelMug.getVoid());
        assertAmount("9.20", trans.getTotal());
    }

    /** Job 4: a transaction discount ($5 off) chosen from the list of discounts. */
    @Test
    void transactionDiscount() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        IPosTransaction trans = transaction();
        start("SALE_TRANSACTION_DISCOUNT");
        answer("SELECT_DISCOUNT", "ACCEPT", discount("TRANS_5_OFF"));
        pickFirst("REASON_CODE_LIST");
        assertEquals("SALE_ITEM_SCAN", prompt());
        assertAmount("19.00", trans.getLineItems(ISaleReturnLineItem.class).get(0).getExtendedAmount());
        assertAmount("20.57", trans.getTotal()); // 19.00 + 8.25%
        payCash(trans.getAmountDue());
        assertEquals("COMPLETE", saved(trans).getTransactionStatusCode());
    }

    /** Jobs 4, 36: a T-shirt scanned by its bar code gets the seeded deal (10 % off T-shirts). */
    @Test
    void dealOnScannedBarcode() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "012345678905");
        IPosTransaction trans = transaction();
        ISaleReturnLineItem shirt = trans.getLineItems(ISaleReturnLineItem.class).get(0);
        assertEquals("1001", shirt.getItemId());
        assertAmount("13.49", shirt.getExtendedAmount()); // 14.99 less 10 %
        assertTrue(shirt.getRetailPriceModifiers().stream().anyMatch(m -> "TSHIRT10".equals(m.getDealId())));
        payCash(trans.getAmountDue());
        assertEquals("COMPLETE", saved(trans).getTransactionStatusCode());
    }

    /** Job 5: the sale's tax rate overridden to 0 %. */
    @Test
    void taxPercentOverride() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction trans = transaction();
        assertAmount("9.20", trans.getTotal());
        start("SALE_TAX_PERCENT");
        answer("ENTER_TAX_PERCENTAGE", "ACCEPT", BigDecimal.ZERO);
        assertAmount("8.50", trans.getTotal());
        payCash(new BigDecimal("8.50"));
        IPosTransaction saved = saved(trans);
        assertAmount("8.50", saved.getTotal());
        assertAmount("0", saved.getTaxAmount());
    }

    /** Job 8: a return without receipt, refunded in cash. */
    @Test
    void blindReturnRefundedInCash() throws Exception {
        menu("SALE");
        start("SALE_RETURN");
        answer("RETURN_WITH_RECEIPT", "NO", null);
        answer("RETURN_ITEM_SCAN", "ACCEPT", "2001");
        pickFirst("REASON_CODE_LIST");
        answer("ENTER_ITEM_PRICE", "ACCEPT", new BigDecimal("8.50"));
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", null);
        IPosTransaction trans = transaction();
        assertAmount("-9.20", trans.getTotal());
        answer("SALE_ITEM_SCAN", "TOTAL", "");
        assertEquals("REFUND_TENDER_MENU", prompt());
        start("REFUND_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("9.20"));
        finishSale();
        IPosTransaction saved = saved(trans);
        assertEquals("COMPLETE", saved.getTransactionStatusCode());
        assertTrue(saved.getLineItems(ISaleReturnLineItem.class).get(0).getReturn());
        assertAmount("-9.20", saved.getLineItems(ITenderLineItem.class).get(0).getAmount());
    }

    /** Job 9: a sale suspended, then resumed and paid. */
    @Test
    void suspendAndResume() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction suspended = transaction();
        start("SALE_SUSPEND");
        assertEquals("MAIN_MENU", prompt());
        assertEquals("SUSPEND", saved(suspended).getTransactionStatusCode());

        menu("SALE");
        start("SALE_RESUME");
        assertEquals("SUSPENDED_TRANSACTIONS", prompt());
        answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals("SALE_ITEM_SCAN", prompt());
        IPosTransaction resumed = transaction();
        assertEquals("2001", resumed.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        payCash(resumed.getAmountDue());
        assertEquals("COMPLETE", saved(resumed).getTransactionStatusCode());
    }

    @AfterEach
    void backToMainMenu() throws Exception {
        // a test that failed half-way: the sale is cancelled, prompts are backed out
        for (int i = 0; i < 10 && !"MAIN_MENU".equals(prompt()); i++) {
            String p = prompt();
            if ("SALE_ITEM_SCAN".equals(p) && transaction() != null) {
                start("SALE_CANCEL");
            }
            else if ("ROLLBACK_TRANS_CHECK".equals(p)) {
                answer("YES", null);
            }
            else if (model.getListPromptModel() != null && !model.getListPromptModel().getElements().isEmpty()) {
                answer("ACCEPT", model.getListPromptModel().getElements().get(0));
            }
            else {
                answer("BACK", null);
            }
        }
    }

    private static IPosTransaction transaction() {
        return ctx.getBean(TransactionScope.class).getTransaction();
    }

    private static IPosTransaction saved(IPosTransaction argTrans) {
        return DataFactory.getObjectById((PosTransactionId) argTrans.getObjectId());
    }

    private static void assertAmount(String argExpected, BigDecimal argActual) {
        assertNotNull(argActual, "amount");
        assertEquals(0, new BigDecimal(argExpected).compareTo(argActual), argExpected + " <> " + argActual);
    }

    private static File printer() {
        return dataDir.resolve("receipt-printer.txt").toFile();
    }

    /* What the receipt printer stand-in printed after the given length of its file. */
    private static String printedSince(long argLength) throws Exception {
        return new String(Files.readAllBytes(printer().toPath()), StandardCharsets.UTF_8).substring((int) argLength);
    }

    /* Answers a list prompt with its first element (reason codes). */
    private static void pickFirst(String argPromptKey) throws Exception {
        assertEquals(argPromptKey, prompt());
        answer("ACCEPT", model.getListPromptModel().getElements().get(0));
    }

    /* The discount of the code in the list of discounts shown. */
    private static Object discount(String argCode) {
        for (Object o : model.getListPromptModel().getElements()) {
            if (argCode.equals(((Discount) o).getDiscountCode())) {
                return o;
            }
        }
        throw new AssertionError(argCode + " not in " + model.getListPromptModel().getElements());
    }

    /* Presses a button of the item prompt or a menu: its chain replaces the running chains. */
    private static void start(String argChain) throws Exception {
        ((Action) actions.getChainAction(OpChainKey.valueOf(argChain), XstChainActionType.START)).actionPerformed(null);
        await();
    }

    /* Totals the sale and pays the amount in cash, to the end of the sale. */
    private static void payCash(BigDecimal argAmount) throws Exception {
        answer("SALE_ITEM_SCAN", "TOTAL", "");
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", argAmount);
        finishSale();
    }

    /* Answers what the end of a sale shows (change, drawer, receipt questions) until the main menu. */
    private static void finishSale() throws Exception {
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            assertNotNull(prompt(), "a prompt at the end of the sale");
            answer(prompt().equals("SALE_COMPLETE_CHECK") ? "YES" : "ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());
    }
}
