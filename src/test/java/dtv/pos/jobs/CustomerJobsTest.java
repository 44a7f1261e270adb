package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.config.EvaluatedFormattableConfig;
import dtv.i18n.formattable.EvaluatedFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.activitystream.DefaultActivityModel;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.customer.activitystream.dataretriever.ActivityStreamModelBuilder;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.security.StationState;
import dtv.pos.customer.model.CustTransHistoryTableModel;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.pricing.promote.InitPromoteWorker;
import dtv.pos.pricing.promote.PromoteOfflineHelper;
import dtv.pos.warranty.WarrantyHelper;
import dtv.pos.framework.ui.model.PromptModel;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.query.results.CustAccountSearchResult;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryQueryResult;
import dtv.xst.crm.impl.registry.RegistryType;
import dtv.xst.dao.cat.AwardAccountId;
import dtv.xst.dao.cat.ChargeAccountInvoiceId;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.DeliveryModifierId;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyJournal;
import dtv.xst.dao.itm.WarrantyId;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.crm.PartyId;

import dtv.util.CalendarField;
import dtv.util.DateUtils;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the customer jobs (customers, their accounts, loyalty...) through the program, from the main menu
 * button "Customer" (chain CUSTOMER_MENU), as the user does.
 */
public class CustomerJobsTest extends JobTestSupport {

    private static final IQueryKey<CustAccountSearchResult> ACCOUNTS =
            new QueryKey<>("CUSTOMER_ACCOUNT_LOOKUP", CustAccountSearchResult.class);

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        login("100", "admin1");
        // the store and the register are opened (customer accounts are sold like a sale)
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", DateUtils.clearTime(new Date()));
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", new BigDecimal("150.00"));
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", BigDecimal.ZERO);
        if ("CASH_DRAWER_FOR_TILL".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", 3);
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", new BigDecimal("150.00"));
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("STARTING_CASH_COUNT_VERIFY", "YES", null);
        assertEquals("MAIN_MENU", prompt());
    }

    @BeforeEach
    void atMainMenu() {
        assertEquals("MAIN_MENU", prompt());
    }

    /** A customer is found by name, shown, changed and saved; then the customer's consent is taken. */
    @Test
    void customerLookupAndMaintenance() throws Exception {
        menu("CUSTOMER_MENU");
        menu("CUSTOMER_MAINTENANCE");
        assertEquals("CUSTOMER_SEARCH", form());
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Shop");
        answer("ACCEPT", criteria);
        if ("CUSTOMER_MAINT_SEARCH_RESULTS".equals(prompt())) {
            answer("SELECT", model.getListPromptModel().getElements().get(0));
        }
        assertEquals("CUSTOMER_MAINTENANCE", form());
        answer("EDIT", model.getEditModel(form()));
        IEditModel customer = model.getEditModel(form());
        assertEquals("Jamie", customer.getValue("firstName"));
        customer.setValue("telephone1", "5135559999");
        answer("SAVE", customer);

        PartyId id = new PartyId();
        id.setOrganizationId(1L);
        id.setPartyId(200L);
        IParty saved = DataFactory.getObjectById(id);
        assertNotNull(saved);
        assertEquals("5135559999", saved.getTelephone1());

        // consent: the customer accepts the offers by e-mail and confirms; the choice is saved with the customer
        menu("CUSTOMER_CONSENT"); // the form's button
        IEditModel consent = model.getEditModel(form());
        consent.setValue("consent1", Boolean.TRUE);
        answer("ACCEPT", consent);
        answer("CUSTOMER_CONSENT_VERIFY", "YES", null);
        assertTrue(((IParty) DataFactory.getObjectById(id)).getBooleanProperty("INFO_CONSENT1"));

        answer("EXIT", model.getEditModel(form()));
        answer("CUSTOMER_SEARCH".equals(form()) ? "BACK" : "ACCEPT", model.getEditModel(form()));
        answer("CUSTOMER_MENU", "BACK", null);
    }

    /** A customer whose only loyalty card has expired is shown without it (the lookup drops the card). */
    @Test
    void expiredOnlyCardDropped() throws Exception {
        sql("INSERT INTO CAT_CUSTOMER_LOYALTY_CARD (ORGANIZATION_ID, CARD_NUMBER, PARTY_ID, EXPIRATION_DATE) "
                + "VALUES (1, '7000000000000009', 201, TIMESTAMP '2020-12-31 00:00:00')");
        try {
            openCustomer("Buyer");
            assertEquals("CUSTOMER_MAINTENANCE", form());
            IParty customer = ((CustomerMaintenanceModel) model.getEditModel(form())).getCustomer();
            assertEquals(201L, customer.getPartyId());
            assertTrue(customer.getLoyaltyCards().isEmpty(), "the expired card stays on the customer");

            answer("EXIT", model.getEditModel(form()));
            answer("CUSTOMER_SEARCH".equals(form()) ? "BACK" : "ACCEPT", model.getEditModel(form()));
            answer("CUSTOMER_MENU", "BACK", null);
        }
        finally {
            sql("DELETE FROM CAT_CUSTOMER_LOYALTY_CARD WHERE CARD_NUMBER = '7000000000000009'");
        }
    }

