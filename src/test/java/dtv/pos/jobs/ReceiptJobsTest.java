package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Receipts and documents, returns, post void, reprint and suspend/resume, run from the main
 * menu as the cashier does; the documents are read from the receipt printer stand-in's file.
 */
public class ReceiptJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        openStore();
    }

    @BeforeEach
    void atMainMenu() {
        assertEquals("MAIN_MENU", prompt());
    }

    /** A cash sale's receipt: the store, the lines, the tax by group, the tender by name and the change. */
    @Test
    void saleReceipt() throws Exception {
        long printed = printer().length();
        IPosTransaction trans = sale("2001", "2002");
        payCash(new BigDecimal("40.00"));
        String receipt = printedSince(printed);
        assertReadable(receipt);
        assertTrue(receipt.contains("Main Street Store"), receipt);
        assertTrue(receipt.contains("Insulated Travel Mug"), receipt);
        assertTrue(receipt.contains("OH sales tax"), receipt);
        assertTrue(receipt.matches("(?s).*US Dollars +40\\.00.*"), receipt);
        assertTrue(receipt.matches("(?s).*Change US Dollars +4\\.82.*"), receipt);
        assertTrue(receipt.contains("Trans: " + trans.getTransactionSequence()), receipt);
    }

    /** A sale rounded up by a donation: the thanks, longer than a receipt line (42), goes on on the next line. */
    @Test
    void donationThanksWrapsAtLineWidth() throws Exception {
        long printed = printer().length();
        declineRoundUp = false;
        try {
            menu("SALE");
            answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
            answer("SALE_ITEM_SCAN", "TOTAL", null);
            answer("PROMPT_FOR_ROUNDUP_DONATION", "YES", null);
        }
        finally {
            declineRoundUp = true;
        }
        payCash(new BigDecimal("10.00"));
        String receipt = printedSince(printed);
        assertTrue(receipt.contains("\nThank you for giving 0.80 to Hope for Chil\ndren Fund.\n"), receipt);
    }

    /**
     * A card sale signed on the pad prints no merchant copy; where the store keeps one anyway
     * (PrintStoreCopyWithSigCaptured) it has the card masked, its entry and approval code, a line to sign.
     */
    @Test
    void cardMerchantCopy() throws Exception {
        long printed = printer().length();
        payVisa(sale("2001"));
        assertFalse(printedSince(printed).contains("MERCHANT COPY"));
        printed = printer().length();
        setting("PrintStoreCopyWithSigCaptured", "true");
        try {
            payVisa(sale("2001"));
        }
        finally {
            setting("PrintStoreCopyWithSigCaptured", "false");
        }
        String receipt = printedSince(printed);
        assertReadable(receipt);
        String copy = receipt.substring(receipt.indexOf("MERCHANT COPY"));
        assertTrue(copy.contains("************1111"), copy);
        assertTrue(copy.matches("(?s).*Approval code: \\w+.*"), copy); // given by the payment processor
        assertTrue(copy.contains("X_____"), copy);
    }

    /**
     * A verified return prints the reason and the original sale, and a store copy to sign, and is counted
     * against the original line; the card sale post-voided prints its lines and total voided; a second post void
     * of it is refused.
     */
    @Test
    void returnAndPostVoid() throws Exception {
        IPosTransaction orig = sale("2001", "2002");
        payCash(orig.getAmountDue());
        IPosTransaction card = sale("2002");
        payVisa(card);

        long printed = printer().length();
        menu("SALE");
        start("SALE_RETURN");
        answer("RETURN_WITH_RECEIPT", "YES", null);
        answer("ACCEPT", searchFor(orig, false));
        if ("VERIFIED_RETURN_ITEM_LIST".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        pickFirst("REASON_CODE_LIST");
        IPosTransaction ret = transaction();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("REFUND_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", ret.getAmountDue().negate());
        finishSale();
        String receipt = printedSince(printed);
        assertReadable(receipt);
        assertTrue(receipt.contains("Return reason: Defective"), receipt);
        assertTrue(receipt.contains("Original transaction: 1-1-" + orig.getTransactionSequence()), receipt);
        assertTrue(receipt.contains("REFUND - STORE COPY"), receipt);
        // the line returned is counted against the original sale's line: nothing of it is left to return
        assertAmount("1", saved(orig).getLineItems(ISaleReturnLineItem.class).get(0).getReturnedQuantity());

        printed = printer().length();
        postVoid(card);
        String slip = printedSince(printed);
        assertReadable(slip);
        assertTrue(slip.contains("POST VOID"), slip);
        assertTrue(slip.contains("Voided transaction: 1-1-" + card.getTransactionSequence()), slip);
        assertTrue(slip.contains("Insulated Travel Mug"), slip);
        assertTrue(slip.matches("(?s).*Total voided +-25\\.98.*"), slip);

        menu("SALE");
        start("POST_VOID_SEARCH");
        answer("ACCEPT", searchFor(card, true));
        assertEquals("VALIDATION_ERROR_MESSAGE", prompt()); // already voided
        assertTrue(((IPosTransaction) DataFactory.getObjectById((PosTransactionId) card.getObjectId())).getPostVoid());
    }

    /** A check sale post-voided leaves the drawer shut (a check opens it on the sale only); a cash sale's opens it. */
    @Test
    void postVoidOpensDrawerByTender() throws Exception {
        IPosTransaction check = sale("2001");
        start("TENDER_CHECK");
        answer("ENTER_CHECK_NUMBER", "ACCEPT", "1234");
        answer("ENTER_ID_STATE", "ACCEPT", "OH");
        answer("ENTER_ID_NUMBER", "ACCEPT", "RS123456");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", check.getAmountDue());
        finishSale();
        IPosTransaction cash = sale("2001");
        payCash(cash.getAmountDue());
        IDtvCashDrawer drawer = bean(IHardwareMgr.class).getActiveCashdrawer();
        for (int i = 0; i < 100 && drawer.isDrawerOpened(); i++) {
            Thread.sleep(100); // the drawer opened by the sales is shut
        }
        postVoid(check);
        assertFalse(drawer.isDrawerOpened());
        postVoid(cash);
        assertTrue(drawer.isDrawerOpened());
    }

    /** A gift receipt without prices, then the last receipt reprinted from the menu. */
    @Test
    void giftReceiptAndReprint() throws Exception {
        long printed = printer().length();
        IPosTransaction trans = sale("2001", "2002");
        start("SALE_GIFT_RECEIPT");
        pickFirst("PROMPT_GIFT_RECEIPT_LIST");
        payCash(trans.getAmountDue());
        String receipts = printedSince(printed);
        assertReadable(receipts);
        String gift = receipts.substring(receipts.indexOf("GIFT RECEIPT"));
        assertTrue(gift.contains("Ceramic Coffee Mug"), gift);
        assertFalse(gift.contains("8.50"), gift);

        printed = printer().length();
        menu("SALE");
        start("REPRINT_LAST_RECEIPT");
        answer("REPRINT_RECEIPT_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        String reprint = printedSince(printed);
        assertTrue(reprint.contains("Trans: " + trans.getTransactionSequence()), reprint);
        assertTrue(reprint.contains("Ceramic Coffee Mug"), reprint);
    }

    /** A layaway's receipt (an item id of the wrong length asked again): its account, items, what is paid and the balance, and the hold ticket. */
    @Test
    void layawayReceipt() throws Exception {
        long printed = printer().length();
        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Buyer");
        answer("ACCEPT", criteria);
        for (int i = 0; i < 5 && !"LAYAWAY_SEARCH".equals(form()); i++) {
            if ("CUSTOMER_SEARCH_RESULTS".equals(prompt())) {
                answer("ACCEPT", model.getListPromptModel().getElements().get(0));
            }
            else {
                answer(prompt().startsWith("JOIN_LOYALTY") ? "NO" : "ACCEPT", null); // no loyalty; no layaway yet
            }
        }
        answer("NEW", model.getEditModel(form()));
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", "2".repeat(61));
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null); // the item id has the wrong length
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", "2002"); // asked again for the layaway, not the sale
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", null); // Enter with nothing typed, as the window answers
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", transaction().getAmountDue());
        finishSale();
        String receipts = printedSince(printed);
        assertReadable(receipts);
        String layaway = receipts.substring(receipts.indexOf("LAYAWAY\n"));
        assertTrue(layaway.matches("(?s).*Account: +\\S+ +Open\n.*"), layaway); // the state the account is saved with
        assertTrue(layaway.matches("(?s).*Account total +30\\.98.*"), layaway);
        assertTrue(layaway.matches("(?s).*Paid to date +10\\.00.*"), layaway);
        assertTrue(layaway.matches("(?s).*Balance due +20\\.98.*"), layaway);
        assertTrue(layaway.contains("LAYAWAY HOLD"), layaway);
        java.util.regex.Matcher due = java.util.regex.Pattern.compile("Payment due (\\S+)").matcher(layaway);
        java.util.Set<String> dates = new java.util.HashSet<>();
        while (due.find()) {
            dates.add(due.group(1));
        }
        assertEquals(3, dates.size(), layaway); // three payments, a period apart
    }

    /** Resume is refused while a sale is open; the sale suspended is then resumed. */
    @Test
    void resumeOnlyWithoutOpenSale() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction open = transaction();
        start("SALE_RESUME");
        assertEquals("SALE_ITEM_SCAN", prompt()); // the open sale goes on; no list of suspended sales
        assertEquals(open, transaction());
        long printed = printer().length();
        start("SALE_SUSPEND");
        assertEquals("MAIN_MENU", prompt());
        assertTrue(printedSince(printed).contains("*** SUSPENDED ***"), printedSince(printed));

        menu("SALE");
        start("SALE_RESUME");
        assertEquals("SUSPENDED_TRANSACTIONS", prompt());
        answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals("2001", transaction().getLineItems(dtv.xst.dao.trl.ISaleReturnLineItem.class).get(0).getItemId());
        payCash(transaction().getAmountDue());
    }

    /** A cancelled sale, printed and reprinted from the electronic journal, is marked cancelled. */
    @Test
    void cancelledSaleMarkedCancelled() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction cancelled = transaction();
        long atCancel = printer().length();
        start("SALE_CANCEL");
        for (int i = 0; i < 5 && !"MAIN_MENU".equals(prompt()); i++) {
            if (model.getListPromptModel() != null && !model.getListPromptModel().getElements().isEmpty()) {
                answer("ACCEPT", model.getListPromptModel().getElements().get(0));
            }
            else {
                answer("YES", null);
            }
        }
        assertTrue(printedSince(atCancel).contains("*** TRANSACTION CANCELLED ***"), printedSince(atCancel));
        menu("SALE");
        start("EJOURNAL");
        IEditModel search = model.getEditModel(form());
        search.setValue("tranIdStart", cancelled.getTransactionSequence());
        search.setValue("tranIdEnd", cancelled.getTransactionSequence());
        answer("ACCEPT", search);
        Object[] found = (Object[]) model.getEditModel(form()).getValue("searchResults");
        long printed = printer().length();
        answer("EJOURNAL_REPRINT", found[0]);
        if ("REPRINT_RECEIPT_LIST".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        String receipt = printedSince(printed);
        assertTrue(receipt.contains("*** TRANSACTION CANCELLED ***"), receipt);
        assertTrue(receipt.contains("Trans: " + cancelled.getTransactionSequence()), receipt);
        start("BACKTO_SALE_ITEM");
        answer("SALE_ITEM_SCAN", "BACK", null);
    }

    @AfterEach
    void backToMainMenu() throws Exception {
        boolean cancelled = false;
        for (int i = 0; i < 10 && !"MAIN_MENU".equals(prompt()); i++) {
            if ("ROLLBACK_TRANS_CHECK".equals(prompt())) {
                answer("YES", null);
            }
            else if (!cancelled && transaction() != null) {
                cancelled = true;
                start("SALE_CANCEL");
            }
            else if (model.getListPromptModel() != null && !model.getListPromptModel().getElements().isEmpty()) {
                answer("ACCEPT", model.getListPromptModel().getElements().get(0));
            }
            else {
                answer(prompt() != null && prompt().contains("ERROR") ? "ACCEPT" : "BACK", null);
            }
        }
    }

    /* No raw key, missing translation or unfilled placeholder on a document. */
    private static void assertReadable(String argText) {
        assertFalse(argText.contains("mr@"), argText);
        assertFalse(argText.contains("{0}"), argText);
        assertFalse(argText.contains("USD_CURRENCY"), argText);
    }

    private static IEditModel searchFor(IPosTransaction argTrans, boolean argWithAmount) {
        IEditModel search = model.getEditModel(form());
        search.setValue("origTransBusinessDate", argTrans.getBusinessDate());
        search.setValue("origLocationId", argTrans.getRetailLocationId());
        search.setValue("origWorkStationId", argTrans.getWorkstationId());
        search.setValue("origTransSeq", argTrans.getTransactionSequence());
        if (argWithAmount) {
            search.setValue("origTransAmt", argTrans.getTotal());
        }
        return search;
    }

    private static void postVoid(IPosTransaction argTrans) throws Exception {
        menu("SALE");
        start("POST_VOID_SEARCH");
        answer("ACCEPT", searchFor(argTrans, true));
        pickFirst("REASON_CODE_LIST");
        assertEquals("MAIN_MENU", prompt());
    }

    private static void payCash(BigDecimal argAmount) throws Exception {
        if ("SALE_ITEM_SCAN".equals(prompt())) {
            answer("SALE_ITEM_SCAN", "TOTAL", null);
        }
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", argAmount);
        finishSale();
    }

    /* A Visa card keyed, signed on the pad. */
    private static void payVisa(IPosTransaction argTrans) throws Exception {
        start("TENDER_CREDIT");
        start("TENDER_VISA");
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "4111111111111111");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        if ("TENDER_CID".equals(prompt())) {
            answer("ACCEPT", "123"); // the card's security code
        }
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", argTrans.getAmountDue());
        if ("CAPTURE_SIGNATURE".equals(form())) {
            Files.write(dataDir.resolve("sigcap-input.txt"), "10,10:200,40:-1,-1:50,60:90,80\n".getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND); // the pad reads what is added
            for (int i = 0; i < 300 && "CAPTURE_SIGNATURE".equals(form()); i++) {
                Thread.sleep(100); // the pad sends the signature
                await();
            }
            answer("ACCEPT", model.getEditModel(form()));
        }
        finishSale();
    }
}
