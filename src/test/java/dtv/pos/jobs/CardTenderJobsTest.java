package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.tender.MoreAuthInfoEditModel;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tenders authorized by the payment processor stand-in (credit, debit, gift and EBT cards, a card paid by phone),
 * the tender amount typed, and a tender exchange with vouchers, from the main menu button "Sale".
 */
public class CardTenderJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        openStore();
    }

    @BeforeEach
    void atMainMenu() {
        assertEquals("MAIN_MENU", prompt());
    }

    /**
     * A Luhn-failing Visa is declined with the host's reason and the tender menu comes back; a Discover card
     * (a short security code answered) is approved: its line carries the approval code and the masked number; OK
     * before the customer signed asks for the signature again.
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
        assertEquals("CAPTURE_SIGNATURE", form());
        answer("ACCEPT", model.getEditModel(form())); // OK before the customer signed: the capture again
        answer("SIGNATURE_CANCELED", "RETRY", null);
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
        answer("SALE_ITEM_SCAN", "ACCEPT", "1003");
        start("SALE_CHANGE_QUANTITY");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", new BigDecimal("60"));
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        card("TENDER_MASTERCARD", "5454545454545454", "321");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        assertEquals("MORE_AUTH_INFO", form());
        MoreAuthInfoEditModel info = (MoreAuthInfoEditModel) model.getEditModel(form());
        assertTrue(info.getMessage().toString().contains("$1,168.20"), info.getMessage().toString());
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

    /**
     * Debit: the card swiped on the PIN pad's reader, the customer answers debit on the pad and enters the PIN;
     * the processor approves the debit line.
     */
    @Test
    void debitSwipedWithPin() throws Exception {
        IPosTransaction trans = sale("2001", "3001");
        start("TENDER_CREDIT");
        start("TENDER_DEBIT_CARD");
        assertTrue(prompt().startsWith("PROMPTFOR_DEBIT_"), prompt()); // swipe the card
        device("msr-input.txt", ";5454545454545454=30121010000000000000?", "CUST_PROMPTING_FOR_DEBIT_CREDIT");
        device("pinpad-input.txt", "DEBIT", "ENTER_TENDER_AMOUNT");
        answer("ACCEPT", trans.getAmountDue());
        assertEquals("PIN_ENTRY_IN_PROGRESS", prompt());
        device("pinpad-input.txt", "4321", null);
        finishSale();
        ICreditDebitTenderLineItem card =
                (ICreditDebitTenderLineItem) saved(trans).getLineItems(ITenderLineItem.class).get(0);
        assertEquals("DEBIT_CARD", card.getTenderId());
        assertEquals("APPROVED", card.getAdjudicationCode());
        assertTrue(card.getEntryMethodCode().startsWith("MSR"), card.getEntryMethodCode());
    }

    /**
     * A card paid by phone: the reason, a MasterCard keyed in (its number sets the card type), approved without
     * a signature; then EBT food stamps pay the food item (card, PIN; more than the food item refused) and cash the rest.
     */
    @Test
    void customerNotPresentCardAndEbt() throws Exception {
        IPosTransaction trans = sale("2002", "3001");
        start("TENDER_CREDIT");
        start("TENDER_CUSTOMER_NOT_PRESENT");
        pickFirst("CUSTOMER_NOT_PRESENT_TENDER_REASON_CODE");
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "5454545454545454");
        answer("ENTER_CREDIT_CARD_EXP_DATE", "ACCEPT", "1230");
        answer("TENDER_CID", "ACCEPT", "321");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("20.00"));
        assertEquals("TENDER_MENU", prompt());
        start("TENDER_EBT");
        answer("ENTER_CREDIT_DEBIT_INFO", "ACCEPT", "5077031234567891");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("5.00")); // more than the food item
        assertEquals("VALIDATION_ERROR_MESSAGE", prompt());
        answer("ACCEPT", null);
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("1.99"));
        assertEquals("PIN_ENTRY_IN_PROGRESS", prompt());
        device("pinpad-input.txt", "1234", "TENDER_MENU");
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        finishSale();
        List<ITenderLineItem> tenders = saved(trans).getLineItems(ITenderLineItem.class);
        ICreditDebitTenderLineItem phone = (ICreditDebitTenderLineItem) tenders.get(0);
        assertEquals("MASTERCARD", phone.getTenderId());
        assertEquals("APPROVED", phone.getAdjudicationCode());
        assertNotNull(phone.getUsageReasonCode());
        ICreditDebitTenderLineItem ebt = (ICreditDebitTenderLineItem) tenders.get(1);
        assertEquals("EBT_FOOD", ebt.getTenderId());
        assertEquals("APPROVED", ebt.getAdjudicationCode());
        ISaleReturnLineItem food = saved(trans).getLineItems(ISaleReturnLineItem.class).get(1);
        assertEquals(0, new BigDecimal("1.99").compareTo(food.getFoodStampsAppliedAmount()));
    }

    /**
     * Tender exchange: Canadian dollars and a gift card (authorized) come in, store credit goes out; the gift
     * card tendered, the store credit issued for the whole.
     */
    @Test
    void exchangeGiftCardForStoreCredit() throws Exception {
        menu("SALE");
        start("TENDER_EXCHANGE");
        pickFirst("FOREIGN_CURRENCY_SELECTION");
        answer("INCOMING_TENDER_EXCHANGE_AMOUNT", "ACCEPT", new BigDecimal("27.00")); // 20.00
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        start("TENDER_EXCHANGE_INCOMING_VOUCHER");
        answer("VOUCHER_SERIAL_NEEDED", "ACCEPT", "GC6006491234567890");
        answer("ENTER_VOUCHER_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        answer("MORE_INCOMING_TENDERS", "NO", null);
        assertEquals("OUTGOING_TENDER_EXCHANGE_AMOUNT", prompt());
        start("TENDER_EXCHANGE_OUTGOING_VOUCHER");
        BigDecimal in = BigDecimal.ZERO; // the Canadian dollars at the day's rate, and the gift card
        for (ITenderLineItem line : trans.getLineItems(ITenderLineItem.class)) {
            in = line.getVoid() ? in : in.add(line.getAmount());
        }
        answer("ENTER_VOUCHER_AMOUNT", "ACCEPT", in);
        answer("TENDER_EXCHANGE_COMPLETE", "YES", null);
        assertEquals("MAIN_MENU", prompt());
        List<ITenderLineItem> tenders = saved(trans).getLineItems(ITenderLineItem.class);
        assertEquals(3, tenders.size());
        IAuthorizableTenderLineItem card = (IAuthorizableTenderLineItem) tenders.get(1);
        assertEquals("XPAY_GIFT_CARD", card.getTenderId());
        assertEquals("APPROVED", card.getAdjudicationCode());
        assertEquals("ISSUE_STORE_CREDIT", tenders.get(2).getTenderId());
        assertEquals(0, in.negate().compareTo(tenders.get(2).getAmount()));
    }

    /** Exchange rates (Back office, Store services): the Canadian dollar's rate changed and kept. */
    @Test
    void exchangeRateChanged() throws Exception {
        menu("FOREIGN_CURRENCY_RATE_MAINTENANCE");
        pickFirst("FOREIGN_CURRENCY_SELECTION_RATE_MAINTENANCE");
        assertEquals("FOREIGN_CURRENCY_RATE_MAINTENANCE", form());
        IEditModel rate = model.getEditModel(form());
        assertEquals(0, new BigDecimal("1.35").compareTo((BigDecimal) rate.getValue("currentExchangeRate")));
        rate.setValue("exchangeRate", new BigDecimal("1.40"));
        answer("ACCEPT", rate);
        answer("FOREIGN_CURRENCY_RATE_MAINTENANCE_CONFIRM", "YES", null);
        assertEquals("MAIN_MENU", prompt());
        assertEquals(0, new BigDecimal("1.40").compareTo(ctx.getBean(TenderHelper.class).getExchangeRate("CAD", 1L)));
    }

    /* A line read by a device stand-in (from its input file), then the prompt that follows it. */
    private static void device(String argFile, String argLine, String argNextPrompt) throws Exception {
        String shown = prompt();
        Thread.sleep(300); // the device listens
        Files.write(dataDir.resolve(argFile), (argLine + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        for (int i = 0; i < 300 && shown.equals(prompt()); i++) {
            Thread.sleep(100);
            await();
        }
        if (argNextPrompt != null) {
            assertEquals(argNextPrompt, prompt());
        }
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
        finishSale();
        List<ITenderLineItem> tenders = saved(trans).getLineItems(ITenderLineItem.class);
        assertEquals(0, new BigDecimal("20.00").compareTo(tenders.get(0).getAmount()));
        assertEquals(2, tenders.size()); // the change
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
        for (int i = 0; i < 300 && "CAPTURE_SIGNATURE".equals(form()); i++) {
            Thread.sleep(100);
            await();
        }
        answer("ACCEPT", model.getEditModel(form()));
        finishSale();
    }
}