    /**
     * Wish list: a wish list is made for a customer on its form and two items put on it (one twice: refused);
     * in a sale the customer's form shows it, one item is bought from it and taken off the list when the sale is done.
     */
    @Test
    void wishListMadeAndBoughtFrom() throws Exception {
        openCustomer("Exempt");
        assertEquals("CUSTOMER_MAINTENANCE", form());
        // no wish list yet: adding an item names one first
        answer("ADD_WISH_LIST_ITEM", model.getEditModel(form()));
        assertEquals("WISH_LIST_REGISTRY_CREATE", form());
        model.getEditModel(form()).setValue("wishListName", "Kitchen");
        answer("ACCEPT", model.getEditModel(form()));
        for (String item : new String[] {"2001", "2002", "2002"}) {
            answer("ADD_WISH_LIST_ITEM", model.getEditModel(form()));
            IEditModel lookup = model.getEditModel(form());
            lookup.setValue("itemId", item);
            answer("ACCEPT", lookup);
            if ("WISH_LIST_ITEM_RESULTS_LIST".equals(prompt())) {
                answer("ACCEPT", model.getListPromptModel().getElements().get(0));
            }
            if (prompt() != null) {
                answer("ACCEPT", null); // the second 2002: already on the list; back to the item search
                answer("BACK", model.getEditModel(form()));
            }
            if (!"CUSTOMER_MAINTENANCE".equals(form())) {
                answer("BACK", model.getEditModel(form())); // the error went back to the item lookup
            }
        }
        CustomerMaintenanceModel customer = (CustomerMaintenanceModel) model.getEditModel(form());
        assertEquals(2, customer.getCustWishList().getItems().size());
        answer("EXIT", customer);
        answer("CUSTOMER_SEARCH".equals(form()) ? "BACK" : "ACCEPT", model.getEditModel(form()));
        answer("CUSTOMER_MENU", "BACK", null);

        menu("SALE");
        start("CUST_ASSOCIATION");
        findCustomer("Exempt");
        for (int i = 0; i < 4 && !"SALE_ITEM_SCAN".equals(prompt()); i++) {
            answer(prompt() == null ? "ACCEPT" : "NO", null);
        }
        start("VIEW_CUSTOMER_IN_TRANSACTION");
        assertEquals("CUSTOMER_MAINTENANCE", form());
        menu("PURCHASE_WISH_LIST_ITEM");
        Object mug = null;
        for (Object o : model.getListPromptModel().getElements()) {
            if ("2002".equals(((oracle.retail.xstore.itm.custitem.CustomerItem) o).getItemId())) {
                mug = o;
            }
        }
        answer("PURCHASE_WISH_LIST_ITEM", "ACCEPT", mug);
        answer("REMOVING_WISH_LIST_MESSAGE", "ACCEPT", null); // off the list once bought
        for (int i = 0; i < 3 && !"CUSTOMER_MAINTENANCE".equals(form()); i++) {
            answer(prompt() == null ? "ACCEPT" : "NO", null);
        }
        answer("EXIT", model.getEditModel(form()));
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        assertEquals("2002", trans.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();
        Map<String, Object> params = new HashMap<>();
        params.put("argCustomerId", "202");
        List<RegistryQueryResult> lists = ctx.getBean(RegistryHelper.class)
                .searchRegistries(params, "100", RegistryType.WISH_LIST);
        RegistryDataModel kitchen = ctx.getBean(RegistryHelper.class)
                .retrieveRegistry(1, lists.get(0).getRegistryId(), "100", RegistryType.WISH_LIST);
        assertEquals(1, kitchen.getItems().size());
        assertEquals("2001", kitchen.getItems().get(0).getItemId());
    }

    /**
     * Digital cart: an item of the customer's digital cart is ordered from the customer form, for pickup at
     * the store that has it; the order is paid and the item is taken off the cart.
     */
    @Test
    void orderFromDigitalCart() throws Exception {
        System.setProperty("dtv.digitalcart.dir", dataDir.resolve("digitalcart").toString());
        Files.createDirectories(dataDir.resolve("digitalcart"));
        Files.writeString(dataDir.resolve("digitalcart/203.properties"), "1001=1\n");
        openCustomer("Mailer");
        menu("ORDER_DIGITAL_CART_ITEM");
        answer("ORDER_DIGITAL_CART_ITEM", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("REMOVING_DIGITAL_CART_MESSAGE", "ACCEPT", null);
        answer("ORDER_TYPE", "STANDARD_PICKUP", null);
        IEditModel locate = model.getEditModel(form());
        locate.setValue("distanceMagnitude", new BigDecimal("50"));
        answer("ACCEPT", locate);
        answer("ORDER_LOCATE_MULTIPLE_ITEM_RESULTS", "ACCEPT", model.getListPromptModel().getElements().get(0));
        if ("ORDER_ITEM_QUANTITY".equals(prompt())) {
            answer("ACCEPT", BigDecimal.ONE);
        }
        assertEquals("CUSTOMER_MAINTENANCE", form());
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        assertEquals("1001", trans.getLineItems(ISaleReturnLineItem.class).get(0).getItemId());
        answer("EXIT", model.getEditModel(form()));
        answer("BACK", model.getEditModel(form()));
        answer("CUSTOMER_MENU", "BACK", null);
        menu("SALE");
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        answer("ORDER_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("5.00"));
        payCash();
        assertTrue(Files.readString(dataDir.resolve("digitalcart/203.properties")).lines().noneMatch(l -> l.startsWith("1001")));
    }

    /** Black book: an associate's customers are listed; the one chosen is shown. */
    @Test
    void blackBook() throws Exception {
        menu("CUSTOMER_MENU");
        menu("BLACKBOOK_CUSTOMERS");
        if ("ASSOCIATE_LIST".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0)); // 100 (the user)
        }
        assertEquals("BLACKBOOK_CUSTOMER_MAINTENANCE", form());
        answer("VIEW_CUSTOMER", model.getEditModel(form())); // the first one, selected
        assertEquals("CUSTOMER_MAINTENANCE", form());
        assertEquals("Shopper", model.getEditModel(form()).getValue("lastName"));
        answer("EXIT", model.getEditModel(form()));
        answer("EXIT", model.getEditModel(form()));
        if ("ASSOCIATE_LIST".equals(prompt())) {
            answer("BACK", null);
        }
        answer("CUSTOMER_MENU", "BACK", null);
    }

    /** The balances of a loyalty card are shown. */
    @Test
    void loyaltyBalanceInquiry() throws Exception {
        menu("CUSTOMER_MENU");
        menu("LOYALTY_BALANCE_INQUIRY");
        answer("ENTER_LOYALTY_CARD_NUMBER_FOR_BALANCE", "ACCEPT", "7000000000000001");
        assertTrue(prompt().startsWith("DISPLAY_LOYALTY_BALANCE"));
        String shown = ((PromptModel) model.getListPromptModel()).getMessage().toString(OutputContextType.VIEW);
        assertTrue(shown.contains("250"), shown);
        answer("ACCEPT", null);
        answer("CUSTOMER_MENU", "BACK", null);
    }

    /** A loyalty award of the customer attached to the sale is redeemed as a discount of the sale. */
    @Test
    void redeemAward() throws Exception {
        menu("SALE");
        start("CUST_ASSOCIATION");
        findCustomer("Shopper");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        start("REDEEM_AWARDS");
        assertEquals("REDEEM_AWARD_COUPONS", prompt());
        Object award = null;
        for (Object o : model.getListPromptModel().getElements()) {
            if ("AWD-1".equals(((dtv.xst.dao.cat.IAwardAccountCoupon) o).getCouponId())) {
                award = o;
            }
        }
        answer("ACCEPT", award);
        assertEquals("SALE_ITEM_SCAN", prompt());
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        assertEquals(0, new BigDecimal("14.00").compareTo(trans.getSubtotal()), "24.00 less the award of 10");
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();
        // the award account keeps the redemption after the sale: 15 less 10
        AwardAccountId id = new AwardAccountId();
        id.setOrganizationId(1L);
        id.setCardNumber("7000000000000001");
        id.setAccountId("AWARD");
        assertEquals(0, new BigDecimal("5").compareTo(((IAwardAccount) DataFactory.getObjectById(id)).getAccountBalance()));
    }

    /** A layaway is opened for a customer with an item and a deposit; later a payment is made on it, then it is picked up. */
    @Test
    void layawayDepositPaymentAndPickup() throws Exception {
        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        findCustomer("Buyer");
        answer("NO_LAYAWAYS_AVAILABLE", "ACCEPT", null); // the customer's layaways: none yet
        assertEquals("LAYAWAY_SEARCH", form());
        answer("NEW", model.getEditModel(form()));
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", "2002");
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", null);
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        File printer = dataDir.resolve("receipt-printer.txt").toFile();
        long printed = printer.length();
        payCash();
        // the rest falls due in payments 30 days apart (LayawayPaymentPeriodDaysLength), the first in 30 days
        String receipt = new String(Files.readAllBytes(printer.toPath()), StandardCharsets.UTF_8).substring((int) printed);
        assertTrue(receipt.contains("Payment due " + new SimpleDateFormat("M/d/yy").format(
                DateUtils.dateAdd(CalendarField.DAY, 30, new Date()))), receipt);

        List<CustAccountSearchResult> accounts = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 201L, "argCustAccountCode", "LAYAWAY"));
        assertEquals(1, accounts.size());
        assertEquals("OPEN", accounts.get(0).getAccountStateCode());
        assertEquals(0, new BigDecimal("10.00").compareTo(accounts.get(0).getAccountTotalDeposits()));

