package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.pos.framework.ui.model.PromptModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tnd.TenderUserSettings;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICheckTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;
import dtv.xst.dao.ttr.VoucherId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Tenders, receipts and documents, returns (self checkout: SelfCheckoutJobsTest), run from the main menu
 * button "Sale" as the cashier does.
 */
public class TenderJobsTest extends JobTestSupport {

    static {
        setting("PromptForGiftReceiptGrouping", "true"); // the grouping is asked (giftReceiptsGrouped)
    }

    /** The mail stand-in of this program keeps its mail in an outbox of its own (set before the program starts). */
    @RegisterExtension
    static final BeforeAllCallback MAIL =
            argContext -> System.setProperty("dtv.email.outbox", Files.createTempDirectory("mail").toString());

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        openStore();
    }

    @BeforeEach
    void atMainMenu() {
        assertEquals("MAIN_MENU", prompt());
    }

    /** A check tendered, voided (tender void), then a check for the whole amount; its number is kept. */
    @Test
    void checkTenderAndTenderVoid() throws Exception {
        IPosTransaction trans = sale("2001");
        start("TENDER_CHECK");
        answer("ENTER_CHECK_NUMBER", "ACCEPT", "555");
        answer("ENTER_ID_STATE", "ACCEPT", "OH");
        answer("ENTER_ID_NUMBER", "ACCEPT", "RS123456");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("5.00"));
        assertFalse(shown("TENDER_CHECK"), "one check a sale"); // a voided one does not count (below)
        press("TENDER_VOID");
        answer("TENDER_LINE_ITEM_SELECTION_CHANGE", "BACK", null); // Back at the list: the tender menu again
        press("TENDER_VOID");
        pickFirst("TENDER_LINE_ITEM_SELECTION_CHANGE");
        assertAmount("9.20", trans.getAmountDue());
        start("TENDER_CHECK");
        answer("ENTER_CHECK_NUMBER", "ACCEPT", null); // below the minimum number: the number asked again
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        answer("ENTER_CHECK_NUMBER", "ACCEPT", "1234");
        answer("ENTER_ID_STATE", "ACCEPT", "XX"); // no such state: asked again
        answer("INVALID_STATE_CODE", "ACCEPT", null);
        answer("ENTER_ID_STATE", "ACCEPT", "OH");
        answer("ENTER_ID_NUMBER", "ACCEPT", "RS123456");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("9.20"));
        finishSale();
        List<ITenderLineItem> tenders = saved(trans).getLineItems(ITenderLineItem.class);
        assertTrue(tenders.get(0).getVoid());
        ICheckTenderLineItem check = (ICheckTenderLineItem) tenders.get(1);
        assertEquals("CHECK", check.getTenderId());
        assertEquals("1234", check.getCheckSequenceNumber());
        assertEquals("OH", check.getIdentityVerifications().get(0).getIssuingAuthority());
        assertAmount("9.20", check.getAmount());
    }

    /** A Visa card keyed with its expiry date (saved masked), signed on the pad; its return goes back to that card. */
    @Test
    void creditCardSaleAndReturnToCard() throws Exception {
        IPosTransaction orig = sale("2002");
        start("TENDER_CREDIT");
        start("TENDER_VISA");
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "4111111111111111");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("TENDER_CID", "ACCEPT", "123");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", orig.getAmountDue());
        assertEquals("CAPTURE_SIGNATURE", form()); // Visa asks for the customer's signature on the pad
        Files.write(dataDir.resolve("sigcap-input.txt"), "10,10:200,40:-1,-1:50,60:90,80\n".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 300 && "CAPTURE_SIGNATURE".equals(form()); i++) {
            Thread.sleep(100); // the pad sends the signature
            await();
        }
        assertEquals("VERIFY_SIGNATURE", form());
        long printed = printer().length();
        answer("ACCEPT", model.getEditModel(form()));
        finishSale();
        assertFalse(printedSince(printed).contains("MERCHANT COPY"), printedSince(printed)); // signed on the pad (CustSignRule)
        ICreditDebitTenderLineItem card =
                (ICreditDebitTenderLineItem) saved(orig).getLineItems(ITenderLineItem.class).get(0);
        assertEquals("VISA", card.getTenderId());
        assertNotNull(card.getSignature());
        assertAmount("25.98", card.getAmount());
        assertTrue(card.getMaskAccountNumberDao().endsWith("1111"), card.getMaskAccountNumberDao());

        returnWithReceipt(orig);
        IPosTransaction trans = transaction();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        pickFirst("ORIG_CREDITCARD_SELECTION");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("25.98"));
        finishSale();
        ITenderLineItem refund = saved(trans).getLineItems(ITenderLineItem.class).get(0);
        assertEquals("VISA", refund.getTenderId());
        assertEquals("REFUND", refund.getTenderStatusCode());
        assertAmount("-25.98", refund.getAmount());
    }

    /** A gift receipt asked for during the sale prints with the sale's receipt. */
    @Test
    void giftReceipt() throws Exception {
        long printed = printer().length();
        IPosTransaction trans = sale("2001");
        start("SALE_GIFT_RECEIPT");
        pickFirst("PROMPT_GIFT_RECEIPT_LIST");
        payCash(trans.getAmountDue());
        String receipt = printedSince(printed);
        assertTrue(receipt.toUpperCase().contains("GIFT RECEIPT"), receipt);
    }

    /** Gift receipts grouped: the two items chosen as one group print on one gift receipt. */
    @Test
    void giftReceiptsGrouped() throws Exception {
        long printed = printer().length();
        IPosTransaction trans = sale("2001", "2002");
        start("SALE_GIFT_RECEIPT");
        answer("PROMPT_GIFT_RECEIPT_LIST", "ACCEPT", List.copyOf(model.getListPromptModel().getElements()));
        answer("PROMPT_GIFT_RECEIPTS_GROUPING", "YES", null);
        answer("GIFT_RECEIPT_GROUPING_LIST", "ADD", List.copyOf(model.getListPromptModel().getElements()));
        payCash(trans.getAmountDue());
        String receipts = printedSince(printed);
        String gift = receipts.substring(receipts.indexOf("GIFT RECEIPT"));
        assertTrue(gift.contains("Ceramic Coffee Mug") && gift.contains("Insulated Travel Mug"), gift);
        assertEquals(0, gift.lastIndexOf("GIFT RECEIPT"), gift);
    }

    /** The last receipt printed again. */
    @Test
    void reprintLastReceipt() throws Exception {
        IPosTransaction trans = sale("2001");
        payCash(trans.getAmountDue());
        long printed = printer().length();
        menu("SALE");
        start("REPRINT_LAST_RECEIPT");
        if ("REPRINT_RECEIPT_LIST".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        String receipt = printedSince(printed);
        assertTrue(receipt.contains("Ceramic Coffee Mug"), receipt);
    }

    /** The electronic journal finds a sale by its number, shows it, and keeps a comment on it. */
    @Test
    void ejournalFindsSale() throws Exception {
        IPosTransaction trans = sale("2001");
        payCash(trans.getAmountDue());
        menu("SALE");
        start("EJOURNAL");
        assertEquals("TRANSACTION_SEARCH", form());
        IEditModel search = model.getEditModel(form());
        search.setValue("tranIdStart", trans.getTransactionSequence());
        search.setValue("tranIdEnd", trans.getTransactionSequence());
        answer("ACCEPT", search);
        assertEquals("EJOURNAL_SUMMARY", form());
        DefaultTransactionSummaryModel[] found =
                (DefaultTransactionSummaryModel[]) model.getEditModel(form()).getValue("searchResults");
        assertEquals(1, found.length);
        assertEquals(trans.getObjectId(), found[0].getTransactionId());
        assertAmount("9.20", found[0].getTotal());
        answer("EJOURNAL_VIEW_DETAIL", found[0]);
        assertEquals("EJOURNAL_DETAIL", form());
        assertAmount("9.20", (BigDecimal) model.getEditModel(form()).getValue("tranTotal"));
        answer("EXIT", model.getEditModel(form()));
        answer("EJOURNAL_ADD_COMMENT", found[0]);
        answer("ADD_TRANSACTION_COMMENT", "ACCEPT", "Customer called");
        assertEquals("EJOURNAL_SUMMARY", form());
        assertEquals("Customer called", saved(trans).getTransactionNotes().get(0).getNote());
        start("BACKTO_SALE_ITEM");
    }

    /** A saved sale post-voided: the sale is marked void, the post void transaction saved. */
    @Test
    void postVoid() throws Exception {
        IPosTransaction trans = sale("2001");
        payCash(trans.getAmountDue());
        menu("SALE");
        start("POST_VOID_SEARCH");
        assertEquals("POST_VOID_ORIG_TRANS", form());
        IEditModel search = model.getEditModel(form());
        search.setValue("origTransBusinessDate", trans.getBusinessDate());
        search.setValue("origLocationId", trans.getRetailLocationId());
        search.setValue("origWorkStationId", trans.getWorkstationId());
        search.setValue("origTransSeq", trans.getTransactionSequence());
        search.setValue("origTransAmt", trans.getTotal());
        long printed = printer().length();
        answer("ACCEPT", search);
        pickFirst("REASON_CODE_LIST");
        assertEquals("MAIN_MENU", prompt());
        assertTrue(saved(trans).getPostVoid());
        assertTrue(printedSince(printed).contains("POST VOID"), printedSince(printed));
    }

    /** A verified return of one line of a saved sale with $5 off: its refund is prorated. */
    @Test
    void verifiedReturnProrated() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        IPosTransaction orig = transaction();
        start("SALE_TRANSACTION_DISCOUNT");
        for (Object discount : model.getListPromptModel().getElements()) {
            if ("TRANS_5_OFF".equals(((Discount) discount).getDiscountCode())) {
                answer("ACCEPT", discount);
                break;
            }
        }
        pickFirst("REASON_CODE_LIST");
        assertAmount("27.50", orig.getSubtotal());
        payCash(orig.getAmountDue());

        returnWithReceipt(orig); // the mug (8.50) of the two lines
        IPosTransaction trans = transaction();
        ISaleReturnLineItem line = trans.getLineItems(ISaleReturnLineItem.class).get(0);
        assertEquals("2001", line.getItemId());
        assertAmount("-7.19", line.getExtendedAmount()); // 8.50 less its share of the 5.00 (8.50 / 32.50)
        assertAmount("-7.78", trans.getTotal());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("REFUND_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("7.78"));
        finishSale();
        ISaleReturnLineItem saved = saved(trans).getLineItems(ISaleReturnLineItem.class).get(0);
        assertTrue(saved.getReturn());
        assertEquals(orig.getObjectId(), saved.getOriginalTransactionObjectId());
    }

    /**
     * A gift card pays part of a sale (its balance goes down by what it paid, printed on the receipt), a
     * traveler's check and a mall certificate the rest.
     */
    @Test
    void giftCardTravelersCheckAndMiscTender() throws Exception {
        IPosTransaction trans = sale("2002", "2001"); // 35.18
        press("TENDER_GIFT_CARD");
        answer("VOUCHER_SERIAL_NEEDED", "BACK", null); // Back at the card number: the tender menu again
        assertEquals("TENDER_MENU", prompt());
        start("TENDER_GIFT_CARD");
        answer("VOUCHER_SERIAL_NEEDED", "ACCEPT", "GC6006491234567890");
        answer("ENTER_CARD_EXP_DATE", "ACCEPT", null); // none on this card
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("20.00")); // less than the 35.18 due
        start("TENDER_TRAVELERS_CHECK");
        answer("TRAVELERSCHECK_SERIALNUMBER", "ACCEPT", "TC100200");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        start("TENDER_MISC"); // the one miscellaneous tender is taken without asking
        answer("MISC_TENDER_SERIAL_NEEDED", "ACCEPT", "MC-77");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("5.18"));
        finishSale();
        List<ITenderLineItem> tenders = saved(trans).getLineItems(ITenderLineItem.class);
        assertEquals("XPAY_GIFT_CARD", tenders.get(0).getTenderId());
        assertEquals("TRAVELERS_CHECK", tenders.get(1).getTenderId());
        assertEquals("TC100200", tenders.get(1).getSerialNumber());
        assertEquals("MALL_CERTIFICATE", tenders.get(2).getTenderId());
        assertEquals("MC-77", tenders.get(2).getSerialNumber());
        // the card is charged the 20.00 tendered, not the amount due when its number was taken
        IVoucher card = DataFactory.getObjectById(voucherId("GIFT_CARD", "GC6006491234567890"));
        assertAmount("80.00", card.getUnspentBalanceAmount());
        String receipt = Files.readString(dataDir.resolve("receipt-printer.txt"));
        assertTrue(receipt.contains("   Balance left                      80.00"), receipt);
    }

    /** An e-wallet pays: the wallet tender, the customer's payment code scanned, the amount. */
    @Test
    void ewalletTender() throws Exception {
        IPosTransaction trans = sale("2001");
        start("TENDER_EWALLET");
        pickFirst("EWALLET_SELECTION");
        assertEquals("EFTLINK_EWALLET_SCAN", prompt());
        station.getEventRouter().fireEvent(EventDiscriminator.getInstance().translateEvent(new KeyboardInput("EW20261217")));
        await();
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("9.20"));
        finishSale();
        ITenderLineItem wallet = saved(trans).getLineItems(ITenderLineItem.class).get(0);
        assertEquals("EWALLET_PAY", wallet.getTenderId());
        assertAmount("9.20", wallet.getAmount());
    }

    /** Canadian dollars tendered, the change given in US dollars. */
    @Test
    void foreignCurrencyWithChange() throws Exception {
        IPosTransaction trans = sale("2001"); // 9.20
        start("TENDER_FOREIGN_CURRENCY");
        pickFirst("FOREIGN_CURRENCY_SELECTION");
        answer("ENTER_FOREIGN_CURRENCY_AMOUNT", "ACCEPT", new BigDecimal("20.00"));
        answer("CHANGE_TENDER_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0)); // US dollars
        finishSale();
        List<ITenderLineItem> tenders = saved(trans).getLineItems(ITenderLineItem.class);
        assertEquals("CAD_CURRENCY", tenders.get(0).getTenderId());
        assertAmount("20.00", tenders.get(0).getForeignAmount());
        assertAmount("14.81", tenders.get(0).getAmount()); // 20 / 1.35
        assertEquals("USD_CURRENCY", tenders.get(1).getTenderId());
        assertAmount("-5.61", tenders.get(1).getAmount());
    }

    /**
     * A tender exchange: Canadian dollars in twice, US dollars out. The second is offered what is due within the
     * user's limit for the tender (lowered to 30.00 here) less what the tender holds (20.00): 10.00.
     */
    @Test
    void tenderExchange() throws Exception {
        menu("SALE");
        start("TENDER_EXCHANGE");
        pickFirst("FOREIGN_CURRENCY_SELECTION");
        answer("INCOMING_TENDER_EXCHANGE_AMOUNT", "ACCEPT", new BigDecimal("27.00"));
        answer("MORE_INCOMING_TENDERS", "YES", null);
        TenderUserSettings limit = bean(TenderHelper.class).getTenderSettings(
                bean(StationState.class).getSystemUser().getPrimaryGroup(), "CAD_CURRENCY", TenderUsageCodeType.SALE, 1L);
        BigDecimal max = limit.getMaximumAcceptAmount();
        try {
            limit.setMaximumAcceptAmount(new BigDecimal("30.00"));
            pickFirst("FOREIGN_CURRENCY_SELECTION");
        }
        finally {
            limit.setMaximumAcceptAmount(max);
        }
        assertAmount("10.00", new BigDecimal(((PromptModel) model.getListPromptModel()).getDefaultText()));
        answer("INCOMING_TENDER_EXCHANGE_AMOUNT", "ACCEPT", new BigDecimal("13.50"));
        answer("MORE_INCOMING_TENDERS", "NO", null);
        IPosTransaction exchange = transaction();
        long printed = printer().length();
        answer("OUTGOING_TENDER_EXCHANGE_AMOUNT", "ACCEPT", new BigDecimal("30.00"));
        answer("TENDER_EXCHANGE_COMPLETE", "YES", null);
        assertEquals("MAIN_MENU", prompt());
        IPosTransaction saved = saved(exchange);
        assertEquals("COMPLETE", saved.getTransactionStatusCode());
        List<ITenderLineItem> tenders = saved.getLineItems(ITenderLineItem.class);
        assertAmount("20.00", tenders.get(0).getAmount()); // 27 Canadian dollars in
        assertAmount("10.00", tenders.get(1).getAmount()); // 13.50 Canadian dollars in
        assertEquals("USD_CURRENCY", tenders.get(2).getTenderId());
        assertAmount("-30.00", tenders.get(2).getAmount());
        assertTrue(printedSince(printed).contains("TENDER EXCHANGE"), printedSince(printed));
    }

    /** A customer who wants e-mailed receipts gets the receipt by mail (the mail stand-in keeps it). */
    @Test
    void emailReceipt() throws Exception {
        menu("SALE");
        start("CUST_ASSOCIATION");
        assertEquals("CUSTOMER_SEARCH", form());
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Mailer");
        answer("ACCEPT", criteria);
        pickFirst("CUSTOMER_SEARCH_RESULTS");
        answer("JOIN_LOYALTY_CUSTOMER_CENTRIC", "NO", null); // the customer has no loyalty card
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("9.20"));
        long printed = printer().length();
        answer("PRINT_RECEIPTS", "NO", null); // back at the tender menu with nothing due: no tender, Complete sale
        assertFalse(shown("TENDER_CASH"));
        press("TENDER_COMPLETE");
        answer("PRINT_RECEIPTS", "EMAIL_ONLY", null); // asked because the customer wants e-mailed receipts
        finishSale();
        File outbox = new File(System.getProperty("dtv.email.outbox"));
        for (int i = 0; i < 300 && outbox.list().length == 0; i++) {
            Thread.sleep(200);
        }
        String mail = new String(Files.readAllBytes(outbox.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(mail.contains("To: casey.mailer@example.com"), mail);
        assertTrue(mail.contains("application/pdf"), mail);
        assertEquals(printed, printer().length(), "nothing printed");
    }

    /** A return without receipt refunded as store credit: a store credit voucher is issued. */
    @Test
    void storeCreditRefund() throws Exception {
        menu("SALE");
        start("SALE_RETURN");
        answer("RETURN_WITH_RECEIPT", "NO", null);
        answer("RETURN_ITEM_SCAN", "ACCEPT", "2001");
        pickFirst("REASON_CODE_LIST");
        if ("ENTER_ITEM_PRICE".equals(prompt())) { // a blind return takes the item's price history (8.50)
            answer("ENTER_ITEM_PRICE", "ACCEPT", new BigDecimal("8.50"));
        }
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", null);
        IPosTransaction trans = transaction();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("REFUND_STORE_CREDIT"); // the store credit number is made up
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("9.20"));
        finishSale();
        IVoucherTenderLineItem line = (IVoucherTenderLineItem) saved(trans).getLineItems(ITenderLineItem.class).get(0);
        assertEquals("ISSUE_STORE_CREDIT", line.getTenderId());
        assertAmount("-9.20", line.getAmount());
        // the voucher is kept (its balance would come from the stored-value host, which the program has not)
        assertNotNull(DataFactory.getObjectById(voucherId("STORE_CREDIT", line.getSerialNumber())));
    }

    /* Starts a return with the receipt of the sale: the sale is found, its (first) line taken back. */
    private static void returnWithReceipt(IPosTransaction argSale) throws Exception {
        menu("SALE");
        start("SALE_RETURN");
        answer("RETURN_WITH_RECEIPT", "YES", null);
        assertEquals("ORIGINAL_RECEIPT_INFORMATION", form());
        IEditModel search = model.getEditModel(form());
        search.setValue("origTransBusinessDate", argSale.getBusinessDate());
        search.setValue("origLocationId", argSale.getRetailLocationId());
        search.setValue("origWorkStationId", argSale.getWorkstationId());
        search.setValue("origTransSeq", argSale.getTransactionSequence());
        answer("ACCEPT", search);
        if ("VERIFIED_RETURN_ITEM_LIST".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0)); // the first line of the sale
        }
        pickFirst("REASON_CODE_LIST"); // why the line comes back
    }

    /** A sale of 200.00 or more issues a bounce-back coupon ($5 off the next visit), printed; it is redeemed later. */
    @Test
    void bounceBackCouponIssued() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        start("SALE_CHANGE_QUANTITY");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", new BigDecimal("9")); // 216.00
        IPosTransaction trans = transaction();
        long printed = printer().length();
        payCash(trans.getAmountDue());
        IDocumentLineItem coupon = saved(trans).getLineItems(IDocumentLineItem.class).get(0);
        assertEquals("BOUNCE_BACK_COUPON", coupon.getDocumentType());
        assertAmount("5.00", coupon.getDocument().getAmount());
        String receipt = printedSince(printed);
        assertTrue(receipt.contains(coupon.getDocumentId()), receipt);

        // the next visit: the coupon number keyed at the item prompt takes 5.00 off the sale
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SALE_ITEM_SCAN", "ACCEPT", coupon.getDocumentId());
        pickFirst("REASON_CODE_LIST");
        IPosTransaction next = transaction();
        assertAmount("19.00", next.getSubtotal());
        payCash(next.getAmountDue());
        IDocumentLineItem redeemed = saved(next).getLineItems(IDocumentLineItem.class).get(0);
        assertEquals("REDEEMED", redeemed.getActivityCode());
        assertEquals("REDEEMED", redeemed.getDocument().getDocumentStatus());
    }

    @AfterEach
    void backToMainMenu() throws Exception {
        // a test that failed half-way: the sale is cancelled (once), prompts are backed out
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
                answer("BACK", null);
            }
        }
    }

    private static VoucherId voucherId(String argType, String argSerial) {
        VoucherId id = new VoucherId();
        id.setOrganizationId(1L);
        id.setSerialNumber(argSerial);
        id.setVoucherTypeCode(argType);
        return id;
    }

    /* Pays the amount in cash, to the end of the sale. */
    private static void payCash(BigDecimal argAmount) throws Exception {
        if ("SALE_ITEM_SCAN".equals(prompt())) {
            answer("SALE_ITEM_SCAN", "TOTAL", null);
        }
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", argAmount);
        finishSale();
    }
}
