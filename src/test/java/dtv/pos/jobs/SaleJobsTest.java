package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.pos.framework.ui.InfoTabView;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.itemmatrix.common.IItemMatrixButton;
import dtv.pos.itemmatrix.gui.ItemMatrixButtonModel;
import dtv.pos.itemmatrix.gui.ItemMatrixModel;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import javax.swing.JList;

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
        openStore();
    }

    @BeforeEach
    void atMainMenu() {
        assertEquals("MAIN_MENU", prompt());
    }

    /** Two items scanned, paid in cash with change, the receipt printed, the sale saved, the stock down. */
    @Test
    void cashSaleWithReceipt() throws Exception {
        long printed = printer().length();
        BigDecimal onHand = stock("2002");
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction trans = transaction();
        assertEquals(2, trans.getLineItems(ISaleReturnLineItem.class).size());
        assertAmount("35.18", trans.getTotal()); // 32.50 + 8.25% tax
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        answer("TENDER_MENU", "BACK", null);
        answer("SALE_ITEM_SCAN", "BACK", null); // Back at the item prompt is no Total
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        press("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "BACK", null); // Back at the amount: the tender menu, the lines kept
        assertEquals(2, trans.getLineItems(ISaleReturnLineItem.class).size());
        press("TENDER_CASH");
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
        assertAmount(onHand.subtract(BigDecimal.ONE).toString(), stock("2002"));
    }

    /** The selected line's quantity and price changed, then the line voided. */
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

    /** A transaction discount ($5 off) chosen from the list of discounts. */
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

    /** A T-shirt scanned by its bar code gets the seeded deal (10 % off T-shirts). */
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

    /** The sale's tax rate overridden to 0 %. */
    @Test
    void taxPercentOverride() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        IPosTransaction trans = transaction();
        assertAmount("9.20", trans.getTotal());
        start("SALE_TAX_PERCENT");
        answer("ENTER_TAX_PERCENTAGE", "ACCEPT", BigDecimal.ZERO);
        pickFirst("REASON_CODE_LIST");
        assertAmount("8.50", trans.getTotal());
        payCash(new BigDecimal("8.50"));
        IPosTransaction saved = saved(trans);
        assertAmount("8.50", saved.getTotal());
        assertAmount("0", saved.getTaxAmount());
    }

    /** A return without receipt, refunded in cash. */
    @Test
    void blindReturnRefundedInCash() throws Exception {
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
        assertAmount("-9.20", trans.getTotal());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        assertEquals("REFUND_TENDER_MENU", prompt());
        start("REFUND_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("9.20"));
        finishSale();
        IPosTransaction saved = saved(trans);
        assertEquals("COMPLETE", saved.getTransactionStatusCode());
        assertTrue(saved.getLineItems(ISaleReturnLineItem.class).get(0).getReturn());
        assertAmount("-9.20", saved.getLineItems(ITenderLineItem.class).get(0).getAmount());
    }

    /** A sale suspended, then resumed and paid. */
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

    /** A kit sold; its line carries its components (2 milk and 1 dark chocolate bar). */
    @Test
    void kitSale() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "3100");
        IPosTransaction trans = transaction();
        payCash(trans.getAmountDue());
        ISaleReturnLineItem kit = saved(trans).getLineItems(ISaleReturnLineItem.class).get(0);
        assertEquals("3100", kit.getItemId());
        assertEquals(2, kit.getKitComponentModifiers().size());
        assertEquals("3001", kit.getKitComponentModifiers().get(0).getComponentItemId());
    }

    /** The care message of the wool beanie is shown in the message area when it is sold. */
    @Test
    void itemMessageShown() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "1004");
        InfoMessage message = (InfoMessage) model.getMessageModel().getCurrentMessage().get(0);
        assertEquals("Hand wash cold, dry flat.", message.getMessageKey());
        start("SALE_CANCEL");
        answer("ROLLBACK_TRANS_CHECK", "YES", null);
        pickFirst("TRANSACTION_CANCEL_REASON_CODE");
    }

    /** A non-physical item (a donation) chosen from the list and sold at the amount keyed. */
    @Test
    void nonPhysicalItemSold() throws Exception {
        menu("SALE");
        start("SALE_NON_PHYSICAL_ITEM");
        assertEquals("NON_PHYSICAL_ITEM_RESULTS", prompt());
        for (Object o : model.getListPromptModel().getElements()) {
            if ("DONATION".equals(((IItem) o).getItemId())) {
                answer("ACCEPT", o);
                break;
            }
        }
        answer("ENTER_ITEM_PRICE", "ACCEPT", new BigDecimal("5.00"));
        IPosTransaction trans = transaction();
        payCash(trans.getAmountDue());
        ISaleReturnLineItem line = saved(trans).getLineItems(ISaleReturnLineItem.class).get(0);
        assertEquals("DONATION", line.getItemId());
        assertAmount("5.00", line.getExtendedAmount());
    }

    /** An item found by the item lookup of the sale and sold with "Sell". */
    @Test
    void itemLookupSale() throws Exception {
        menu("SALE");
        start("SALE_OPTIONS");
        press("SALE_ITEM_LOOKUP");
        IEditModel search = model.getEditModel(form());
        search.setValue("itemId", "3002");
        answer("ACCEPT", search);
        assertEquals("ITEM_RESULT", form());
        answer("ITEM_SELECTION", null);
        IPosTransaction trans = transaction();
        assertEquals("3002", trans.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        payCash(trans.getAmountDue());
        assertEquals("COMPLETE", saved(trans).getTransactionStatusCode());
    }

    /** The items offered with the espresso set; the gift box chosen is added to the sale. */
    @Test
    void attachedItemChosen() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2003");
        assertEquals("ATTACHED_ITEMS_LIST_PROMPT", prompt());
        for (Object o : model.getListPromptModel().getElements()) {
            if ("2004".equals(((IAttachedItems) o).getAttachedItemId())) {
                answer("ACCEPT", o);
            }
        }
        IPosTransaction trans = transaction();
        List<ISaleReturnLineItem> lines = trans.getLineItems(ISaleReturnLineItem.class);
        assertEquals(2, lines.size());
        assertEquals("2004", lines.get(1).getItemId());
        assertAmount("14.61", trans.getTotal()); // (12.00 + 1.50) + 8.25%
        payCash(trans.getAmountDue());
        assertEquals(2, saved(trans).getLineItems(ISaleReturnLineItem.class).size());
    }

    /** A coupon keyed by its number gives its discount ($5 off the sale). */
    @Test
    void couponRedeemed() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        start("SALE_COUPON");
        answer("ENTER_COUPON_SERIAL_NUMBER", "ACCEPT", "COUPON5");
        pickFirst("REASON_CODE_LIST");
        IPosTransaction trans = transaction();
        assertAmount("20.57", trans.getTotal()); // (24.00 - 5) + 8.25%
        payCash(trans.getAmountDue());
        assertEquals("COMPLETE", saved(trans).getTransactionStatusCode());
    }

    /** The sale made tax exempt with the certificate of the customer attached. */
    @Test
    void taxExemption() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        start("SALE_TAX_EXEMPT");
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Exempt");
        answer("ACCEPT", criteria);
        pickFirst("CUSTOMER_SEARCH_RESULTS");
        answer("JOIN_LOYALTY_CUSTOMER_CENTRIC", "NO", null); // the customer has no loyalty card
        pickFirst("SELECT_TAX_EXEMPTION");
        IPosTransaction trans = transaction();
        assertAmount("8.50", trans.getTotal());
        payCash(trans.getAmountDue());
        IPosTransaction saved = saved(trans);
        assertAmount("0", saved.getTaxAmount());
        assertEquals("EX202", ((IRetailTransaction) saved).getTaxExemption().getTaxExemptionId());
    }

    /**
     * The employee discount removed when a customer of none of its groups is attached (its line voided, the
     * due back to the full price); the Customer tab lays the customer's figures out in table rows.
     */
    @Test
    void discountRemovedOnCustomerAttach() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "1001");
        answer("SALE_ITEM_SCAN", "ACCEPT", "1001");
        start("SALE_TRANSACTION_DISCOUNT");
        answer("SELECT_DISCOUNT", "ACCEPT", discount("EMP10"));
        pickFirst("REASON_CODE_LIST");
        IPosTransaction trans = transaction();
        assertAmount("26.28", trans.getAmountDue());
        start("CUST_ASSOCIATION");
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Shopper");
        answer("ACCEPT", criteria);
        pickFirst("CUSTOMER_SEARCH_RESULTS");
        answer("DISCOUNT_AUTO_REMOVE", "ACCEPT", null);
        assertAmount("29.20", trans.getAmountDue());
        IDiscountLineItem discountLine = trans.getLineItems(IDiscountLineItem.class).get(0);
        assertTrue(discountLine.getVoid());
        JList<Object> saleList = new JList<>(); // the sale list strikes the voided discount line through
        saleList.putClientProperty(IViewElementFactory.CELL_RENDERER_DEF, new RendererDef("CURRENT_TRANSACTION"));
        // rendered on the event thread, as the window's sale list renders with the same cell
        boolean[] struck = new boolean[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> struck[0] = ((PosPrettyListCell) bean(IViewElementFactory.class)
                .getListCellRendererComponent(saleList, discountLine, 0, false, false)).isStrikeThruRow());
        assertTrue(struck[0]);
        InfoTabView tabs = bean(InfoTabView.class);
        for (int i = 0; i < 300 && !String.valueOf(tabs.getHtml("CUSTOMER_INFO")).contains("Shopper"); i++) {
            Thread.sleep(100);
        }
        assertTrue(tabs.getHtml("CUSTOMER_INFO").contains("<tr class=\"row\"><td class=\"col col1 label\">"),
                tabs.getHtml("CUSTOMER_INFO"));
    }

    /** The sale is rounded up to 10.00 by a donation line. */
    @Test
    void charityRoundUp() throws Exception {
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
        IPosTransaction trans = transaction();
        assertAmount("10.00", trans.getTotal());
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        finishSale();
        ISaleReturnLineItem donation = saved(trans).getLineItems(ISaleReturnLineItem.class).get(1);
        assertEquals("DONATION", donation.getItemId());
        assertAmount("0.80", donation.getExtendedAmount());
    }

    /** The milk chocolate bar sold from its button of the item matrix. */
    @Test
    void itemMatrixSale() throws Exception {
        menu("SALE");
        start("SALE_OPTIONS");
        press("ITEM_MATRIX");
        // down the merchandise hierarchy of the item (30 > 3010 > 301010 > 30101010) until its button shows
        for (int level = 0; level < 5 && "ITEM_MATRIX".equals(form()); level++) {
            ItemMatrixModel matrix = (ItemMatrixModel) model.getEditModel("ITEM_MATRIX");
            for (IItemMatrixButton b : matrix.getCurrentPage().getCurrentMatrix().getButtons()) {
                if ("3001".equals(b.getItemId())
                        || (b.getItemId() == null && "30101010".startsWith(b.getHierarchyId()))) {
                    answer("ACCEPT", new ItemMatrixButtonModel(b)); // what the button does
                    break;
                }
            }
        }
        IPosTransaction trans = transaction();
        assertEquals("3001", trans.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        payCash(trans.getAmountDue());
        assertEquals("COMPLETE", saved(trans).getTransactionStatusCode());
    }

    /** A GS1 DataBar code keyed by its identifiers (AI 01 = GTIN) sells the item of that GTIN. */
    @Test
    void gs1DataBarManualEntry() throws Exception {
        menu("SALE");
        start("SALE_OPTIONS");
        press("SALE_GS1_MANUAL");
        answer("ENTER_MANUAL_GS1_AI", "NEXT", "01");
        answer("ENTER_MANUAL_GS1_VALUE", "FINISH", "00012345678950");
        IPosTransaction trans = transaction();
        assertEquals("3001", trans.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        payCash(trans.getAmountDue());
        assertEquals("COMPLETE", saved(trans).getTransactionStatusCode());
    }

    /** The sale taxed at the tax location of the postal code given (Dayton, 7.5 %). */
    @Test
    void taxLocationByPostalCode() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        start("SALE_TAX_LOCATION");
        answer("ENTER_POSTAL_CODE", "ACCEPT", "45402");
        pickFirst("REASON_CODE_LIST");
        IPosTransaction trans = transaction();
        assertAmount("9.14", trans.getTotal()); // 8.50 + 7.5 %
        payCash(trans.getAmountDue());
        assertAmount("0.64", saved(trans).getTaxAmount());
    }

    /** A deal added to the database applies to the sale once the promotions are refreshed. */
    @Test
    void refreshPromotions() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001"); // the promotions in memory are used
        IPosTransaction trans = transaction();
        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO PRC_DEAL (ORGANIZATION_ID, DEAL_ID, DESCRIPTION, TYPE, ORG_CODE, ORG_VALUE, "
                    + "EFFECTIVE_DATE, EXCLUDE_PRICE_OVERRIDE, SORT_ORDER, PRIORITY_NUDGE, ITERATION_CAP) VALUES (1, 'BEANIE15', "
                    + "'15% off beanies', 'ITEM', '*', '*', TIMESTAMP '2000-01-01 00:00:00', TRUE, 2, 0, 0)");
            st.executeUpdate("INSERT INTO PRC_DEAL_ITEM_ACTION (ORGANIZATION_ID, DEAL_ID, ORDINAL, ORG_CODE, ORG_VALUE, "
                    + "CONSUMABLE, MIN_QTY, MAX_QTY, MIN_ITEM_TOTAL, ACTION_TYPE, ACTION_ARG) VALUES "
                    + "(1, 'BEANIE15', 1, '*', '*', TRUE, 1, 1, 0, 'PERCENT_OFF', '15')");
            st.executeUpdate("INSERT INTO PRC_DEAL_FIELD_TEST (ORGANIZATION_ID, DEAL_ID, ORDINAL, ITEM_CONDITION_GROUP, "
                    + "ITEM_CONDITION_SEQ, ORG_CODE, ORG_VALUE, FIELD, MATCH_RULE, VALUE1) VALUES "
                    + "(1, 'BEANIE15', 1, 1, 1, '*', '*', 'Sku', 'EQUAL', '1004')");
        }
        start("SALE_OPTIONS");
        press("SALE_REFRESH_PROMOTIONS");
        answer("REFRESH_PROMOTIONS_CONFIRMATION", "YES", null);
        answer("REFRESH_PROMOTIONS_DONE", "ACCEPT", null);
        answer("SALE_ITEM_SCAN", "ACCEPT", "1004");
        assertAmount("11.04", trans.getLineItems(ISaleReturnLineItem.class).get(1).getExtendedAmount()); // 12.99 - 15 %
        payCash(trans.getAmountDue());
        assertEquals("COMPLETE", saved(trans).getTransactionStatusCode());
    }

    /** A cash sale that takes the till's cash to its deposit limit (1000) suggests a pickup at the end. */
    @Test
    void tillLimitNoticeAfterSale() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "9001");
        answer("ENTER_ITEM_PRICE", "ACCEPT", new BigDecimal("1000.00"));
        answer("ENTER_ITEM_DESC", "ACCEPT", "Armchair");
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", transaction().getAmountDue());
        for (int i = 0; i < 6 && !"EXCEED_MAX_CASH_AMOUNT".equals(prompt()) && !"MAIN_MENU".equals(prompt()); i++) {
            answer(prompt().equals("SALE_COMPLETE_CHECK") ? "YES" : "ACCEPT", null);
        }
        assertEquals("EXCEED_MAX_CASH_AMOUNT", prompt());
        finishSale();
    }

    @AfterEach
    void backOut() throws Exception {
        backToMainMenu();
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

    /* The units of the item on hand in the store's default location (INV_STOCK_LEDGER). */
    private static BigDecimal stock(String argItemId) throws Exception {
        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                java.sql.PreparedStatement st = c.prepareStatement("SELECT UNITCOUNT FROM INV_STOCK_LEDGER WHERE "
                        + "RETAIL_LOCATION_ID = 1 AND INV_LOCATION_ID = 'DEFAULT' AND BUCKET_ID = 'ON_HAND' AND ITEM_ID = ?")) {
            st.setString(1, argItemId);
            java.sql.ResultSet rs = st.executeQuery();
            assertTrue(rs.next(), "stock of " + argItemId);
            return rs.getBigDecimal(1);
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