        // a payment (10.00 of 24.00 + 5.00 fee - 10.00) made on the layaway found among the customer's
        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        findCustomer("Buyer");
        answer("LAYAWAY_ACCOUNT_LIST", "LAYAWAY_PAYMENT", model.getListPromptModel().getElements().get(0));
        answer("ENTER_LAYAWAY_PAYMENT_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        payCash();
        accounts = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 201L, "argCustAccountCode", "LAYAWAY"));
        assertEquals(0, new BigDecimal("20.00").compareTo(accounts.get(0).getAccountTotalDeposits()));

        // pickup: the deposits paid (20.00) are taken as credit, only the rest (10.98: the mug's 1.98 tax) is due; the
        // account closes
        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        findCustomer("Buyer");
        answer("LAYAWAY_ACCOUNT_LIST", "SELECT", model.getListPromptModel().getElements().get(0));
        assertEquals("LAYAWAY_ITEM_SCAN", prompt());
        menu("LAYAWAY_PICKUP");
        assertEquals(0, new BigDecimal("10.98").compareTo(
                ctx.getBean(TransactionScope.class).getTransaction().getAmountDue()));
        payCash();
        accounts = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 201L, "argCustAccountCode", "LAYAWAY"));
        assertEquals("INACTIVE", accounts.get(0).getAccountStateCode());
    }

    /**
     * A layaway whose loyalty card is none of the customer's two cards now is chosen from the customer's layaways:
     * the customer's first card is taken and the layaway opens.
     */
    @Test
    void layawayOfACardNoLongerTheCustomers() throws Exception {
        layawaysOfExempt();
        answer("JOIN_LOYALTY_CUSTOMER_CENTRIC", "NO", null);
        answer("NO_LAYAWAYS_AVAILABLE", "ACCEPT", null);
        answer("NEW", model.getEditModel(form()));
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", "2002");
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", null);
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        payCash();
        String accountId = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 202L, "argCustAccountCode", "LAYAWAY")).get(0).getCustAccountId();
        sql("INSERT INTO CAT_CUSTOMER_LOYALTY_CARD (ORGANIZATION_ID, CARD_NUMBER, PARTY_ID, EXPIRATION_DATE) VALUES "
                + "(1, '7000000000000021', 202, TIMESTAMP '2030-12-31 00:00:00'), (1, '7000000000000022', 202, TIMESTAMP '2030-12-31 00:00:00')");
        sql("INSERT INTO CAT_CUSTOMER_ACCOUNT_PROPERTY (ORGANIZATION_ID, CUST_ACCOUNT_CODE, CUST_ACCOUNT_ID, PROPERTY_CODE, TYPE,"
                + " STRING_VALUE) VALUES (1, 'LAYAWAY', '" + accountId + "', 'LOYALTY_CARD_NUMBER', 'STRING', '7000000000000002')");
        sql("INSERT INTO CAT_CUSTOMER_LOYALTY_ACCOUNT (ORGANIZATION_ID, CARD_NUMBER, ACCOUNT_ID, ACCOUNT_BALANCE, LOYALTY_PROGRAM_ID)"
                + " VALUES (1, '7000000000000021', '7000000000000021', 0, 'DEFAULT'), (1, '7000000000000022', '7000000000000022', 0, 'DEFAULT')");
        try {
            layawaysOfExempt();
            answer("PROMPT_LOYALTY_CARD", "ACCEPT", model.getListPromptModel().getElements().get(1));
            answer("LAYAWAY_ACCOUNT_LIST", "SELECT", model.getListPromptModel().getElements().get(0));
            assertEquals("LAYAWAY_ITEM_SCAN", prompt());
            assertEquals("7000000000000021", bean(LoyaltyMgr.class).getCurrentCard().getCardNumber());
            backToMainMenu();
        }
        finally {
            sql("DELETE FROM CAT_CUSTOMER_LOYALTY_ACCOUNT WHERE CARD_NUMBER IN ('7000000000000021', '7000000000000022')");
            sql("DELETE FROM CAT_CUSTOMER_LOYALTY_CARD WHERE PARTY_ID = 202");
        }
    }

    /* Starts a layaway of the tax exempt customer (not exempted). */
    private static void layawaysOfExempt() throws Exception {
        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        findCustomer("Exempt");
        answer("APPLY_TRANS_TAX_EXEMPTION", "NO", null);
    }

    /**
     * Partial pickup: a layaway of two items; one is picked up, paid less its share of the deposit; the
     * account keeps the other item and what is left to pay of it.
     */
    @Test
    void layawayPartialPickup() throws Exception {
        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        findCustomer("Mailer");
        answer("NO_LAYAWAYS_AVAILABLE", "ACCEPT", null);
        answer("NEW", model.getEditModel(form()));
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", "2001");
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", "2002");
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", null);
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        payCash();
        Map<String, Object> params = Map.of("argPartyId", 203L, "argCustAccountCode", "LAYAWAY");
        BigDecimal before = DataFactory.getObjectByQueryNoThrow(ACCOUNTS, params).get(0).getAccountBalance();

        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        findCustomer("Mailer");
        answer("LAYAWAY_ACCOUNT_LIST", "SELECT", model.getListPromptModel().getElements().get(0));
        menu("LAYAWAY_PICKUP");
        Object mug = null;
        for (Object o : model.getListPromptModel().getElements()) {
            if ("2002".equals(((ISaleReturnLineItem) ((ICustomerItemAccountDetail) o).getRetailLineItem()).getItemId())) {
                mug = o;
            }
        }
        answer("CUST_ACCOUNT_PICKUP_LIST", "ACCEPT", mug);
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        BigDecimal due = trans.getAmountDue();
        payCash();
        CustAccountSearchResult after = DataFactory.getObjectByQueryNoThrow(ACCOUNTS, params).get(0);
        assertEquals("OPEN", after.getAccountStateCode());
        // what was left to pay less what the pickup paid (the mug's price less its share of the deposit)
        assertEquals(0, before.subtract(due).compareTo(after.getAccountBalance()),
                "balance " + before + " less " + due + ": " + after.getAccountBalance());
    }

    /**
     * A cashier's layaway (a deposit below the minimum refused) is cancelled; its deposit is refunded
     * and the account is closed (inactive).
     */
    @Test
    void layawayCancel() throws Exception {
        start("SECURITY_LOGOUT");
        login("102", "cashier1");
        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        findCustomer("Shopper");
        answer("NO_LAYAWAYS_AVAILABLE", "ACCEPT", null);
        answer("NEW", model.getEditModel(form()));
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", "2001");
        answer("LAYAWAY_ITEM_SCAN", "ACCEPT", null);
        // the mug is below LayawayMinTotalItemPrice (25.00): a manager lets it through
        assertEquals("UID_PASSWORD", form());
        IEditModel signOn = model.getEditModel("UID_PASSWORD");
        signOn.setValue("employeeId", "101");
        signOn.setValue("password", "manager1");
        answer("ACCEPT", signOn);
        // a deposit below the minimum (2.84) needs a manager's override; the cashier cancels it and is asked again
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("1.00"));
        assertEquals("UID_PASSWORD", form());
        answer("EXIT", null);
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("5.00"));
        assertFalse(shown("TENDER_GIFT_CARD"), "the gift card is no tender of layaways");
        payCash();
        start("SECURITY_LOGOUT");
        login("100", "admin1");

        menu("CUSTOMER_MENU");
        menu("LAYAWAY_START");
        findCustomer("Shopper");
        answer("LAYAWAY_ACCOUNT_LIST", "SELECT", model.getListPromptModel().getElements().get(0));
        menu("LAYAWAY_CANCEL");
        answer("CANCEL_LAYAWAY_CONFIRMATION", "YES", null);
        for (int i = 0; i < 4 && !"REFUND_TENDER_MENU".equals(prompt()); i++) {
            answer(prompt() == null ? "ACCEPT" : "YES", null);
        }
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        // the deposit is given back less the restocking fee (LayawayRestockingFeePercentage 10 of the account's 14.20)
        assertEquals(0, new BigDecimal("-3.58").compareTo(trans.getAmountDue()), "refund " + trans.getAmountDue());
        start("REFUND_CASH");
        answer("ACCEPT", trans.getAmountDue());
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("SALE_COMPLETE_CHECK".equals(prompt()) ? "YES" : "ACCEPT", null);
        }
        List<CustAccountSearchResult> accounts = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 200L, "argCustAccountCode", "LAYAWAY"));
        assertEquals("INACTIVE", accounts.get(0).getAccountStateCode()); // one layaway a customer: INACTIVE, not CLOSED
    }

    /** A special order of an item for a customer, to be picked up in the store, with a deposit paid in cash. */
    @Test
    void specialOrderWithDeposit() throws Exception {
        menu("CUSTOMER_MENU");
        menu("SPECIAL_ORDER_START");
        findCustomer("Shopper");
        answer("NO_SPEC_ORDERS_AVAILABLE", "ACCEPT", null); // the customer's special orders: none yet
        assertEquals("SPECIAL_ORDER_SEARCH", form());
        answer("NEW", model.getEditModel(form()));
        answer("SP_ORDER_SHIP_DEST", "SHIP_STORE", null);
        answer("SPECIAL_ORDER_ITEM_SCAN", "ACCEPT", "2002");
        // the expected date proposed (the item's lead time) is taken
        answer("ENTER_EXPECTED_DATE", "ACCEPT",
                DateUtils.dateAdd(CalendarField.DAY, 14, DateUtils.clearTime(new Date())));
        answer("SPECIAL_ORDER_ITEM_SCAN", "ACCEPT", null);
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("10.00"));
        payCash();

        List<CustAccountSearchResult> accounts = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 200L, "argCustAccountCode", "SPECIAL_ORDER"));
        assertEquals(1, accounts.size());
        assertEquals(0, new BigDecimal("10.00").compareTo(accounts.get(0).getAccountTotalDeposits()));
    }

    /**
     * Special order pickup: an item without lead time is ordered for today (a date in the past refused);
     * the receiving document made for it is received in the back office; the customer is told on coming back and
     * picks it up, paying the rest.
     */
    @Test
    void specialOrderReceivedAndPickedUp() throws Exception {
        menu("CUSTOMER_MENU");
        menu("SPECIAL_ORDER_START");
        findCustomer("Mailer");
        answer("NO_SPEC_ORDERS_AVAILABLE", "ACCEPT", null);
        answer("NEW", model.getEditModel(form()));
        answer("SP_ORDER_SHIP_DEST", "SHIP_STORE", null);
        answer("SPECIAL_ORDER_ITEM_SCAN", "ACCEPT", "1001");
        Date today = DateUtils.clearTime(new Date());
        answer("ENTER_EXPECTED_DATE", "ACCEPT", DateUtils.dateAdd(CalendarField.DAY, -1, today));
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null); // yesterday: refused
        answer("ENTER_EXPECTED_DATE", "ACCEPT", today); // no lead time: today
        answer("SPECIAL_ORDER_ITEM_SCAN", "ACCEPT", null);
        answer("CUSTOMER_ACCOUNT_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("5.00"));
        payCash();
        Map<String, Object> params = Map.of("argPartyId", 203L, "argCustAccountCode", "SPECIAL_ORDER");
        CustAccountSearchResult account = DataFactory.getObjectByQueryNoThrow(ACCOUNTS, params).get(0);
        assertEquals("OPEN", account.getAccountStateCode());

        // the receiving document waiting for the item is received
        menu("INVENTORY_MENU");
        menu("RECEIVING");
        IEditModel search = model.getEditModel(form());
        search.setValue("documentSubtypeCode", search.getEnumeratedPossibleValues("documentSubtypeCode").stream()
                .filter(t -> "SPECIAL_ORDER".equals(((InvDocType) t).getCode())).findFirst().orElse(null));
        answer("ACCEPT", search); // the one document found is opened
        answer("CARTON_SCAN", "ACCEPT", account.getCustAccountId());
        answer("RECEIVING_ITEM_SCAN", "ACCEPT", "1001");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "1");
        start("RECEIVING_SAVE");
        for (int i = 0; i < 3 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("YES", null);
        }
        assertEquals("READY_TO_PICKUP", DataFactory.getObjectByQueryNoThrow(ACCOUNTS, params).get(0).getAccountStateCode());

        // the customer comes back: told of the order come in, it is picked up
        menu("CUSTOMER_MENU");
        menu("SPECIAL_ORDER_START");
        findCustomer("Mailer");
        answer("RECEIVED_SP_ORDER_ACCOUNT_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("SPECIAL_ORDER_ACCOUNT_LIST", "SELECT", model.getListPromptModel().getElements().get(0));
        menu("SPECIAL_ORDER_PICKUP"); // its one item come in is taken
        // the item (15.00 + tax) less the deposit
        assertTrue(ctx.getBean(TransactionScope.class).getTransaction().getAmountDue().signum() > 0);
        payCash();
        assertEquals("CLOSED", DataFactory.getObjectByQueryNoThrow(ACCOUNTS, params).get(0).getAccountStateCode());
    }

    /**
     * Sent to the customer: two items ordered, sent to the customer's address by a shipping method; the
     * shipping fee line is the special order's fee item; the items and the fee are paid now.
     */
    @Test
    void specialOrderShippedToCustomer() throws Exception {
        menu("CUSTOMER_MENU");
        menu("SPECIAL_ORDER_START");
        findCustomer("Mailer");
        answer("NO_SPEC_ORDERS_AVAILABLE", "ACCEPT", null);
        answer("NEW", model.getEditModel(form()));
        answer("SP_ORDER_SHIP_DEST", "SHIP_CUST", null);
        assertEquals("SPECIAL_ORDER_SHIPTO", form());
        IEditModel shipTo = model.getEditModel(form());
        shipTo.setValue("shippingMethod", shipTo.getEnumeratedPossibleValues("shippingMethod").get(0)); // UPS ground
        answer("ACCEPT", shipTo);
        answer("SPECIAL_ORDER_ITEM_SCAN", "ACCEPT", "2002"); // sent: no expected date asked
        answer("SPECIAL_ORDER_ITEM_SCAN", "ACCEPT", "1001");
        answer("SPECIAL_ORDER_ITEM_SCAN", "ACCEPT", null);
        answer("SHIPPING_FEE_APPLY_MESSAGE", "ACCEPT", null);
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        ISaleReturnLineItem fee = trans.getLineItems(ISaleReturnLineItem.class).stream()
                .filter(l -> "SP_ORDER_SHIPPING".equals(l.getItemId())).findFirst().orElse(null);
        assertNotNull(fee, "the special order's shipping fee line");
        assertNotNull(fee.getItem());
        assertEquals(0, new BigDecimal("46.57").compareTo(trans.getAmountDue())); // 37.49, its tax and the fee of 5.99
        payCash();
    }

    /** A payment on a house account, found by its number, for its open invoice; paid in cash. */
    @Test
    void houseAccountPayment() throws Exception {
        menu("CUSTOMER_MENU");
        menu("HOUSE_ACCOUNT_PAYMENT_START");
        answer("ENTER_HOUSE_ACCOUNT_NUMBER", "ACCEPT", "5001");
        answer("HOUSE_ACCOUNT_INVOICE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("HOUSE_ACCOUNT_PAYMENT_AMOUNT", "ACCEPT", new BigDecimal("50.00"));
        if ("AR_PAYMENT_INVOICE_BALANCE".equals(prompt())) {
            answer("ACCEPT", null);
        }
        payCash();

        ChargeAccountInvoiceId id = new ChargeAccountInvoiceId();
        id.setOrganizationId(1L);
        id.setCustAccountCode("HOUSE_ACCOUNT");
        id.setCustAccountId("5001");
        id.setInvoiceNumber("INV-1");
        IChargeAccountInvoice invoice = DataFactory.getObjectById(id);
        assertEquals(0, new BigDecimal("100.00").compareTo(invoice.getInvoiceBalance()));
    }

    /**
     * A send sale to a customer, shipped to an address found by the address lookup, paid in cash;
     * the sale is taxed and the account is saved with that address.
     */
    @Test
    void sendSaleToAddressLookedUp() throws Exception {
        menu("CUSTOMER_MENU");
        menu("SEND_SALE_START");
        findCustomer("Shopper");
        assertEquals("SEND_SALE_DEST", form());
        menu("ADDRESS_LOOKUP"); // the form's button
        IEditModel lookup = model.getEditModel(form());
        lookup.setValue("addressLine", "Oak");
        answer("ADDRESS_LOOKUP", lookup);
        answer("ADDRESS_FOUND", "YES", null);
        assertEquals("SEND_SALE_DEST", form());
        IEditModel destination = model.getEditModel(form());
        destination.setValue("shippingMethod", destination.getEnumeratedPossibleValues("shippingMethod").get(0));
        answer("ACCEPT", destination);
        answer("SENDSALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SENDSALE_ITEM_SCAN", "ACCEPT", null);
        // taxed where it goes (its postal code has no tax location: this store's)
        assertTrue(ctx.getBean(TransactionScope.class).getTransaction().getTaxAmount().signum() > 0);
        payCash();

        List<CustAccountSearchResult> accounts = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 200L, "argCustAccountCode", "SEND_SALE"));
        assertEquals(1, accounts.size());
        DeliveryModifierId id = new DeliveryModifierId();
        id.setOrganizationId(1L);
        id.setCustAccountCode("SEND_SALE");
        id.setCustAccountId(accounts.get(0).getCustAccountId());
        assertEquals("40 Oak Avenue", ((IDeliveryModifier) DataFactory.getObjectById(id)).getAddress1());
    }

    /**
     * Room charge: a sale is charged to the room of a hotel guest: the guest is looked up by room (a room
     * whose guest may not be charged is refused), the tender line names the room and the guest.
     */
    @Test
    void roomCharge() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2001");
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("TENDER_ROOM_CHARGE");
        assertEquals("GUEST_LOOKUP", form());
        IEditModel guest = model.getEditModel(form());
        guest.setValue("roomNumber", "103"); // no charges may be posted to this guest
        answer("ACCEPT", guest);
        answer(prompt(), null);
        guest = model.getEditModel(form());
        guest.setValue("roomNumber", "101");
        answer("ACCEPT", guest);
        answer("GUEST_LIST", "SELECT", model.getListPromptModel().getElements().get(0));
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("SALE_COMPLETE_CHECK".equals(prompt()) ? "YES" : "ACCEPT", null);
        }
        IPosTransaction saved = DataFactory.getObjectById(trans.getObjectId());
        dtv.xst.dao.ttr.ITenderLineItem room = saved.getLineItems(dtv.xst.dao.ttr.ITenderLineItem.class).get(0);
        assertEquals("ROOM_CHARGE", room.getTenderId());
        assertEquals("101", room.getStringProperty("ROOM_NUMBER"));
        assertEquals("G1001", room.getStringProperty("GUEST_NUMBER"));
    }

    /**
     * A gift registry is made for a customer (its details saved, the creation journaled) and an item put on it
     * (an empty entry asked again, quantity 0 refused, the same item again adds to it); in a sale for the registry the item bought is counted on it.
     */
    @Test
    void giftRegistry() throws Exception {
        menu("CUSTOMER_MENU");
        menu("CREATE_NEW_GIFT_REGISTRY");
        findCustomer("Shopper");
        assertEquals("GIFT_REGISTRY_DETAIL_INFO", form());
        IEditModel registry = model.getEditModel(form());
        registry.setValue("eventName", "Shopper wedding");
        registry.setValue("eventType", registry.getEnumeratedPossibleValues("eventType").get(0));
        answer("ACCEPT", registry);
        answer("GIFT_REGISTRY_ITEM_SCAN", "ACCEPT", null); // nothing entered: asked again, no empty notice
        answer("GIFT_REGISTRY_ITEM_SCAN", "ACCEPT", "1001");
        answer("GIFT_REGISTRY_ITEM_QUANTITY", "ACCEPT", BigDecimal.ZERO);
        answer("ACCEPT", null); // less than allowed: asked again
        answer("GIFT_REGISTRY_ITEM_QUANTITY", "ACCEPT", new BigDecimal("2"));
        answer("GIFT_REGISTRY_ITEM_SCAN", "ACCEPT", "1001");
        answer("GIFT_REGISTRY_ITEM_QUANTITY", "ACCEPT", BigDecimal.ONE);
        assertEquals("GIFT_REGISTRY_ITEM_SCAN", prompt());
        start("GIFT_REGISTRY_DONE");

        RegistryHelper registries = ctx.getBean(RegistryHelper.class);
        List<RegistryQueryResult> found = registries.searchRegistries(new HashMap<>(), "100", RegistryType.GIFT_REGISTRY);
        assertEquals(1, found.size());
        long id = found.get(0).getRegistryId();
        RegistryDataModel saved = registries.retrieveRegistry(1L, id, "100", RegistryType.GIFT_REGISTRY);
        assertEquals("Shopper wedding", saved.getEventName());
        assertEquals("200", saved.getCustId());
        assertEquals("1001", saved.getItems().get(0).getItemId());
        assertEquals(0, new BigDecimal("3").compareTo(saved.getItems().get(0).getDesiredQuantity()));
        try (java.sql.Connection db = java.sql.DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                java.sql.PreparedStatement ps = db.prepareStatement(
                        "SELECT ACTION_CODE FROM CRM_GIFT_REGISTRY_JOURNAL WHERE REGISTRY_ID = ?")) {
            ps.setLong(1, id);
            java.sql.ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("ADD", rs.getString(1));
        }

        // the registry chosen before the first item begins the sale
        menu("SALE");
        start("GIFT_REGISTRY_SALE");
        IEditModel search = model.getEditModel(form());
        search.setValue("registryId", String.valueOf(id));
        answer("ACCEPT", search);
        if ("GIFT_REGISTRY_LIST".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        answer("SALE_ITEM_SCAN", "ACCEPT", "1001");
        assertEquals("SALE_ITEM_SCAN", prompt());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();
        saved = registries.retrieveRegistry(1L, id, "100", RegistryType.GIFT_REGISTRY);
        assertEquals(0, BigDecimal.ONE.compareTo(saved.getItems().get(0).getPurchasedQuantity()));
    }

    /**
     * Pricing: with the offline Promote engine enabled and started (its deals in the data folder), the item of a sale
     * gets the engine's deal; the deals on file no longer count.
     */
    @Test
    void promoteDeal() throws Exception {
        PromoteOfflineHelper promote = ctx.getBean(PromoteOfflineHelper.class);
        java.nio.file.Files.writeString(java.nio.file.Paths.get(promote.getDataFolderPath(), "deals.json"),
                "[{\"dealId\": \"P10\", \"description\": \"Ten percent off\", \"dealType\": \"LINE\","
                        + " \"percentOff\": 10, \"productCodes\": [\"1001\"]}]");
        promote.setEnabled(true);
        try {
            ctx.getAutowireCapableBeanFactory().createBean(InitPromoteWorker.class).performWork();
            menu("SALE");
            answer("SALE_ITEM_SCAN", "ACCEPT", "1001");
            IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
            ISaleReturnLineItem line = trans.getLineItems(ISaleReturnLineItem.class).get(0);
            IRetailPriceModifier deal = null;
            for (IRetailPriceModifier mod : line.getRetailPriceModifiers()) {
                if (!mod.getVoid() && "P10".equals(mod.getDealId())) {
                    deal = mod;
                }
            }
            assertNotNull(deal);
            assertEquals(0, new BigDecimal("1.50").compareTo(deal.getAmount()), "10% of 14.99: " + deal.getAmount());
            answer("SALE_ITEM_SCAN", "TOTAL", null);
            payCash();
        }
        finally {
            promote.setEnabled(false);
        }
    }

    /** Activity stream, history: a sale to a customer shows in its activity stream and purchase totals. */
    @Test
    void activityStreamShowsSale() throws Exception {
        menu("SALE");
        assertEquals("SALE_ITEM_SCAN", prompt());
        start("CUST_ASSOCIATION");
        findCustomer("Buyer");
        for (int i = 0; i < 4 && !"SALE_ITEM_SCAN".equals(prompt()); i++) {
            // loyalty card question of the customer attached, if asked
            answer(prompt() == null ? "ACCEPT" : "NO", null);
        }
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();

        openCustomer("Buyer");
        assertEquals("CUSTOMER_MAINTENANCE", form());
        List<?> stream = (List<?>) model.getEditModel(form()).getValue("activityStream");
        assertNotNull(stream);
        boolean found = false;
        for (Object o : stream) {
            DefaultActivityModel activity = (DefaultActivityModel) o;
            if ("Purchase".equals(activity.getTitle()) && activity.getDetails().contains("Insulated Travel Mug")) {
                found = true;
            }
        }
        assertTrue(found, "purchase in " + stream);
        // the history: the customer's purchase totals
        answer("CUSTOMER_HISTORY", model.getEditModel(form()));
        CustTransHistoryTableModel history = ((CustomerMaintenanceModel) model.getEditModel(form()))
                .getCustLifetimeHistoryTableModel();
        assertEquals(0, new BigDecimal("24.00").compareTo((BigDecimal) history.getValueAt(0, 0)), "sales");
        answer("EXIT", model.getEditModel(form()));
        answer("CUSTOMER_SEARCH".equals(form()) ? "BACK" : "ACCEPT", model.getEditModel(form()));
        answer("CUSTOMER_MENU", "BACK", null);
    }

    /** A birthday three days ahead is within the reminder days' margin; one six months ahead has no date to show. */
    @Test
    void activityDateOutsideMarginDropped() throws Exception {
        EvaluatedFormattableConfig days = new EvaluatedFormattableConfig();
        days.setValue("getActivityStreamBirthDateReminderDays");
        ActivityStreamModelBuilder builder = new ActivityStreamModelBuilder();
        builder.setParameter("DayMargin", days);
        Date today = ctx.getBean(TransDateProvider.class).getDate();
        assertNotNull(builder.toDateWithinMargin(
                new EvaluatedFormattable(DateUtils.dateAdd(CalendarField.DAY, 3, today), FormatterType.SIMPLE)));
        assertNull(builder.toDateWithinMargin(
                new EvaluatedFormattable(DateUtils.dateAdd(CalendarField.MONTH, 6, today), FormatterType.SIMPLE)));
    }

    /** A kit three times on the customer's digital cart is bought as three lines of one; the cart's entry keeps 3. */
    @Test
    void digitalCartKitBoughtPerUnit() throws Exception {
        System.setProperty("dtv.digitalcart.dir", dataDir.resolve("digitalcart").toString());
        Files.createDirectories(dataDir.resolve("digitalcart"));
        Files.writeString(dataDir.resolve("digitalcart/203.properties"), "3100=3\n");
        menu("SALE");
        start("CUST_ASSOCIATION");
        findCustomer("Mailer");
        for (int i = 0; i < 4 && !"SALE_ITEM_SCAN".equals(prompt()); i++) {
            answer(prompt() == null ? "ACCEPT" : "NO", null);
        }
        start("VIEW_CUSTOMER_IN_TRANSACTION");
        menu("PURCHASE_DIGITAL_CART_ITEM");
        CustomerItem kit = (CustomerItem) model.getListPromptModel().getElements().get(0);
        answer("PURCHASE_DIGITAL_CART_ITEM", "ACCEPT", kit);
        answer("REMOVING_DIGITAL_CART_MESSAGE", "ACCEPT", null);
        List<ISaleReturnLineItem> lines =
                ctx.getBean(TransactionScope.class).getTransaction().getLineItems(ISaleReturnLineItem.class);
        assertEquals(3, lines.size());
        assertEquals(0, BigDecimal.ONE.compareTo(lines.get(2).getQuantity()));
        assertEquals(0, new BigDecimal("3").compareTo(kit.getQuantity()), "the cart's entry");
        answer("EXIT", model.getEditModel(form()));
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();
    }

    /** A new wish list named as the customer's other one is refused (WISH_LIST_EXISTS) and not saved. */
    @Test
    void duplicateWishListNameRefused() throws Exception {
        openCustomer("Mailer");
        for (int i = 0; i < 2; i++) {
            menu("WISH_LIST_REGISTRY_CREATE");
            assertEquals("WISH_LIST_REGISTRY_CREATE", form());
            model.getEditModel(form()).setValue("wishListName", "Garden");
            answer("ACCEPT", model.getEditModel(form()));
        }
        answer("WISH_LIST_EXISTS", "ACCEPT", null);
        assertEquals("CUSTOMER_MAINTENANCE", form());
        IParty party = ((CustomerMaintenanceModel) model.getEditModel(form())).getCustomer();
        assertEquals(1, ctx.getBean(CustomerHelper.class)
                .getWishLists(party, ctx.getBean(StationState.class).getRetailLocationId(), "100").size());
        answer("EXIT", model.getEditModel(form()));
        answer("CUSTOMER_SEARCH".equals(form()) ? "BACK" : "ACCEPT", model.getEditModel(form()));
        answer("CUSTOMER_MENU", "BACK", null);
    }

    /** A warranty is sold with the item it covers, for the customer; the warranty is issued with the sale, then renewed. */
    @Test
    void sellWarranty() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SALE_ITEM_SCAN", "ACCEPT", "WARRANTY_2YR");
        // a warranty needs a customer
        findCustomer("Shopper");
        // the covered item is one of this sale
        assertEquals("SELECT_ITEM_REF_FOR_WARRANTY", prompt());
        for (Object o : model.getListPromptModel().getElements()) {
            if ("WARRANTY_COVER_CURRENT_TRANS_LINE".equals(((IXstChainAction) o).getOpChainKey().toString())) {
                ((Action) o).actionPerformed(null); // the list's chain buttons run when chosen
                await();
            }
        }
        answer("SELECT_ITEM_FOR_WARRANTY", "ACCEPT", model.getListPromptModel().getElements().get(0));
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        List<IWarrantyLineItem> warranties = trans.getLineItems(IWarrantyLineItem.class);
        assertEquals(1, warranties.size());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();

        IWarrantyModifier modifier = warranties.get(0).getWarrantyModifiers().get(0);
        WarrantyId id = new WarrantyId();
        id.setOrganizationId(1L);
        id.setWarrantyTypeCode(modifier.getWarrantyTypeCode());
        id.setWarrantyNbr(modifier.getWarrantyNbr());
        IWarranty warranty = DataFactory.getObjectById(id);
        assertEquals("2002", warranty.getCoveredItemId());

        // renewed by its number (WARRANTY_2YR_RENEW): the warranty on file is issued again with the renewal's sale
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "WARRANTY_2YR_RENEW");
        answer("ENTER_WARRANTY_ID", "ACCEPT", modifier.getWarrantyNbr());
        trans = ctx.getBean(TransactionScope.class).getTransaction();
        assertEquals(modifier.getWarrantyNbr(),
                trans.getLineItems(IWarrantyLineItem.class).get(0).getWarrantyModifiers().get(0).getWarrantyNbr());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();
        // the renewal's journal row names the renewal's warranty line, as the warranty does
        List<IWarrantyJournal> journals = ctx.getBean(WarrantyHelper.class).getWarrantyJournals(warranty);
        IWarrantyLineItem renewalLine = trans.getLineItems(IWarrantyLineItem.class).get(0);
        IDataModelImpl journal = (IDataModelImpl) journals.get(journals.size() - 1);
        assertEquals(trans.getTransactionSequence(), ((Number) journal.getValue("warrantyLineTransSeq")).longValue());
        assertEquals(renewalLine.getRetailTransactionLineItemSequence(),
                ((Number) journal.getValue("warrantyLineTransLineItemSeq")).intValue());
    }

    /** A sale of an item with its warranty and another item returned with its receipt, all three lines: the warranty is chosen, returned and closed. */
    @Test
    void returnWarrantyWithReceipt() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SALE_ITEM_SCAN", "ACCEPT", "WARRANTY_2YR");
        findCustomer("Shopper");
        for (Object o : model.getListPromptModel().getElements()) {
            if ("WARRANTY_COVER_CURRENT_TRANS_LINE".equals(((IXstChainAction) o).getOpChainKey().toString())) {
                ((Action) o).actionPerformed(null);
                await();
            }
        }
        answer("SELECT_ITEM_FOR_WARRANTY", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("SALE_ITEM_SCAN", "ACCEPT", "1001");
        IPosTransaction sale = ctx.getBean(TransactionScope.class).getTransaction();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();

        menu("SALE");
        start("SALE_RETURN");
        answer("RETURN_WITH_RECEIPT", "YES", null);
        IEditModel search = model.getEditModel(form());
        search.setValue("origTransBusinessDate", sale.getBusinessDate());
        search.setValue("origLocationId", sale.getRetailLocationId());
        search.setValue("origWorkStationId", sale.getWorkstationId());
        search.setValue("origTransSeq", sale.getTransactionSequence());
        answer("ACCEPT", search);
        answer("VERIFIED_RETURN_ITEM_LIST", "ACCEPT", model.getListPromptModel().getElements().toArray()); // all three lines
        pickFirst("REASON_CODE_LIST");
        // the warranty line: its warranty, sold with the sale, is offered for return
        pickFirst("SELECT_WARRANTIES_FOR_RETURN");
        pickFirst("REASON_CODE_LIST");
        pickFirst("REASON_CODE_LIST");
        IPosTransaction ret = ctx.getBean(TransactionScope.class).getTransaction();
        List<IWarrantyLineItem> returned = ret.getLineItems(IWarrantyLineItem.class);
        assertEquals(1, returned.size());
        assertTrue(returned.get(0).getReturn());
        assertAmount("-4.99", returned.get(0).getExtendedAmount());
        assertEquals(3, ret.getLineItems(ISaleReturnLineItem.class).size());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        start("REFUND_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", ret.getAmountDue().negate());
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("PRINT_RECEIPTS".equals(prompt()) ? "PRINT_ONLY" : "ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());
        IPosTransaction saved = DataFactory.getObjectById(ret.getObjectId());
        assertEquals(1, saved.getLineItems(IWarrantyLineItem.class).size());
        // the warranty returned is closed: a return of the same receipt offers it no more
        IWarrantyModifier modifier = saved.getLineItems(IWarrantyLineItem.class).get(0).getWarrantyModifiers().get(0);
        WarrantyId id = new WarrantyId();
        id.setOrganizationId(1L);
        id.setWarrantyTypeCode(modifier.getWarrantyTypeCode());
        id.setWarrantyNbr(modifier.getWarrantyNbr());
        assertEquals("CLOSED", ((IWarranty) DataFactory.getObjectById(id)).getStatusCode());
    }

    /** The sale's associate (the cashier) goes onto each line sold; the line's associate is changed; the sale is saved with it. */
    @Test
    void commissionedAssociate() throws Exception {
        menu("SALE"); // the sale's associate is taken at its start: the cashier, DefaultCommissionMethod
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("SALE_ITEM_SCAN", "ACCEPT", "1002"); // the sale's associate goes onto each line, not the first alone
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        ISaleReturnLineItem sold = trans.getLineItems(ISaleReturnLineItem.class).get(0);
        assertEquals(100L, sold.getCommissionModifiers().get(0).getEmployeePartyId());
        assertEquals(100L, trans.getLineItems(ISaleReturnLineItem.class).get(1).getCommissionModifiers().get(0).getEmployeePartyId());
        start("CHANGE_COMMISSIONED_ASSOCIATES");
        answer("PROMPT_COMMASSOC", "ACCEPT", "101");
        answer("PROMPT_COMMASSOC", "ACCEPT", null); // no more associates
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        payCash();

        IPosTransaction saved = DataFactory.getObjectById(trans.getObjectId());
        ISaleReturnLineItem line = saved.getLineItems(ISaleReturnLineItem.class).get(1);
        assertEquals(101L, line.getCommissionModifiers().get(0).getEmployeePartyId());
    }

    /**
     * Searches a customer by last name on the customer search form and takes the first one found (attached to a sale,
     * a customer without a loyalty card declines to join).
     */
    private static void findCustomer(String argLastName) throws Exception {
        assertEquals("CUSTOMER_SEARCH", form());
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", argLastName);
        answer("ACCEPT", criteria);
        if ("CUSTOMER_SEARCH_RESULTS".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        if ("JOIN_LOYALTY_CUSTOMER_CENTRIC".equals(prompt())) {
            answer("NO", null); // a customer without a card is asked once to join the loyalty program
        }
    }

    /* Opens the customer of the last name from the customer menu's maintenance search. */
    private static void openCustomer(String argLastName) throws Exception {
        menu("CUSTOMER_MENU");
        menu("CUSTOMER_MAINTENANCE");
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", argLastName);
        answer("ACCEPT", criteria);
        if ("CUSTOMER_MAINT_SEARCH_RESULTS".equals(prompt())) {
            answer("SELECT", model.getListPromptModel().getElements().get(0));
        }
    }

    /** Pays what is due in cash and answers the questions of the sale's completion. */
    private static void payCash() throws Exception {
        assertEquals("TENDER_MENU", prompt());
        ((Action) actions.getChainAction(OpChainKey.valueOf("TENDER_CASH"), XstChainActionType.START))
                .actionPerformed(null);
        await();
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", trans.getAmountDue());
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("SALE_COMPLETE_CHECK".equals(prompt()) ? "YES" : "PRINT_RECEIPTS".equals(prompt()) ? "PRINT_ONLY" : "ACCEPT",
                    null);
        }
        assertEquals("MAIN_MENU", prompt());
    }
}
