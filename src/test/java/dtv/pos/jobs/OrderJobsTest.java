package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.order.OrderHelper;
import dtv.pos.order.OrderMgr;
import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DataStore;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.inv.StockLedgerId;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.xst.xom.order.IOrderQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.pos.workorder.task.WorkOrderTaskPrice;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.query.results.CustAccountSearchResult;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.xom.IOrderServices;
import dtv.service.ServiceException;
import dtv.util.CalendarField;
import dtv.util.DateUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Provider;
import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the order jobs (orders, work orders) through the program, from the customer menu, as the user does.
 */
public class OrderJobsTest extends JobTestSupport {

    private static final IQueryKey<CustAccountSearchResult> ACCOUNTS =
            new QueryKey<>("CUSTOMER_ACCOUNT_LOOKUP", CustAccountSearchResult.class);

    @BeforeAll
    static void signOnAndOpen() throws Exception {
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", DateUtils.clearTime(new Date()));
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", new BigDecimal("150.00"));
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", BigDecimal.ZERO);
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

    /**
     * An order for a customer, to be picked up at the store that has the item; the deposit is paid in
     * cash and the order is saved with its line, its fulfilling store and its deposit.
     */
    @Test
    void orderWithDeposit() throws Exception {
        menu("CUSTOMER_MENU");
        menu("ORDER_START");
        findCustomer("Shopper");
        answer("ORDER_TYPE", "DELAYED_PICKUP", null);
        answer("SALE_ITEM_SCAN", "BACK", null); // back to the order type: the empty order goes
        assertNull(ctx.getBean(OrderMgr.class).getCurrentOrder());
        answer("ORDER_TYPE", "STANDARD_PICKUP", null);
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("ORDER_ITEM_QUANTITY", "ACCEPT", BigDecimal.ONE);
        // the stores that have the item (near the customer's address)
        assertEquals("ORDER_LOCATE_ITEM", form());
        IEditModel locate = model.getEditModel(form());
        locate.setValue("distanceMagnitude", new BigDecimal("50"));
        answer("ACCEPT", locate);
        answer("ORDER_LOCATE_ITEM_RESULTS", "ACCEPT", model.getListPromptModel().getElements().get(0));
        // the sale's customer shown while the new order has a line: no Edit
        ((Action) actions.getChainAction(OpChainKey.valueOf("VIEW_CUSTOMER_IN_TRANSACTION"), XstChainActionType.START))
                .actionPerformed(null);
        await();
        assertEquals("CUSTOMER_MAINTENANCE", form());
        assertFalse(editShown());
        answer("EXIT", null);
        // Sale > More > Add to order: the item prompt, another item on the same order
        ((Action) actions.getChainAction(OpChainKey.valueOf("ORDER_ADD_ITEM"), XstChainActionType.START)).actionPerformed(null);
        await();
        answer("SALE_ITEM_SCAN", "ACCEPT", "1001");
        answer("ORDER_ITEM_QUANTITY", "ACCEPT", BigDecimal.ZERO);
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null); // none ordered: refused, asked again
        answer("ORDER_ITEM_QUANTITY", "ACCEPT", new BigDecimal("2"));
        model.getEditModel(form()).setValue("distanceMagnitude", new BigDecimal("50"));
        answer("ACCEPT", model.getEditModel(form()));
        answer("ORDER_LOCATE_ITEM_RESULTS", "ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals(2, ctx.getBean(OrderMgr.class).getCurrentOrder().getOrderLines().size());
        String orderId = ctx.getBean(OrderMgr.class).getCurrentOrder().getOrderId();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        answer("ORDER_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("15.00"));
        assertEquals(0, new BigDecimal("15.00").compareTo(ctx.getBean(TransactionScope.class).getTransaction().getAmountDue()));
        payCash();

        OrderId id = new OrderId();
        id.setOrganizationId(1L);
        id.setOrderId(orderId);
        IOrder order = DataFactory.getObjectById(id);
        assertEquals("OPEN", order.getStatusCode());
        assertEquals("Shopper", order.getCustomer().getLastName());
        IOrderLineDetail line = order.getOrderLines().get(0).getOrderLineDetails().get(0);
        assertEquals("2002", line.getItemId());
        IOrderLineDetail second = order.getOrderLines().stream().map(l -> l.getOrderLineDetails().get(0))
                .filter(d -> "1001".equals(d.getItemId())).findFirst().get();
        assertEquals(0, new BigDecimal("2").compareTo(second.getQuantity()), "quantity " + second.getQuantity());
        // each sale line names its own order line by sequence
        for (IOrderLineDetail d : List.of(line, second)) {
            assertEquals(d.getParentOrderLine().getSequence(), d.getShadowedSaleItem().getOrderModifier().getSequence());
        }
        assertEquals("2", line.getFulfillmentModifier().getLocationId());
        assertEquals(0, new BigDecimal("15.00").compareTo(order.getPayments().get(0).getAmount()));

        // order maintenance finds it by the customer's name
        menu("CUSTOMER_MENU");
        menu("ORDER_MAINTENANCE");
        assertEquals("ORDER_SEARCH", form());
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Shopper");
        answer("ACCEPT", criteria);
        assertEquals("ORDER_MAINTENANCE_DETAIL", form());
        assertEquals(orderId, model.getEditModel(form()).getValue("orderId"));
        exitOrder();
    }

    /**
     * A work order for a customer's item (scanned, not bought here), in a category, with a repair task;
     * the work order account is saved with its category, the item and the task.
     */
    @Test
    void workOrder() throws Exception {
        menu("CUSTOMER_MENU");
        menu("WORK_ORDER_START");
        findCustomer("Shopper");
        // the customer's work orders are looked for at once: none yet
        answer("NO_WORK_ORDERS_AVAILABLE", "ACCEPT", null);
        assertEquals("WORK_ORDER_SEARCH", form());
        answer("NEW", model.getEditModel(form()));
        // the only category (REPAIR) is taken without asking; no price code asked (CHARGEABLE)
        answer("WORK_ORDER_CONTACT_METHOD", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("WORK_ORDER_EXPECTED_FINISH_DATE", "ACCEPT",
                DateUtils.dateAdd(CalendarField.DAY, 7, DateUtils.clearTime(new Date())));
        answer("WORK_ORDER_ITEM_TYPE", "ACCEPT", element("NO_RECEIPT"));
        answer("WORK_ORDER_ITEM_SCAN", "ACCEPT", "1001");
        answer("SELECT_MORE_WORK_ITEMS", "CONTINUE", null);
        assertEquals("WORK_ORDER_AVAILABLE_TASKS", prompt());
        Object repair = null;
        for (Object o : model.getListPromptModel().getElements()) {
            if ("WO_REPAIR".equals(((WorkOrderTaskPrice) o).getItemId())) {
                repair = o;
            }
        }
        // the repair is charged on the account (no deposit required): the sale completes without a tender
        answer("ACCEPT", repair);
        assertEquals("MAIN_MENU", prompt());

        List<CustAccountSearchResult> found = DataFactory.getObjectByQueryNoThrow(ACCOUNTS,
                Map.of("argPartyId", 200L, "argCustAccountCode", "WORK_ORDER"));
        assertEquals(1, found.size());
        CustomerAccountId id = new CustomerAccountId();
        id.setOrganizationId(1L);
        id.setCustAccountCode("WORK_ORDER");
        id.setCustAccountId(found.get(0).getCustAccountId());
        IWorkOrderAccount account = DataFactory.getObjectById(id);
        assertEquals("OPEN", account.getCustAccountStateCode());
        assertEquals(0, new BigDecimal("45.00").compareTo(account.getAccountTotal()));
        assertEquals("REPAIR", account.getWorkOrderAccountCategory().getCategoryId());
        assertEquals("1", account.getServiceLocationId());
        assertEquals("1001", account.getWorkItemsRelationship().get(0).getItemId());
        assertEquals("TASK", account.getCustItemAccountDetails().get(0).getTypeCode());
        String slip = Files.readString(dataDir.resolve("receipt-printer.txt"));
        assertTrue(slip.substring(slip.lastIndexOf("WORK ORDER")).contains("1001"), "the slip names the item left: " + slip);

        // the work order found again: its options (not the self checkout's); a second task is added
        menu("CUSTOMER_MENU");
        menu("WORK_ORDER_START");
        findCustomer("Shopper");
        answer("WORK_ORDER_ACCOUNT_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals("SELECT_MENU_OPTION", prompt());
        assertEquals("WORK_ORDER_LIST", form());
        ((Action) actions.getChainAction(OpChainKey.valueOf("WORK_ORDER_ADD_TASK"), XstChainActionType.STACK))
                .actionPerformed(null);
        await();
        Object clean = null;
        for (Object o : model.getListPromptModel().getElements()) {
            if ("WO_CLEAN".equals(((WorkOrderTaskPrice) o).getItemId())) {
                clean = o;
            }
        }
        answer("WORK_ORDER_AVAILABLE_TASKS", "ACCEPT", clean);
        assertEquals("MAIN_MENU", prompt());
        account = DataFactory.getObjectById(id);
        assertEquals(0, new BigDecimal("60.00").compareTo(account.getAccountTotal()));

        // the back office marks it ready for pickup; its pickup is paid in cash and closes it
        menu("WORK_ORDER_MAINTENANCE");
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Shopper");
        answer("ACCEPT", criteria);
        answer("WORK_ORDER_ACCOUNT_LIST_BACK_OFFICE", "SELECT", model.getListPromptModel().getElements().get(0));
        assertEquals("WORK_ORDER_MAINTENANCE", form());
        answer("EDIT", null);
        menu("WORK_ORDER_STATUS");
        answer("WORK_ORDER_ACCOUNT_STATUS", "ACCEPT", CustomerAccountStateType.READY_TO_PICKUP);
        answer("ACCEPT", model.getEditModel(form()));
        answer("EXIT", null);
        // left: the work order's lines no longer show, the register's list does
        answer("BACK", null);
        assertEquals(ModelKeys.CURRENT_TRANSACTION, model.getCurrentListModelKey());
        assertEquals("READY_TO_PICKUP", ((IWorkOrderAccount) DataFactory.getObjectById(id)).getCustAccountStateCode());
        menu("CUSTOMER_MENU");
        menu("WORK_ORDER_START");
        findCustomer("Shopper");
        while (!"SELECT_MENU_OPTION".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        menu("WORK_ORDER_PICKUP");
        payCash();
        assertEquals("CLOSED", ((IWorkOrderAccount) DataFactory.getObjectById(id)).getCustAccountStateCode());
        // the closed work order is shown in the back office without its Change button
        menu("WORK_ORDER_MAINTENANCE");
        criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Shopper");
        answer("ACCEPT", criteria);
        answer("WORK_ORDER_ACCOUNT_LIST_BACK_OFFICE", "SELECT", model.getListPromptModel().getElements().get(0));
        assertEquals("WORK_ORDER_MAINTENANCE", form());
        assertFalse(editShown());
        answer("EXIT", null);
        answer("BACK", null);
        assertEquals("MAIN_MENU", prompt());
    }

    /**
     * Work order invoicing: each work order gets the GL accounts of its own warranty flags, whatever the one
     * before it had (4100 is no cost on a work order with warranty).
     */
    @Test
    void invoiceGlAccountsFollowEachWorkOrder() throws Exception {
        DataStore.update(DataStore.getInstance().getConnection(), "INSERT INTO CWO_WORK_ORDER_INVOICE_GL_ACCOUNT"
                + " (ORGANIZATION_ID, GL_ACCOUNT, NO_COST_WITH_WARRANTY) VALUES (1, ?, ?), (1, ?, ?)",
                List.of("4000", false, "4100", true));
        WorkOrderHelper helper = ctx.getAutowireCapableBeanFactory().createBean(WorkOrderHelper.class);
        assertEquals(1, helper.getWorkOrderInvoiceGlAccounts(true, false).size());
        assertEquals(2, helper.getWorkOrderInvoiceGlAccounts(false, false).size());
    }

    /**
     * An order placed at another store (seed P100: deposit 10.00 paid, the item reserved here) is picked
     * up: its item goes into the sale, the deposit is credited, the balance is paid in cash; the order is complete.
     */
    @Test
    void orderPickup() throws Exception {
        menu("CUSTOMER_MENU");
        menu("ORDER_PICKUP");
        assertEquals("ORDER_SEARCH_REGISTER", form());
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Buyer");
        // the only order found and its only reserved item are taken without asking
        answer("ACCEPT", criteria);
        assertEquals("SALE_ITEM_SCAN", prompt());
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        assertEquals(0, new BigDecimal("15.98").compareTo(trans.getAmountDue()), "24.00 + 1.98 tax - 10.00 deposit");
        answer("TOTAL", null);
        payCash();

        OrderId id = new OrderId();
        id.setOrganizationId(1L);
        id.setOrderId("P100");
        IOrder order = DataFactory.getObjectById(id);
        assertEquals("COMPLETE", order.getStatusCode());
        assertEquals("FULFILLED", order.getOrderLines().get(0).getOrderLineDetails().get(0).getStatusCode());
    }

    /**
     * An order placed at another store whose item is to come from this store (seed W200, polled here) is
     * accepted from the order worklist (Back office > Store services > Order worklist) and shown, then reserved
     * (its item scanned): the line is reserved, the unit moved from on hand to the ORDER bucket and put on
     * the order's shipping document (to store 2).
     */
    @Test
    void worklistAcceptAndReserve() throws Exception {
        menu("BACK_OFFICE");
        menu("STORE_SERVICES_MENU");
        menu("ORDER_WORKLIST");
        assertEquals("ORDER_WORKLIST_RESULTS", prompt());
        Object w200 = model.getListPromptModel().getElements().stream()
                .filter(o -> "W200".equals(((IOrderQueryResult) o).getOrderId())).findFirst().get();
        answer("ORDER_ACCEPT", w200);
        answer("ORDER_POST_ACCEPT_INSTRUCTIONS", "ACCEPT", null);
        OrderId id = new OrderId();
        id.setOrganizationId(1L);
        id.setOrderId("W200");
        IOrder order = DataFactory.getObjectById(id);
        assertEquals("ACCEPTED", order.getOrderLines().get(0).getOrderLineDetails().get(0).getStatusCode());

        // the order is shown; its button Reserve
        assertEquals("W200", model.getEditModel("ORDER_MAINTENANCE_DETAIL").getValue("orderId"));
        // Ship before Reserve: refused, and the refusal goes back to the order (not to the ship question)
        menu("ORDER_SHIP");
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        assertNotEquals("ORDER_SHIP_CONFIRM", prompt());
        menu("ORDER_ALLOCATE"); // Allocate (nothing on its way here) is refused the same way, before its question
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        BigDecimal onHand = stock("ON_HAND");
        menu("ORDER_RESERVE");
        assertEquals("RESERVE_ITEMS_TO_SCAN", prompt());
        station.getEventRouter().fireEvent(EventDiscriminator.getInstance().translateEvent(new KeyboardInput("1001")));
        await();
        // the item goes to store 2: it is put on the order's shipping document
        answer("ORDER_POST_RESERVE_SHIPPING_INSTRUCTIONS", "ACCEPT", null);
        InventoryDocumentId docId = new InventoryDocumentId();
        docId.setOrganizationId(1L);
        docId.setRetailLocationId(1L);
        docId.setDocumentTypeCode("SHIPPING");
        docId.setDocumentId("W200");
        IInventoryDocument doc = DataFactory.getObjectById(docId);
        assertEquals("1001", doc.getInventoryDocumentLineItems().get(0).getInventoryItemId());
        order = DataFactory.getObjectById(id);
        assertEquals("RESERVED", order.getOrderLines().get(0).getOrderLineDetails().get(0).getStatusCode());
        assertEquals(0, BigDecimal.ONE.compareTo(stock("ORDER")));
        assertEquals(0, onHand.subtract(BigDecimal.ONE).compareTo(stock("ON_HAND")));

        // button Ship: the reserved line goes out on the shipping document's shipment (method, tracking number)
        menu("ORDER_SHIP");
        answer("ORDER_SHIP_CONFIRM", "YES", null);
        answer("SHIP_SHIPPER_METHOD", "ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals("SHIP_MANUAL_TRACKING_NUMBER", form());
        IEditModel tracking = model.getEditModel(form());
        tracking.setValue("trackingNumber", "1Z999");
        answer("ACCEPT", tracking);
        assertEquals("ORDER_MAINTENANCE_DETAIL", form());
        IOrderLineDetail shipped = DataFactory.<IOrder>getObjectById(id).getOrderLines().get(0).getOrderLineDetails().get(0);
        assertEquals("IN_TRANSIT", shipped.getStatusCode());
        assertEquals("1Z999", shipped.getTrackingNumber());
        assertEquals("CLOSED", DataFactory.<IInventoryDocument>getObjectById(docId).getStatusCode());
        assertEquals(0, BigDecimal.ZERO.compareTo(stock("ORDER")), "the unit left the ORDER bucket");
        exitOrder();
        assertNull(ctx.getBean(OrderMgr.class).getCurrentOrder(), "the order shipped is no order of the next sale");
    }

    /**
     * A delivery order and a pickup order in one sale (an unknown item scanned in between is refused and
     * asked again): the delivery's address is asked (the customer's proposed), a shipping fee charged; at Total each
     * order gets its deposit; both are saved, and each prints its slip with the items' prices.
     */
    @Test
    void deliveryAndPickupOrdersInOneSale() throws Exception {
        menu("CUSTOMER_MENU");
        menu("ORDER_START");
        findCustomer("Shopper");
        answer("ORDER_TYPE", "STANDARD_DELIVERY", null);
        assertEquals("ORDER_DELIVERY_INFO", form());
        IEditModel delivery = model.getEditModel(form());
        assertEquals("US", delivery.getValue("country"));
        assertEquals("5135550100", delivery.getValue("telephone"));
        delivery.setValue("firstName", "Dana");
        delivery.setValue("address1", "");
        answer("ACCEPT", delivery);
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null); // no street: refused, the form again
        delivery.setValue("address1", "5 Elm Street");
        delivery.setValue("city", "Dayton");
        delivery.setValue("postalCode", "45402");
        answer("ACCEPT", delivery);
        answer("SALE_ITEM_SCAN", "ACCEPT", "9999");
        answer("ERROR_MESSAGE", "ACCEPT", null);
        answer("SALE_ITEM_SCAN", "ACCEPT", "1001");
        answer("ORDER_ITEM_QUANTITY", "ACCEPT", BigDecimal.ONE);
        // two stores have the item: the first is chosen to ship from
        answer("ORDER_LOCATE_ITEM_RESULTS", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("ORDER_SHIPPING_METHOD", "ACCEPT", model.getListPromptModel().getElements().get(0));
        String deliveryId = ctx.getBean(OrderMgr.class).getCurrentOrder().getOrderId();

        // a second order of the sale (sale menu "More")
        ((Action) actions.getChainAction(OpChainKey.valueOf("ORDER_START"), XstChainActionType.START)).actionPerformed(null);
        await();
        answer("ORDER_TYPE", "STANDARD_PICKUP", null);
        answer("SALE_ITEM_SCAN", "ACCEPT", "2002");
        answer("ORDER_ITEM_QUANTITY", "ACCEPT", BigDecimal.ONE);
        IEditModel locate = model.getEditModel("ORDER_LOCATE_ITEM");
        locate.setValue("distanceMagnitude", new BigDecimal("50"));
        answer("ACCEPT", locate);
        answer("ORDER_LOCATE_ITEM_RESULTS", "ACCEPT", model.getListPromptModel().getElements().get(0));
        String pickupId = ctx.getBean(OrderMgr.class).getCurrentOrder().getOrderId();
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        answer("ORDER_DEPOSIT_AMOUNT", "ACCEPT", new BigDecimal("6.00"));
        payCash();

        IOrder deliveryOrder = order(deliveryId);
        assertEquals("OPEN", deliveryOrder.getStatusCode());
        IOrderLineDetail line = deliveryOrder.getOrderLines().get(0).getOrderLineDetails().get(0);
        assertEquals("1001", line.getItemId());
        assertEquals("5 Elm Street", line.getFulfillmentModifier().getAddress().getAddress1());
        assertEquals("SHIPPING", deliveryOrder.getFees().get(0).getTypeCode());
        // the delivery pays its whole total: 14.99 and 5.99 shipping, 1.12 and 0.45 tax
        assertEquals(0, new BigDecimal("22.55").compareTo(deliveryOrder.getPayments().get(0).getAmount()));
        IOrder pickupOrder = order(pickupId);
        assertEquals("OPEN", pickupOrder.getStatusCode());
        // the pickup order is taxed too (24.00 and 1.98): its deposit is at least 5.20
        assertEquals(0, new BigDecimal("6.00").compareTo(pickupOrder.getPayments().get(0).getAmount()));
        assertEquals(0, new BigDecimal("25.98").compareTo(pickupOrder.getTotal()));
        String printed = Files.readString(dataDir.resolve("receipt-printer.txt"));
        assertTrue(printed.contains("Order " + deliveryId) && printed.contains("Order " + pickupId), printed);
        assertTrue(printed.contains("1 @ 14.99                         14.99"), printed);
        String deliverySlip = printed.substring(printed.indexOf("Order " + deliveryId));
        assertTrue(deliverySlip.substring(0, deliverySlip.indexOf("cut")).contains("5 Elm Street"), printed);
    }

    /**
     * An order placed here (seed C300, deposit 8.00) is cancelled from order maintenance with a reason: its
     * line is cancelled, the deposit refunded in cash, and the order service cancels the order.
     */
    @Test
    void orderCancelledWithRefund() throws Exception {
        menu("CUSTOMER_MENU");
        menu("ORDER_MAINTENANCE");
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", "Taylor");
        answer("ACCEPT", criteria);
        assertEquals("C300", model.getEditModel("ORDER_MAINTENANCE_DETAIL").getValue("orderId"));
        ((Action) actions.getChainAction(OpChainKey.valueOf("ORDER_CANCEL"), XstChainActionType.START)).actionPerformed(null);
        await();
        answer("CANCELLABLE_ITEMS_LIST_PROMPT", "SELECT_ALL", model.getListPromptModel().getElements().get(0));
        answer("REASON_CODE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        IPosTransaction trans = ctx.getBean(TransactionScope.class).getTransaction();
        assertEquals(0, new BigDecimal("-8.00").compareTo(trans.getAmountDue()));
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        assertEquals("REFUND_TENDER_MENU", prompt());
        ((Action) actions.getChainAction(OpChainKey.valueOf("REFUND_CASH"), XstChainActionType.START)).actionPerformed(null);
        await();
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("8.00"));
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());
        IOrder order = order("C300");
        assertEquals("CANCELLED", order.getOrderLines().get(0).getOrderLineDetails().get(0).getStatusCode());
        assertEquals("CANCELLED", order.getStatusCode());
        assertEquals("CUSTOMER_REQUEST", order.getOrderLines().get(0).getOrderLineDetails().get(0).getStatusCodeReason());
    }

    /** The order service failing while orders are searched is said (offline), not taken for no order found. */
    @Test
    void orderSearchServiceOffline() throws Exception {
        menu("CUSTOMER_MENU");
        menu("ORDER_MAINTENANCE");
        OrderHelper helper = bean(OrderHelper.class);
        Field services = OrderHelper.class.getDeclaredField("_orderServices");
        services.setAccessible(true);
        Object reachable = services.get(helper);
        services.set(helper, (Provider<IOrderServices>) () -> (IOrderServices) Proxy.newProxyInstance(
                IOrderServices.class.getClassLoader(), new Class<?>[] {IOrderServices.class}, (argProxy, argMethod, argArgs) -> {
                    throw new ServiceException("the order service cannot be reached");
                }));
        try {
            IEditModel criteria = model.getEditModel(form());
            criteria.setValue("lastName", "Taylor");
            answer("ACCEPT", criteria);
            assertEquals("ORDER_SEARCH_SYSTEM_OFFLINE", prompt());
        }
        finally {
            services.set(helper, reachable);
        }
        answer("ACCEPT", null);
        assertEquals("ORDER_SEARCH", form());
        exitOrder();
    }

    /**
     * A send sale's shipping fee line follows the fee item of the send sale's shipping fee rule at each Total: a fee
     * item not on file makes no line and keeps the line there; another fee item replaces the line.
     */
    @Test
    void sendSaleShippingFeeFollowsItsItem() throws Exception {
        for (String table : List.of("ITM_ITEM", "ITM_ITEM_OPTIONS")) { // a second fee item, EXPRESS_FEE
            sql("CREATE TABLE FEE_COPY AS SELECT * FROM " + table + " WHERE ITEM_ID = 'SHIPPING_FEE'");
            sql("UPDATE FEE_COPY SET ITEM_ID = 'EXPRESS_FEE'");
            sql("INSERT INTO " + table + " SELECT * FROM FEE_COPY");
            sql("DROP TABLE FEE_COPY");
        }
        menu("CUSTOMER_MENU");
        menu("SEND_SALE_START");
        findCustomer("Shopper");
        IEditModel destination = model.getEditModel(form());
        destination.setValue("shippingMethod", destination.getEnumeratedPossibleValues("shippingMethod").get(0));
        answer("ACCEPT", destination);
        answer("SENDSALE_ITEM_SCAN", "ACCEPT", "2002");
        try {
            assertEquals(List.of("2002"), linesAtTotal("NO_SUCH_FEE"));
            assertEquals(List.of("2002", "SHIPPING_FEE"), linesAtTotal("SHIPPING_FEE"));
            assertEquals(List.of("2002", "SHIPPING_FEE"), linesAtTotal("NO_SUCH_FEE"));
            assertEquals(List.of("2002", "EXPRESS_FEE"), linesAtTotal("EXPRESS_FEE"));
        }
        finally {
            sql("UPDATE COM_SHIPPING_FEE SET ITEM_ID = 'SHIPPING_FEE' WHERE RULE_NAME = 'SEND_SALE'");
        }
        payCash();
    }

    /* With the send sale's fee item given, totals (from the item prompt) and returns the items of the lines not void. */
    private static List<String> linesAtTotal(String argFeeItemId) throws Exception {
        sql("UPDATE COM_SHIPPING_FEE SET ITEM_ID = '" + argFeeItemId + "' WHERE RULE_NAME = 'SEND_SALE'");
        if ("TENDER_MENU".equals(prompt())) {
            answer("BACK", null);
            answer("SALE_ITEM_SCAN", "TOTAL", null);
        }
        else {
            answer("SENDSALE_ITEM_SCAN", "ACCEPT", null);
        }
        assertEquals("TENDER_MENU", prompt());
        return ctx.getBean(TransactionScope.class).getTransaction().getLineItems(ISaleReturnLineItem.class).stream()
                .filter(l -> !l.getVoid()).map(l -> String.valueOf(l.getItemId())).collect(Collectors.toList());
    }

    private static IOrder order(String argOrderId) {
        OrderId id = new OrderId();
        id.setOrganizationId(1L);
        id.setOrderId(argOrderId);
        return DataFactory.getObjectById(id);
    }

    /** Leaves the order shown by its exit button (the order maintenance form's START of MAIN_MENU). */
    private static void exitOrder() throws Exception {
        ((Action) actions.getChainAction(OpChainKey.valueOf("MAIN_MENU"), XstChainActionType.START)).actionPerformed(null);
        await();
    }

    /* The units of item 1001 in a bucket of the store's default location. */
    private static BigDecimal stock(String argBucketId) {
        StockLedgerId id = new StockLedgerId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setInvLocationId("DEFAULT");
        id.setBucketId(argBucketId);
        id.setItemId("1001");
        IStockLedger ledger = DataFactory.getObjectByIdNoThrow(id);
        return (ledger == null) ? BigDecimal.ZERO : ledger.getUnitcount();
    }

    /** @return the element of the list shown whose text is the one given */
    private static Object element(String argText) {
        for (Object o : model.getListPromptModel().getElements()) {
            if (argText.equals(String.valueOf(o))) {
                return o;
            }
        }
        throw new AssertionError(argText + " not in " + model.getListPromptModel().getElements());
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
            answer("SALE_COMPLETE_CHECK".equals(prompt()) ? "YES" : "ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());
    }

    /** Searches a customer by last name on the customer search form and takes the first one found. */
    private static void findCustomer(String argLastName) throws Exception {
        assertEquals("CUSTOMER_SEARCH", form());
        IEditModel criteria = model.getEditModel(form());
        criteria.setValue("lastName", argLastName);
        answer("ACCEPT", criteria);
        if ("CUSTOMER_SEARCH_RESULTS".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
    }

    /** @return true if the form shown shows its Edit button */
    private static boolean editShown() {
        return bean(FormAssembler.class).getFormActions(form(), DataActionGroupKey.VIEW).stream()
                .anyMatch(a -> a.isVisible() && "EDIT".equals(String.valueOf(a.getActionKey())));
    }
}
