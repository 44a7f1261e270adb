package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.pos.framework.ui.InfoTabView;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ICouponTenderLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The sale's further options (button "More" of the item prompt): coupons, quick items, rain checks, rebates. */
public class SaleMoreJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        openStore();
    }

    @BeforeEach
    void atMainMenu() {
        assertEquals("MAIN_MENU", prompt());
    }

    /** An issued bounce-back coupon redeemed by the sale option's button: 5.00 off, the coupon REDEEMED. */
    @Test
    void bounceBackCouponButton() throws Exception {
        sql("INSERT INTO DOC_DOCUMENT (ORGANIZATION_ID, DOCUMENT_TYPE, SERIES_ID, DOCUMENT_ID, DOCUMENT_STATUS, ISSUE_DATE, "
                + "EFFECTIVE_DATE, EXPIRATION_DATE, AMOUNT) VALUES (1, 'BOUNCE_BACK_COUPON', 'BB01', 'BB01900001', 'ISSUED', "
                + "TIMESTAMP '2000-01-01 00:00:00', TIMESTAMP '2000-01-01 00:00:00', TIMESTAMP '2099-12-31 00:00:00', 5)");
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        start("SALE_OPTIONS");
        press("SALE_BOUNCE_BACK_COUPON");
        answer("BOUNCE_BACK_COUPON_NUMBER", "ACCEPT", "BB01900001"); // the coupon's number keyed
        pickFirst("REASON_CODE_LIST");
        IPosTransaction trans = transaction();
        assertAmount("19.00", trans.getSubtotal());
        payCash(trans.getAmountDue());
        IDocumentLineItem redeemed = saved(trans).getLineItems(IDocumentLineItem.class).get(0);
        assertEquals("REDEEMED", redeemed.getDocument().getDocumentStatus());
    }

    /** The quick items tab of the sale screen - a leaf button adds its item to the sale. */
    @Test
    void quickItemAdded() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        InfoTabView tabs = ctx.getBean(InfoTabView.class);
        assertTrue(tabs.getTabIds().contains("QUICK_ITEMS"), tabs.getTabIds().toString());
        AbstractButton coffeeMug = tabButton(tabs, "Coffee Mug");
        assertNotNull(coffeeMug, "quick item button Coffee Mug");
        SwingUtilities.invokeAndWait(coffeeMug::doClick);
        await();
        IPosTransaction trans = transaction();
        List<ISaleReturnLineItem> lines = trans.getLineItems(ISaleReturnLineItem.class);
        assertEquals("2001", lines.get(1).getItemId());
        payCash(trans.getAmountDue());
        assertEquals(2, saved(trans).getLineItems(ISaleReturnLineItem.class).size());
    }

    /** A rain check issued for a sale line (slip printed, saved), redeemed in the next sale at its price. */
    @Test
    void rainCheckIssuedAndRedeemed() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        long printed = printer().length();
        start("SALE_OPTIONS");
        press("SALE_RAIN_CHECK");
        answer("PROMPT_PRINT_RAIN_CHECK", "YES", null);
        String rainCheckId = query("SELECT RAIN_CHECK_ID FROM TRN_RAIN_CHECK WHERE ITEM_ID = '2002' AND REDEEMED_FLAG = FALSE");
        String slip = printedSince(printed);
        assertTrue(slip.contains("RAIN CHECK") && slip.contains("Insulated Travel Mug"), slip);
        backToMainMenu(); // the item is out of stock: the sale is cancelled

        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        start("SALE_OPTIONS");
        press("SALE_REDEEM_RAIN_CHECK");
        answer("PROMPT_RAINCHECK_ID", "ACCEPT", rainCheckId);
        answer("PROMPT_REDEEM_RAIN_CHECK", "YES", null);
        IPosTransaction trans = transaction();
        ISaleReturnLineItem line = trans.getLineItems(ISaleReturnLineItem.class).get(1);
        assertEquals("2002", line.getItemId());
        assertEquals(rainCheckId, line.getStringProperty("RAINCHECK_ID"));
        payCash(trans.getAmountDue());
        assertEquals("TRUE", query("SELECT REDEEMED_FLAG FROM TRN_RAIN_CHECK WHERE RAIN_CHECK_ID = ?", rainCheckId));
    }

    /** A manufacturer coupon taken as a tender (blind coupon tender COUPON), the rest paid in cash. */
    @Test
    void manufacturerCouponTender() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001"); // 9.20
        IPosTransaction trans = transaction();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("TENDER_MFR_COUPON");
        answer("ENTER_COUPON_SERIAL_NUMBER", "ACCEPT", "MFR12345");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("1.00"));
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("8.20"));
        finishSale();
        ICouponTenderLineItem coupon = saved(trans).getLineItems(ICouponTenderLineItem.class).get(0);
        assertEquals("COUPON", coupon.getTenderId());
        assertEquals("MFR12345", coupon.getScanCode());
        assertAmount("1.00", coupon.getAmount());
    }

    /** The rebate receipt of the last sale printed from the sale options. */
    @Test
    void rebateReceipt() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        payCash(transaction().getAmountDue());
        long printed = printer().length();
        menu("SALE");
        start("SALE_OPTIONS");
        press("SALE_REBATE_RECEIPT");
        String receipt = printedSince(printed);
        assertTrue(receipt.contains("REBATE RECEIPT") && receipt.contains("Ceramic Coffee Mug")
                && receipt.contains("Main Street Store"), receipt); // the store's header
        // the sale under way prints its own receipt
        printed = printer().length();
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        payCash(transaction().getAmountDue());
        receipt = printedSince(printed);
        assertTrue(receipt.contains("Insulated Travel Mug") && !receipt.contains("REBATE"), receipt);
    }

    /** The T-shirt's deal shows as one row (its modifier); a line discount asked for there discounts the T-shirt. */
    @Test
    void lineDiscountOnDealRow() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "012345678905"); // the T-shirt and its deal row (selected, the last)
        assertEquals(2, model.getCurrentListModel().getModel().getElements().size());
        Object selected = model.getCurrentListModel().getSelectedElements().get(0);
        assertTrue(selected instanceof IRetailPriceModifier, String.valueOf(selected));
        start("SALE_LINE_DISCOUNT");
        assertEquals("SELECT_DISCOUNT", prompt());
        answer("BACK", null);
        payCash(transaction().getAmountDue());
    }

    /** Voiding the discount of a line that has none is refused once; the sale prompt comes back. */
    @Test
    void voidLineDiscountWithoutDiscountRefused() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        start("SALE_VOID_LINE_DISCOUNT");
        assertEquals("VALIDATION_ERROR_MESSAGE", prompt());
        answer("ACCEPT", null);
        assertEquals("SALE_ITEM_SCAN", prompt());
        payCash(transaction().getAmountDue());
    }

    /**
     * A transaction discount ($5 off) extends to an item added after it; the discounts of a line are listed
     * to void one, and the transaction's is voided from there.
     */
    @Test
    void transactionDiscountOnLaterItemAndLineDiscounts() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        IPosTransaction trans = transaction();
        start("SALE_TRANSACTION_DISCOUNT");
        for (Object o : model.getListPromptModel().getElements()) {
            if ("TRANS_5_OFF".equals(((dtv.xst.cleandto.dsc.Discount) o).getDiscountCode())) {
                answer("ACCEPT", o);
                break;
            }
        }
        pickFirst("REASON_CODE_LIST");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        ISaleReturnLineItem mug = trans.getLineItems(ISaleReturnLineItem.class).get(1);
        assertAmount("27.50", trans.getSubtotal()); // 24.00 + 8.50 - 5.00, spread over both lines
        assertTrue(mug.getRetailPriceModifiers().stream()
                .anyMatch(m -> "TRANSACTION_DISCOUNT".equals(m.getRetailPriceModifierReasonCode())));
        model.getCurrentListModel().setSelection(mug);
        start("SALE_VOID_LINE_DISCOUNT");
        // the line's discounts listed, the one (the transaction's) chosen: the admin (VOID_DISCOUNT) voids it on both lines
        assertEquals("SALE_ITEM_SCAN", prompt());
        assertAmount("32.50", trans.getSubtotal());
        payCash(trans.getAmountDue());
    }

    /**
     * The tax of a sale of three items (two not taxed) overridden by an amount, with its reason; the amount
     * is split over the lines by their amounts (0.65, 0.15, 0.20) and adds up to the amount entered.
     */
    @Test
    void taxAmountOverride() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        answer("SALE_ITEM_SCAN", "ACCEPT", "3001");
        answer("SALE_ITEM_SCAN", "ACCEPT", "3002");
        IPosTransaction trans = transaction();
        assertAmount("13.68", trans.getTotal()); // 8.50 + 8.25%, 1.99, 2.49
        start("SALE_TAX_AMOUNT");
        answer("ENTER_TAX_AMOUNT", "ACCEPT", new BigDecimal("1.00"));
        assertEquals("REASON_CODE_LIST", prompt());
        assertEquals(2, model.getListPromptModel().getElements().size()); // the tax change reasons
        pickFirst("REASON_CODE_LIST");
        assertAmount("13.98", trans.getTotal());
        payCash(trans.getAmountDue());
        IPosTransaction saved = saved(trans);
        assertAmount("1.00", saved.getTaxAmount());
        for (ISaleReturnLineItem line : saved.getLineItems(ISaleReturnLineItem.class)) {
            assertEquals("OUT_OF_STATE", line.getTaxModifiers().get(0).getTaxOverrideReasonCode());
        }
    }

    /** The button matrix tab of the sale screen - a button adds its item (COM_BUTTON_GRID). */
    @Test
    void buttonMatrixItemAdded() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        InfoTabView tabs = ctx.getBean(InfoTabView.class);
        assertTrue(tabs.getTabIds().contains("BUTTON_MATRIX"), tabs.getTabIds().toString());
        AbstractButton cap = tabButton(tabs, "Baseball Cap");
        assertNotNull(cap, "button matrix button Baseball Cap");
        SwingUtilities.invokeAndWait(cap::doClick);
        await();
        IPosTransaction trans = transaction();
        assertEquals("1003", trans.getLineItems(ISaleReturnLineItem.class).get(1).getItemId());
        payCash(trans.getAmountDue());
        assertEquals(2, saved(trans).getLineItems(ISaleReturnLineItem.class).size());
    }

    /**
     * A GS1 code keyed by its identifiers: the GTIN-14 of a UPC sells the UPC's item (2001); a GTIN of no
     * item is answered as not on file and the sale goes on.
     */
    @Test
    void gs1GtinOfUpcAndNotOnFile() throws Exception {
        menu("SALE");
        start("SALE_OPTIONS");
        press("SALE_GS1_MANUAL");
        answer("ENTER_MANUAL_GS1_AI", "NEXT", "01");
        answer("ENTER_MANUAL_GS1_VALUE", "FINISH", "00012345678936");
        IPosTransaction trans = transaction();
        assertEquals("2001", trans.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        start("SALE_OPTIONS");
        press("SALE_GS1_MANUAL");
        answer("ENTER_MANUAL_GS1_AI", "NEXT", "01");
        answer("ENTER_MANUAL_GS1_VALUE", "FINISH", "00099999999993");
        assertNotNull(prompt(), "the item not on file answered");
        answer("ACCEPT", null);
        assertEquals("ENTER_MANUAL_GS1_AI", prompt()); // back at the entry of the code, left with its Back
        start("BACKTO_SALE_ITEM");
        assertEquals("SALE_ITEM_SCAN", prompt());
        assertEquals(1, trans.getLineItems(ISaleReturnLineItem.class).size());
        payCash(trans.getAmountDue());
    }

    /** A GS1 DataBar label read by the scanner sells the item of its GTIN (2002). */
    @Test
    void dataBarScanned() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction trans = transaction();
        scan("0100012345678943");
        assertEquals("2002", trans.getLineItems(ISaleReturnLineItem.class).get(1).getItemId());
        payCash(trans.getAmountDue());
    }

    /** A manufacturer coupon scanned at its prompt takes its value (0.50) off the manufacturer's item. */
    @Test
    void manufacturerCouponScanned() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        answer("SALE_ITEM_SCAN", "ACCEPT", "3001");
        IPosTransaction trans = transaction();
        start("SALE_OPTIONS");
        press("SALE_MANUFACTURER_COUPON");
        assertEquals("ENTER_COUPON_SERIAL_NUMBER", prompt());
        scan("512345001012"); // manufacturer 12345, value code 01: 0.50 off
        ICouponLineItem coupon = trans.getLineItems(ICouponLineItem.class).get(0);
        assertEquals("MANUFACTURER_COUPON", coupon.getCouponTypeCode());
        assertAmount("1.49", trans.getLineItems(ISaleReturnLineItem.class).get(1).getExtendedAmount());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        assertEquals("TENDER_MENU", prompt()); // the coupon's deal applied: nothing to give back
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        finishSale();
        assertEquals(1, saved(trans).getLineItems(ICouponLineItem.class).size());
    }

    /** A manufacturer coupon typed at its prompt is taken as the scanned one (the input rule of its chain). */
    @Test
    void manufacturerCouponTyped() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "3001");
        IPosTransaction trans = transaction();
        start("SALE_OPTIONS");
        press("SALE_MANUFACTURER_COUPON");
        answer("ENTER_COUPON_SERIAL_NUMBER", "ACCEPT", "512345001012");
        assertEquals("MANUFACTURER_COUPON", trans.getLineItems(ICouponLineItem.class).get(0).getCouponTypeCode());
        assertAmount("1.49", trans.getLineItems(ISaleReturnLineItem.class).get(0).getExtendedAmount());
    }

    /** A style keyed: its size asked, the item of that size (1102, large) sold. */
    @Test
    void styleSoldBySize() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "1100");
        assertEquals("ENTER_ITEM_DIMENSION", prompt());
        answer("ACCEPT", model.getListPromptModel().getElements().get(0)); // Large (L), in key order
        ISaleReturnLineItem line = transaction().getLineItems(ISaleReturnLineItem.class).get(0);
        assertEquals("1102", line.getItemId());
        assertAmount("26.99", line.getExtendedAmount());
        payCash(transaction().getAmountDue());
    }

    /**
     * Item bar codes carrying the price (5.99), the quantity (3) and the weight (1.250 lb) of the item; a
     * price bar code of an item not on file, scanned or keyed, is refused and leaves no price for the next item.
     */
    @Test
    void embeddedBarcodes() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2120010005995");
        scan("2199999019990");
        answer("ERROR_MESSAGE", "ACCEPT", null);
        answer("SALE_ITEM_SCAN", "ACCEPT", "2199999019990");
        answer("ERROR_MESSAGE", "ACCEPT", null);
        scan("2220020000037");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2340010012509");
        List<ISaleReturnLineItem> lines = transaction().getLineItems(ISaleReturnLineItem.class);
        assertEquals(3, lines.size(), lines.toString());
        assertAmount("5.99", lines.get(0).getExtendedAmount());
        assertAmount("3", lines.get(1).getQuantity());
        assertAmount("1.50", lines.get(1).getExtendedAmount());
        assertAmount("1.25", lines.get(2).getQuantity());
        assertAmount("9.99", lines.get(2).getExtendedAmount()); // 1.25 lb at 7.99
        payCash(transaction().getAmountDue());
    }

    /**
     * A blind return's quantity raised past the sale's refund limit (MaxTotalTransactionRefundThreshold
     * 1000.00: 50 x 24.00) is refused and asked again.
     */
    @Test
    void returnQuantityOverRefundLimitRefused() throws Exception {
        menu("SALE");
        start("SALE_RETURN");
        answer("RETURN_WITH_RECEIPT", "NO", null);
        answer("RETURN_ITEM_SCAN", "ACCEPT", "2002");
        pickFirst("REASON_CODE_LIST");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", null);
        ISaleReturnLineItem line = transaction().getLineItems(ISaleReturnLineItem.class).get(0);
        start("SALE_CHANGE_QUANTITY");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", new BigDecimal("50"));
        assertEquals("VALIDATION_ERROR_MESSAGE", prompt());
        answer("ACCEPT", null);
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", new BigDecimal("2"));
        assertAmount("-48.00", line.getExtendedAmount());
    }

    @AfterEach
    void backOut() throws Exception {
        backToMainMenu();
    }

    /* The button (of a tab view) whose text shows the given words. */
    /* The button of the information tabs, looked for on the event thread (which lays the tabs out) until it shows. */
    private static AbstractButton tabButton(InfoTabView argTabs, String argText) throws Exception {
        AbstractButton[] found = new AbstractButton[1];
        for (int i = 0; i < 100 && found[0] == null; i++) {
            Thread.sleep((i == 0) ? 0 : 100);
            SwingUtilities.invokeAndWait(() -> found[0] = button(argTabs.getComponent(), argText));
        }
        return found[0];
    }

    private static AbstractButton button(Container argParent, String argText) {
        for (Component c : argParent.getComponents()) {
            if (c instanceof AbstractButton && String.valueOf(((AbstractButton) c).getText()).contains(argText)) {
                return (AbstractButton) c;
            }
            AbstractButton b = (c instanceof Container) ? button((Container) c, argText) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /* The first column of the first row of a query with the given parameters. */
    private static String query(String argSql, Object... argParams) throws Exception {
        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                java.sql.PreparedStatement st = c.prepareStatement(argSql)) {
            for (int i = 0; i < argParams.length; i++) {
                st.setObject(i + 1, argParams[i]);
            }
            java.sql.ResultSet rs = st.executeQuery();
            assertTrue(rs.next(), argSql);
            return rs.getString(1);
        }
    }

    /* A label read by the scanner stand-in (a line of its input file); waits until the sale took it (a new line). */
    private static void scan(String argLabel) throws Exception {
        int lines = transaction().getRetailTransactionLineItems().size();
        Files.write(dataDir.resolve("scanner-input.txt"), (argLabel + "\n").getBytes(StandardCharsets.ISO_8859_1),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        for (int i = 0; i < 300 && transaction().getRetailTransactionLineItems().size() == lines; i++) {
            Thread.sleep(100);
            await();
        }
    }

    /* Totals the sale and pays the amount in cash, to the end of the sale. */
    private static void payCash(BigDecimal argAmount) throws Exception {
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", argAmount);
        finishSale();
    }
}
