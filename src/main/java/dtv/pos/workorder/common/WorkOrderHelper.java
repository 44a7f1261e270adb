package dtv.pos.workorder.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.data2.access.query.QueryRequest;
import dtv.pos.address.AddressHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.workorder.invoice.InvoiceDetailItem;
import dtv.pos.workorder.invoice.InvoiceDetailModel;
import dtv.pos.workorder.invoice.InvoiceGlAccountCost;
import dtv.pos.workorder.invoice.InvoiceLineItemType;
import dtv.pos.workorder.task.WorkOrderTaskPrice;
import dtv.util.DateUtils;
import dtv.util.HistoricalList;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IAddress;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.cwo.CategoryServiceLocationId;
import dtv.xst.dao.cwo.ICategoryServiceLocation;
import dtv.xst.dao.cwo.IInvoice;
import dtv.xst.dao.cwo.IInvoiceLineItem;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.ITask;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderCategory;
import dtv.xst.dao.cwo.IWorkOrderInvoiceGlAccount;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.cwo.IWorkOrderPriceCode;
import dtv.xst.dao.cwo.InvoiceId;
import dtv.xst.dao.cwo.ServiceLocationId;
import dtv.xst.dao.cwo.WorkItemId;
import dtv.xst.dao.cwo.WorkOrderCategoryId;
import dtv.xst.dao.cwo.WorkOrderPriceCodeId;
import dtv.xst.dao.cwo.WorkOrderPriceCodeType;
import dtv.xst.dao.cwo.WorkOrderTaskPriceType;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryItemAccountModifier;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentAddress;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.inv.StockLedgerId;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.CustAccountSearchResult;
import dtv.xst.query.results.InvoiceSearchResult;
import dtv.xst.query.results.ServiceLocationSearchResult;
import dtv.xst.query.results.WorkOrderAccountSearchResult;
import dtv.xst.query.results.WorkOrderTaskSearchResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class for common work order functions.
 */
public class WorkOrderHelper {

    private static final Logger LOG = LogManager.getLogger(WorkOrderHelper.class);
    
    public static final String SEQ_TYPE_WORK_ORDER = "WORK_ORDER";

    private static final IQueryKey<InvoiceSearchResult> INVOICE_LINE_LOOKUP =
            new QueryKey<>("INVOICE_LINE_LOOKUP", InvoiceSearchResult.class);

    private static final IQueryKey<IServiceLocation> ALL_SERVICE_LOCATIONS =
            new QueryKey<>("ALL_SERVICE_LOCATIONS", IServiceLocation.class);

    private static final IQueryKey<InvoiceSearchResult> INVOICE_LOOKUP =
            new QueryKey<>("INVOICE_LOOKUP", InvoiceSearchResult.class);

    private static final IQueryKey<ServiceLocationSearchResult> SERVICE_LOC_LOOKUP =
            new QueryKey<>("SERVICE_LOC_LOOKUP", ServiceLocationSearchResult.class);

    private static final IQueryKey<IWorkItem> WORK_ITEMS_FOR_ACCOUNT =
            new QueryKey<>("WORK_ITEMS_FOR_ACCOUNT", IWorkItem.class);

    private static final IQueryKey<IWorkOrderCategory> WORK_ORDER_CATEGORIES =
            new QueryKey<>("WORK_ORDER_CATEGORIES", IWorkOrderCategory.class);

    private static final IQueryKey<IInventoryDocumentLineItem> WORK_ORDER_INV_DOCS =
            new QueryKey<>("CUSTOMER_ACCOUNT_INVENTORY_LINES", IInventoryDocumentLineItem.class);

    private static final IQueryKey<Object[]> WORK_ORDER_INVOICE_UPDATE =
            new QueryKey<>("|REPL|WORK_ORDER_INVOICE_UPDATE", Object[].class);

    private static final IQueryKey<IWorkOrderPriceCode> WORK_ORDER_PRICE_CODES =
            new QueryKey<>("WORK_ORDER_PRICE_CODES", IWorkOrderPriceCode.class);

    private static final IQueryKey<IWorkOrderInvoiceGlAccount> WORK_ORDER_INVOICE_GL_ACCOUNTS =
            new QueryKey<>("WORK_ORDER_INVOICE_GL_ACCOUNT", IWorkOrderInvoiceGlAccount.class);

    private static final IQueryKey<ICategoryServiceLocation> WORK_ORDER_SERVICE_LOCATIONS =
            new QueryKey<>("WORK_ORDER_SERVICE_LOCATIONS", ICategoryServiceLocation.class);

    private static final IQueryKey<WorkOrderTaskSearchResult> WORK_ORDER_TASK_LOOKUP =
            new QueryKey<>("WORK_ORDER_TASK_LOOKUP", WorkOrderTaskSearchResult.class);

    private static final IQueryKey<CustAccountSearchResult> WORK_ORDERS_ALREADY_SHIPPED =
            new QueryKey<>("WORK_ORDERS_ALREADY_SHIPPED", CustAccountSearchResult.class);

    private static final IQueryKey<WorkOrderAccountSearchResult> WORK_ORDERS_NOT_INVOICED = 
            new QueryKey<>("WORK_ORDERS_NOT_INVOICED", WorkOrderAccountSearchResult.class);

    private static final IQueryKey<CustAccountSearchResult> WORK_ORDERS_NOT_SHIPPED =
            new QueryKey<>("WORK_ORDERS_NOT_SHIPPED", CustAccountSearchResult.class);

    /**
     * Cache for getWorkOrderInvoiceGlAccounts, held for the life of this helper instance.
     */
    private List<IWorkOrderInvoiceGlAccount> workOrderInvoiceGlAccounts_ = new ArrayList<>();

    /**
     * Updates account items to be "NEW" item state
     *  
     * @param argAcct the account to update
     */
    public void completeWorkOrderAccount(IWorkOrderAccount argAcct) {
        // A null account is logged with a stack trace to show the caller, and nothing is changed.
        if (argAcct == null) {
            LOG.warn("Null work order account", new Throwable("STACK TRACE"));
            return;
        }

        Collection<ICustomerItemAccountDetail> details = argAcct
                .getCustItemAccountDetails();

        if (details != null) {
            details.stream()
                    .forEach(detailItem -> {
                        // Details and their activities move from CREATED to NEW independently; an
                        // activity is updated even when its detail is in some other state.
                        if (CustomerItemAccountDetailStateType.CREATED.matches(detailItem
                                .getStateCode())) {
                            detailItem.setStateCode(CustomerItemAccountDetailStateType.NEW.getName());
                        }

                        Collection<ICustomerItemAccountActivity> activities = detailItem.getCustItemAccountActivities();

                        if (activities != null) {
                            activities.stream()
                                    .filter(
                                            activity -> CustomerItemAccountDetailStateType.CREATED.matches(activity
                                                    .getAccountLineItemStateCode()))
                                    .forEach(activity -> activity
                                            .setAccountLineItemStateCode(CustomerItemAccountDetailStateType.NEW.getName()));
                        }
                    });
        }
    }

    /**
     * Creates a generic work item for work on items not on file
     * 
     * @param account the work order account
     * @param argNotOnFileId the id of the "not on file" item
     * 
     * @return the work item
     */
    public IWorkItem createDefaultItemNotOnFileWorkItem(IWorkOrderAccount account, String argNotOnFileId) {
        WorkItemId id = new WorkItemId();
        id.setCustAccountCode(CustomerAccountType.WORK_ORDER.getName());
        id.setCustAccountId(account.getCustAccountId());
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // The sequence comes from the account's current item count, so work items must be added to
        // the account before the next one is created.
        id.setWorkItemSequence(getNextWorkItemSeq(account));

        IWorkItem result = (IWorkItem) DataFactory.createObject(id, IWorkItem.class);
        result.setItemId(argNotOnFileId);
        result.setWorkOrderAccount(account);
        
        return result;
    }

    /**
     * Creates an inventory document
     * 
     * @param argDateProvider
     * @param argDocType
     * @param argLoc
     * @param argItems
     * @param argAcct
     * 
     * @return the document
     */
    public IInventoryDocument createInventoryDocument(IDateProvider argDateProvider, InvDocType argDocType, IServiceLocation argLoc,
            Collection<IWorkItem> argItems, ICustomerItemAccount argAcct, long argRetailLocationId) {
        // Returns null when there is no location, no document type or no work items. The caller
        // must handle a null document.
        if (argLoc == null || argDocType == null || argItems == null || argItems.isEmpty()) {
            return null;
        }

        IInventoryDocument doc = invDocSetup(argDateProvider, argDocType, argLoc, argRetailLocationId);

        for (IWorkItem workItem : argItems) {
            // Voided work items get no inventory line.
            if (workItem.getVoid()) {
                continue;
            }
            
            ItemId id = new ItemId();
            id.setOrganizationId(workItem.getOrganizationId());
            id.setItemId(workItem.getItemId());
            IItem item = (IItem) DataFactory.getObjectByIdNoThrow(id);

            createInvDocLineItem(item.getItemId(), doc, argAcct.getCustAccountId(), argAcct.getCustAccountCode(), argRetailLocationId);
        }

        return doc;
    }

    /**
     * Creates an invoice
     * 
     * @param argModel the invoice model
     * 
     * @return the created invoice
     */
    public IInvoice createInvoice(InvoiceDetailModel argModel) {
        IInvoice invoice = null;

        InvoiceId id = new InvoiceId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setInvoiceNumber(argModel.getNumber());
        id.setServiceLocationId(argModel.getServiceLocationId());

        invoice = (IInvoice) DataFactory.createObject(id, IInvoice.class);
        invoice.setAmountDue(argModel.getAmount());
        invoice.setInvoiceDate(argModel.getDate());
        invoice.setNotes(argModel.getComments());

        for (InvoiceDetailItem itm : argModel.getInvoiceDetailItems()) {
            if (itm.getGlAccount() != null) {
                Map<String, Object> param = new HashMap<>();
                param.put("argInvoiceNumber", argModel.getNumber());
                param.put("argCost", itm.getCost());
                invoice.getOrganizationId();
                param.put("argOrganizationId", invoice.getOrganizationId());
                param.put("argCustAccountId", itm.getGlAccount());

                // One update runs per detail item with a GL account. A result below 1 is only
                // logged, and the invoice is still built.
                int result = DataFactory.executeQuery(WORK_ORDER_INVOICE_UPDATE, param);

                if (result < 1) {
                    LOG.warn("Unable to update work order invoice details.");
                }
            }

            if (itm.getGlAccount() != null) {
                List<InvoiceGlAccountCost> costs = itm.getInvoiceGLAccountCosts();

                // One REPAIR line is added per cost entry of the detail item.
                for (InvoiceGlAccountCost cost : costs) {
                    IInvoiceLineItem line = createInvoiceLine();
                    buildRepairInvoiceLine(line, itm.getGlAccount(), cost.getAccountCost(), cost.getDescription());
                    invoice.addInvoiceLineItem(line);
                }

            } else {
                IInvoiceLineItem line = createInvoiceLine();
                line.setAmount(itm.getCost());
                line.setGlAccount(itm.getGlAccount());
                line.setLineItemTypeCode(InvoiceLineItemType.FEE.getName());
                invoice.addInvoiceLineItem(line);
            }
        }

        return invoice;
    }

    /**
     * Creates a received inventory document
     * 
     * @param argDateProvider
     * @param argDocType
     * @param argLoc
     * @param argAccounts
     * 
     * @return the document
     */
    public IInventoryDocument createReceivedInventoryDocument(
            IDateProvider argDateProvider, InvDocType argDocType,
            IServiceLocation argLoc, CustAccountSearchResult[] argAccounts, long argRetailLocationId) {

        IInventoryDocument doc = invDocSetup(argDateProvider, argDocType, argLoc, argRetailLocationId);
        // Received documents are closed immediately and stamped with the date provider's date.
        doc.setStatusCode("CLOSED");
        doc.setCompleteDateTime(argDateProvider.getDate());

        IAddress address = AddressHelper.getInstance().createNewAddress();
        address.setAddress1(argLoc.getAddress().getAddress1());
        address.setAddress2(argLoc.getAddress().getAddress2());
        address.setCity(argLoc.getAddress().getCity());
        address.setState(argLoc.getAddress().getState());
        address.setPostalCode(argLoc.getAddress().getPostalCode());
        address.setCountry(argLoc.getAddress().getCountry());

        // This overwrites the retail-location originator that invDocSetup set. On a received
        // document the service location is the originator and the store is the destination, so
        // this must run after invDocSetup.
        doc.setOriginatorAddress(address);
        doc.setOriginatorId(argLoc.getServiceLocationId());
        doc.setOriginatorName(argLoc.getServiceLocDescription());

        IShipment shipment = _invHelper.addShipment(doc);

        IRetailLocation loc = _locationFactory.getStoreById(argRetailLocationId);

        IShipmentAddress shipAddress = (IShipmentAddress) DataFactory.createObject(IShipmentAddress.class);
        shipAddress.setAddress1(loc.getAddress1());
        shipAddress.setAddress2(loc.getAddress2());
        shipAddress.setCity(loc.getCity());
        shipAddress.setState(loc.getState());
        shipAddress.setPostalCode(loc.getPostalCode());
        shipAddress.setCountry(loc.getCountry());

        shipment.setAddress(shipAddress);
        shipment.setActualShipDate(argDateProvider.getDate());

        for (CustAccountSearchResult res : argAccounts) {
            for (IWorkItem itm : getWorkItemsForAccount(res.getAccountId(), res.getAccountCode())) {
                createReceivedInvDocLineItem(itm.getItemId(), doc, shipment, res.getAccountId(), res.getAccountCode(), argRetailLocationId);
            }
        }

        return doc;
    }

    /**
     * Creates a shipped inventory document
     * 
     * @param argDateProvider
     * @param argDocType
     * @param argLoc
     * @param argAccounts
     * 
     * @return the document
     */
    public IInventoryDocument createShippedInventoryDocument(
            IDateProvider argDateProvider, InvDocType argDocType,
            IServiceLocation argLoc, CustAccountSearchResult[] argAccounts, long argRetailLocationId) {

        IInventoryDocument doc = invDocSetup(argDateProvider, argDocType, argLoc, argRetailLocationId);
        // Shipped documents are closed as soon as they are built, with completion and ship dates
        // taken from the current date with the time cleared rather than from the date provider.
        doc.setStatusCode("CLOSED");
        doc.setCompleteDateTime(DateUtils.clearTime(DateUtils.getNewDate()));

        IShipment shipment = _invHelper.addShipment(doc);

        createShipmentAddress(shipment, argLoc);
        shipment.setDestinationName(argLoc.getServiceLocDescription());
        shipment.setActualShipDate(DateUtils.clearTime(DateUtils.getNewDate()));

        for (CustAccountSearchResult res : argAccounts) {

            // Every work item returned by the query gets a line with a count of one, including
            // voided ones, since the query result is not filtered here.
            List<IWorkItem> items = getWorkItemsForAccount(res.getAccountId(), res.getAccountCode());
            for (IWorkItem itm : items) {
                createShippedInvDocLineItem(itm.getItemId(), itm.getDescription(), doc, shipment, res.getAccountId(), res.getAccountCode(), argRetailLocationId);
            }
        }

        return doc;
    }

    /**
     * Creates a work item
     * 
     * @param argItem item to create work item for
     * @param argNewPrice price to apply
     * @param argNewDescription description to apply
     * @param argAccount account to add work item to
     * 
     * @return the work item
     */
    public IWorkItem createWorkItem(IItem argItem, BigDecimal argNewPrice, String argNewDescription, IWorkOrderAccount argAccount) {
        WorkItemId id = new WorkItemId();
        id.setCustAccountCode(CustomerAccountType.WORK_ORDER.getName());
        id.setCustAccountId(argAccount.getCustAccountId());
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setWorkItemSequence(getNextWorkItemSeq(argAccount));

        IWorkItem result = (IWorkItem) DataFactory.createObject(id, IWorkItem.class);
        result.setItemId(argItem.getItemId());

        // Description and price are set only for items that do not prompt for them. In that case a
        // null override falls back to the item's own description or its actual price.
        if (!argItem.getOptions().getPromptForDescription()) {
            result.setDescription(argNewDescription == null ? argItem.getDescription() : argNewDescription);
        }
        if (!argItem.getOptions().getPromptForPrice()) {
            result.setValueAmount(
                    argNewPrice == null ? PriceProvider.getActualPrice(argItem.getItemId()).getPrice() : argNewPrice);
        }

        result.setWorkOrderAccount(argAccount);
                
        return result;
    }

    /**
     * Creates a work order account
     * 
     * @param argDateProvider
     * @param argParty customer party
     * @param accountId optional customer account id
     * @return the created account
     */
    public IWorkOrderAccount createWorkOrderAccount(IDateProvider argDateProvider, IParty argParty, String accountId, long argRetailLocationId) {
        CustomerAccountId id = new CustomerAccountId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setCustAccountCode(CustomerAccountType.WORK_ORDER.getName());
        // A null account id means a new id is generated from the work order account type.
        id.setCustAccountId((accountId == null) ? getNewWorkOrderId() : accountId);
        
        IWorkOrderAccount result = (IWorkOrderAccount) DataFactory.createObject(id, IWorkOrderAccount.class);
        // A new account starts in state NEW with every amount at zero and its setup and last
        // activity dates equal.
        result.setTotalValue(BigDecimal.ZERO);
        result.setApprovedWorkAmount(BigDecimal.ZERO);
        result.setAccountSetupDate(argDateProvider.getDate());
        result.setAccountTotal(BigDecimal.ZERO);
        result.setActiveAccountPayments(BigDecimal.ZERO);
        result.setActiveAccountTotal(BigDecimal.ZERO);
        result.setCustAccountStateCode(CustomerAccountStateType.NEW.getName());
        result.setLastActivityDate(argDateProvider.getDate());
        result.setAccountBalance(BigDecimal.ZERO);
        result.setRetailLocationId(argRetailLocationId);
        result.setCustIdentityReq(false);
        result.setCustIdentityTypeCode("CUSTOMER");

        result.setParty(argParty);

        return result;
    }

    /**
     * Returns the prices for the specified Task and Price Code
     * 
     * @param argCategoryId
     * @param argPriceCode
     * 
     * @return array of search results
     */
    public WorkOrderTaskSearchResult[] getActualWorkOrderTasks(String argCategoryId, String argPriceCode) {
        Map<String, Object> params = new HashMap<>();

        params.put("argCategoryId", argCategoryId);
        // Restricted to ACTUAL prices; getWorkOrderTasks uses the same query without a price type.
        params.put("argPriceType", "ACTUAL");
        params.put("argPriceCode", argPriceCode);

        List<WorkOrderTaskSearchResult> c = DataFactory.getObjectByQueryNoThrow(WORK_ORDER_TASK_LOOKUP, params);
        // Returns an empty array, never null, when nothing matches.
        return c.isEmpty() ? new WorkOrderTaskSearchResult[0] : c.toArray(new WorkOrderTaskSearchResult[c.size()]);
    }

    /**
     * Retrieves the current model of the account(s). Typically, will be only one item
     * 
     * @return the open work order account models
     */
    public List<ICustomerAccountMaintModel> getAllCurrentWorkOrderAccounts() {
        return _amProvider.get().getCustomerAccountModels(getCustomerAccountType(), false);
    }

    /**
     * Retrieves all work items not marked "void" for the current account
     * 
     * @return the work items
     */
    public List<IWorkItem> getAllItemsOnCurrentWorkOrderAccount() {
        List<IWorkItem> results = new ArrayList<>();

        IWorkOrderAccount account = getCurrentWorkOrderAccount();
        
        if (account != null) {
            List<IWorkItem> items = account.getWorkItemsRelationship();
            
            if (items != null) {
                for (IWorkItem item : items) {
                    if (!item.getVoid()) {
                        results.add(item);
                    }
                }
            }
        }
        
        return results;
    }

    /**
     * Retrieves the details of the current account that are not canceled, voided, closed or picked up
     *
     * @return the active account details
     */
    public List<ICustomerItemAccountDetail> getAllLineItemsOnCurrentWorkOrderAccount() {
        List<ICustomerItemAccountDetail> resultList = new ArrayList<>();

        IWorkOrderAccount account = getCurrentWorkOrderAccount();
        
        if (account != null) {
            Collection<ICustomerItemAccountDetail> currentList = account.getCustItemAccountDetails();
            
            if (currentList != null) {
                for (ICustomerItemAccountDetail detail : currentList) {
                    String state = detail.getStateCode();
                    
                    // Canceled, voided, closed and picked-up details are excluded; every other
                    // state is kept.
                    if (!CustomerItemAccountDetailStateType.CANCEL.matches(state)
                            && !CustomerItemAccountDetailStateType.VOID.matches(state)
                            && !CustomerItemAccountDetailStateType.CLOSE.matches(state)
                            && !CustomerItemAccountDetailStateType.PICKUP.matches(state)) {
                        resultList.add(detail);
                    }
                }
            }
        }
        
        return resultList;
    }

    /**
     * Returns all creation "tasks" for the account, estimate or otherwise.
     * 
     * @param argAccount
     * @return all work items except those that have been canceled or voided
     */
    public List<ICustomerItemAccountDetail> getAllLineItemTasksOnCurrentWorkOrderAccount(IWorkOrderAccount argAccount) {
        return getAllTaskLineItemsOnCurrentWorkOrderAccount(argAccount, false);
    }

    /**
     * Retrieves the part details of the current account that are not canceled or voided
     *
     * @return the part details
     */
    public List<ICustomerItemAccountDetail> getAllPartsOnCurrentWorkOrderAccount() {
        List<ICustomerItemAccountDetail> currentPartList = new ArrayList<>();

        IWorkOrderAccount account = getCurrentWorkOrderAccount();
        if (account != null) {
            Collection<ICustomerItemAccountDetail> details = account
                    .getCustItemAccountDetails();
            if (details != null) {
                for (ICustomerItemAccountDetail detail : details) {
                    // Only PART details count, and canceled and voided parts are excluded.
                    if (CustomerItemAccountDetailType.PART.matches(detail
                            .getTypeCode())
                            && !CustomerItemAccountDetailStateType.CANCEL.matches(detail
                                    .getStateCode())
                            && !CustomerItemAccountDetailStateType.VOID.matches(detail
                                    .getStateCode())) {
                        currentPartList.add(detail);
                    }
                }
            }
        }

        return currentPartList;
    }

    /**
     * Retrieves all service locations of the organization
     *
     * @return array of service locations
     */
    public IServiceLocation[] getAllServiceLocations() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        List<IServiceLocation> results =
                DataFactory.getObjectByQueryNoThrow(ALL_SERVICE_LOCATIONS, params);

        // Returns an empty array, never null, when the organization has no service locations.
        return results.isEmpty() ? new IServiceLocation[0] : results
                .toArray(new IServiceLocation[results.size()]);
    }

    /**
     * Retrieves all creation "tasks" for the account, estimate or otherwise
     * 
     * @param argAccount the account to get the tasks from
     * @param argEstimatedOnly
     * @return all work items except those that have been canceled or voided
     */
    public List<ICustomerItemAccountDetail> getAllTaskLineItemsOnCurrentWorkOrderAccount(IWorkOrderAccount argAccount, boolean argEstimatedOnly) {
        List<ICustomerItemAccountDetail> currentTaskList = new ArrayList<>();
        if (argAccount != null) {
            Collection<ICustomerItemAccountDetail> details = argAccount.getCustItemAccountDetails();
            if (details != null) {
                for (ICustomerItemAccountDetail detail : details) {
                    if (CustomerItemAccountDetailType.TASK.matches(detail.getTypeCode())
                        && !CustomerItemAccountDetailStateType.CANCEL.matches(detail.getStateCode())
                        && !CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())) {
                        // With argEstimatedOnly, only tasks whose item is an ITask priced as
                        // ESTIMATE are kept. Lines that are not work order lines, or whose item is
                        // not a task, are logged and skipped.
                        if (argEstimatedOnly) {
                            IRetailTransactionLineItem retailLine = detail.getRetailLineItem();
                            if (retailLine instanceof IWorkOrderLineItem) {
                                IWorkOrderLineItem workLine = (IWorkOrderLineItem) retailLine;
                                IItem item = workLine.getItem();
                                if (item instanceof ITask) {
                                    ITask task = (ITask) item;
                                    if (WorkOrderTaskPriceType.ESTIMATE.matches(task.getPriceType())) {
                                        currentTaskList.add(detail);
                                    }
                                } else {
                                    LOG.warn("Invalid item ["
                                        + (item == null ? null : item.getObjectIdAsString())
                                        + "]");
                                }
                            } else {
                                LOG.warn("Invalid line item ["
                                    + (retailLine == null ? null : retailLine.getObjectIdAsString())
                                    + "]");
                            }
                        }
                        else {
                            // Without the flag, every task detail that is not canceled or voided
                            // is kept.
                            currentTaskList.add(detail);
                        }
                    }
                }
            }
        }
        return currentTaskList;
    }

    /**
     * Retrieves list of all tasks for the current work order
     * 
     * @param argAccount the work order account
     * 
     * @return the list of tasks
     */
    public List<ITask> getAllTasksOnCurrentWorkOrderAccountList(IWorkOrderAccount argAccount) {
        List<ITask> currentTaskList = new ArrayList<>();
        if (argAccount != null) {
            Collection<ICustomerItemAccountDetail> details = argAccount.getCustItemAccountDetails();
            if (details != null) {
                for (ICustomerItemAccountDetail detail : details) {
                    IRetailTransactionLineItem retailLine = detail.getRetailLineItem();
                    if (CustomerItemAccountDetailType.TASK.matches(detail.getTypeCode()) 
                            && !CustomerItemAccountDetailStateType.CANCEL.matches(detail.getStateCode()) 
                            && !CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode()) 
                            && retailLine instanceof IWorkOrderLineItem) {
                        IItem item = ((IWorkOrderLineItem) retailLine).getItem();
                        
                        if (item instanceof ITask) {
                            currentTaskList.add((ITask) item);
                        }
                    }
                }
            }
        }
        return currentTaskList;
    }

    /**
     * Retrieves map of all tasks for the current work order
     * 
     * @param argAccount the work order account
     * 
     * @return the map of tasks
     */
    public Map<String, ITask> getAllTasksOnCurrentWorkOrderAccountMap(IWorkOrderAccount argAccount) {
        Map<String, ITask> result = new HashMap<>();

        Collection<ITask> currentTaskList = getAllTasksOnCurrentWorkOrderAccountList(argAccount);
        if (currentTaskList != null) {
            for (ITask task : currentTaskList) {
                // Keyed by item id; if two tasks share an id, the later one replaces the earlier.
                result.put(task.getItemId(), task);
                
            }
        }
        
        return result;
    }

    /**
     * Retrieves the work order states that can be selected
     *
     * @return sorted list of states
     */
    public List<CustomerAccountStateType> getAvailableWorkOrderStatus() {
        List<CustomerAccountStateType> result = new ArrayList<>();
        result.add(CustomerAccountStateType.IN_PROGRESS);
        result.add(CustomerAccountStateType.READY_TO_PICKUP);
        result.add(CustomerAccountStateType.PENDING);
        result.add(CustomerAccountStateType.OPEN);
        // The result follows the state type's natural order, not the order in which the states are
        // added.
        Collections.sort(result);

        return result;
    }

    /**
     * Retrieves a work order category by id
     *
     * @param argId the category id
     * @return the category, or null if not found
     */
    public IWorkOrderCategory getCategory(String argId) {

        IWorkOrderCategory result = null;

        try {
            WorkOrderCategoryId id = new WorkOrderCategoryId();
            id.setCategoryId(argId);
            result = (IWorkOrderCategory) DataFactory.getObjectById(id);
        }
        catch (ObjectNotFoundException ex) {
            LOG.warn("Invalid work order category [" + argId + "]");
        }

        return result;
    }

    /**
     * Returns the supported location for the specified category and service location
     * 
     * @param argCategoryId
     * @param argLoc
     * 
     * @return the category service location
     */
    public ICategoryServiceLocation getCategoryServiceLocations(String argCategoryId, IServiceLocation argLoc) {
        CategoryServiceLocationId id = new CategoryServiceLocationId();
        id.setServiceLocationId(argLoc.getServiceLocationId());
        id.setCategoryId(argCategoryId);

        // Returns null when no category is linked to that service location.
        return (ICategoryServiceLocation) DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * Retrieves the current work order account
     *
     * @return the account
     */
    public IWorkOrderAccount getCurrentWorkOrderAccount() {
        return (IWorkOrderAccount) _accountHelper.getCurrentAccount(getCustomerAccountType());
    }

    /**
     * Retrieves the current account model for the account
     * 
     * @param argAccountManager the account manager
     * 
     * @return the model
     */
    public IWorkOrderAccountModel getCurrentWorkOrderAccountModel(AccountManager argAccountManager) {
        return (IWorkOrderAccountModel) argAccountManager.getCurrentCustAccountModel(getCustomerAccountType());
    }

    /**
     * Returns the inventory documents for the customer account
     * 
     * @param argAcct
     * 
     * @return list of inventory document line items
     */
    public List<IInventoryDocumentLineItem> getInventoryDocumentsForCustAcct(ICustomerItemAccount argAcct) {
        Map<String, Object> params = new HashMap<>();
        params.put("argCustAcctCode", argAcct.getCustAccountCode());
        params.put("argCustAcctId", argAcct.getCustAccountId());
        // Only inventory lines still OPEN for the account are returned.
        params.put("argStatus", "OPEN");

        return DataFactory.getObjectByQueryNoThrow(WORK_ORDER_INV_DOCS, params);
    }

    /**
     * Retrieves the invoice lines for the invoice
     * 
     * @param argServiceLocationId 
     * @param argInvoiceNumber
     * 
     * @return array of invoice lines
     */
    public InvoiceSearchResult[] getInvoiceLines(String argServiceLocationId, String argInvoiceNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("argServiceLocationId", argServiceLocationId);
        params.put("argInvoiceNumber", argInvoiceNumber);

        Collection<InvoiceSearchResult> c = DataFactory.getObjectByQueryNoThrow(INVOICE_LINE_LOOKUP, params);
        return c.isEmpty() ? new InvoiceSearchResult[0] : c.toArray(new InvoiceSearchResult[c.size()]);
    }

    /**
     * Retrieves the invoices for the service location
     * 
     * @param argServiceLocationId
     * 
     * @return array of invoices
     */
    public InvoiceSearchResult[] getInvoices(String argServiceLocationId) {

        Map<String, Object> params = new HashMap<>();
        params.put("argServiceLocationId", argServiceLocationId);

        Collection<InvoiceSearchResult> c = DataFactory.getObjectByQueryNoThrow(INVOICE_LOOKUP,
               params);

        return c.isEmpty() ? new InvoiceSearchResult[0] : c.toArray(new InvoiceSearchResult[c
                .size()]);
    }
    
    /**
     * Gets a new work order account id
     * 
     * @return the id
     */
    public String getNewWorkOrderId() {
        return getCustomerAccountType().createAccountId(null);
    }

    /**
     * Retrieves the pending accounts for the customer
     * 
     * @param currentPartyId party id
     * @param currentCustId customer id
     * @param argRetailLocationId retail location id
     * 
     * @return the accounts
     */
    public Collection<? extends CustAccountSearchResult> getPendingAccountsForCustomer(Long currentPartyId,
            String currentCustId, long argRetailLocationId) {
        return _accountHelper.searchForAccounts(CustomerAccountType.WORK_ORDER, CustomerAccountStateType.PENDING,
                null, currentPartyId, currentCustId, argRetailLocationId);
    }

    /**
     * Retrieves priorities
     * 
     * @return list of priorities
     */
    public List<? extends ICodeValue> getPriorities() {
        // Priorities are the code values stored under WORK_ORDER_PRIORITIES for the current
        // organization.
        return CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(),
                "WORK_ORDER_PRIORITIES");
    }
    
    /**
     * Retrieves work order accounts that are currently in the "received" status (READY_TO_PICKUP)
     * 
     * @param currentPartyId IParty id
     * @param currentCustId customer id
     * @param argRetailLocationId retail location id
     * 
     * @return collection of CustAccountSearchResult
     */
    public Collection<? extends CustAccountSearchResult> getReceivedAccountsForCustomer(Long currentPartyId, String currentCustId,
            long argRetailLocationId) {
        return _accountHelper.searchForAccounts(CustomerAccountType.WORK_ORDER,
                CustomerAccountStateType.READY_TO_PICKUP, null, currentPartyId, currentCustId, argRetailLocationId);
    }

    /**
     * Retrieves a service location by id
     * 
     * @param argId the id to search for
     * 
     * @return the service location
     */
    public IServiceLocation getServiceLocation(String argId) {
        IServiceLocation result = null;

        try {
            ServiceLocationId id = new ServiceLocationId();
            id.setServiceLocationId(argId);
            result = (IServiceLocation) DataFactory.getObjectById(id);
        }
        catch (ObjectNotFoundException ex) {
            LOG.warn(argId + " is not a valid service location.");
        }

        return result;
    }

    /**
     * Returns the supported locations for the specified category
     * 
     * @param argCategoryId
     * 
     * @return list of category service locations
     */
    public List<ICategoryServiceLocation> getServiceLocations(String argCategoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argCategory", argCategoryId);

        return DataFactory.getObjectByQueryNoThrow(WORK_ORDER_SERVICE_LOCATIONS, params);
    }

    /**
     * Retrieves the stock ledger for the item
     * 
     * @param argItemId
     * @param argLocationId
     * @param argBucketId
     * 
     * @return the ledger
     */
    public IStockLedger getStockLedger(String argItemId, String argLocationId, String argBucketId, long argRetailLocationId) {
        StockLedgerId id = new StockLedgerId();

        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setInvLocationId(argLocationId);
        id.setBucketId(argBucketId);
        id.setItemId(argItemId);

        IStockLedger ledger = null;
        
        try {
            ledger = (IStockLedger) DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            // A missing ledger is created with a unit count of zero, so callers always get a
            // ledger. The new ledger is not persisted here.
            ledger = (IStockLedger) DataFactory.createObject(id, IStockLedger.class);
            ledger.setUnitcount(BigDecimal.ZERO);
        }
        
        return ledger;
    }

    /**
     * Retrieves the task price
     * 
     * @param argResult the search result
     * 
     * @return the task price
     */
    public WorkOrderTaskPrice getTaskPrice(WorkOrderTaskSearchResult argResult) {
        WorkOrderTaskPrice taskPrice = new WorkOrderTaskPrice();

        taskPrice.setOriginalPrice(BigDecimal.ZERO);
        taskPrice.setItemId(argResult.getItemId());
        taskPrice.setDescription(argResult.getDescription());
        taskPrice.setPriceType(argResult.getPriceType());

        if (argResult.getPrice() != null) {
            taskPrice.setTaskPartPrice(argResult.getPrice());
        } else if (argResult.getPriceCode() != null
                && !argResult.getPriceCode().equals(
                        WorkOrderPriceCodeType.NO_CHARGE.getName())) {
            taskPrice.setTaskPartPrice(BigDecimal.ZERO);
        } else {
            taskPrice.setTaskPartPrice(BigDecimal.ZERO);
        }

        return taskPrice;
    }

    /**
     * Retrieves work items for the account
     * 
     * @param argCustAccountId
     * @param argCustAccountCode
     * 
     * @return list of work items
     */
    public List<IWorkItem> getWorkItemsForAccount(String argCustAccountId, String argCustAccountCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("argCustAccountId", argCustAccountId);
        params.put("argCustAccountCode", argCustAccountCode);

        return DataFactory.getObjectByQueryNoThrow(WORK_ITEMS_FOR_ACCOUNT, params);
    }

    /**
     * Retrieves all work order categories
     * 
     * @return list of work order categories
     */
    public List<IWorkOrderCategory> getWorkOrderCategories() {
        return DataFactory.getObjectByQueryNoThrow(WORK_ORDER_CATEGORIES, null);
    }

    /**
     * Returns the list of GL Accounts for validation and invoice creation
     * 
     * @param argSkipIfNoCostWithWarranty
     * @param argSkipIfNoCostWithoutWarranty
     *
     * @return list of {@link IWorkOrderInvoiceGlAccount}s
     */
    public List<IWorkOrderInvoiceGlAccount> getWorkOrderInvoiceGlAccounts(
            boolean argSkipIfNoCostWithWarranty,
            boolean argSkipIfNoCostWithoutWarranty) {

        // The query result is cached once per helper instance, and each call filters it by its own
        // flags. If the query finds nothing, the cache stays empty and the next call queries again.
        if (workOrderInvoiceGlAccounts_.size() == 0) {
            workOrderInvoiceGlAccounts_.addAll(
                    DataFactory.getObjectByQueryNoThrow(WORK_ORDER_INVOICE_GL_ACCOUNTS, null));
        }

        List<IWorkOrderInvoiceGlAccount> list = new ArrayList<>();

        for (IWorkOrderInvoiceGlAccount costAccount : workOrderInvoiceGlAccounts_) {
            if ((argSkipIfNoCostWithWarranty && costAccount.getNoCostWithWarranty())
                    || (argSkipIfNoCostWithoutWarranty && costAccount
                            .getNoCostWithoutWarranty())) {
                continue;
            }

            list.add(costAccount);
        }

        return list;
    }

    /**
     * Returns the items for the work order. For accounts that are not closed and hold a historical
     * list, only the added items are returned.
     * 
     * @param argAccount
     * @return list of work items
     */
    public List<IWorkItem> getWorkOrderItemsForAccount(IWorkOrderAccount argAccount) {

        List<IWorkItem> workItems = new ArrayList<>();
        // A closed account returns its full work item list. An open account backed by a
        // HistoricalList returns only the items added since it was loaded. If that added list is
        // null, an empty list comes back instead.
        if (CustomerAccountStateType.CLOSED.matches(argAccount.getCustAccountStateCode())) {
            workItems = argAccount.getWorkItemsRelationship();
        } else if (argAccount.getWorkItemsRelationship() instanceof HistoricalList) {
            @SuppressWarnings("unchecked")
            HistoricalList<IWorkItem> tempWorkItemsList =
                    (HistoricalList<IWorkItem>) argAccount.getWorkItemsRelationship();
            if (tempWorkItemsList.getAddedItems() != null) {
                workItems = tempWorkItemsList.getAddedItems();
            }
        } else {
            // Any other list is returned as is, and that can be null if the account has none.
            workItems = argAccount.getWorkItemsRelationship();
        }

        return workItems;
    }

    /**
     * Retrieves the work order price code
     * 
     * @param priceCode the find for priceCode
     * 
     * @return the found price code
     */
    public IWorkOrderPriceCode getWorkOrderPriceCode(String priceCode) {
        WorkOrderPriceCodeId id = new WorkOrderPriceCodeId();
        id.setPriceCode(priceCode);
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());

        // Returns null when the organization has no such price code.
        return (IWorkOrderPriceCode) DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * Retrieves all work order price codes
     * 
     * @return list of the found priceCodes
     */
    public List<IWorkOrderPriceCode> getWorkOrderPriceCodes() {
        return DataFactory.getObjectByQueryNoThrow(WORK_ORDER_PRICE_CODES, null);
    }

    /**
     * Performs a search for work orders that have been shipped already
     * 
     * @param argServiceLocationId service location id
     * @param argRetailLocationId retail location id
     * 
     * @return array of CustAccountSearchResult
     */
    public CustAccountSearchResult[] getWorkOrdersAlreadyShipped(String argServiceLocationId, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argServiceLocationId", argServiceLocationId);

        List<CustAccountSearchResult> c = DataFactory.getObjectByQueryNoThrow(WORK_ORDERS_ALREADY_SHIPPED, params);
        return c.isEmpty() ? new CustAccountSearchResult[0] : c.toArray(new CustAccountSearchResult[c.size()]);
    }

    /**
     * Retrieves work orders not invoiced
     * 
     * @param argServiceLocationId
     * @param argRetailLocationId
     * 
     * @return array of WorkOrderAccountSearchResult
     */
    public WorkOrderAccountSearchResult[] getWorkOrdersNotInvoiced(String argServiceLocationId, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argServiceLocationId", argServiceLocationId);

        List<WorkOrderAccountSearchResult> c = DataFactory.getObjectByQueryNoThrow(WORK_ORDERS_NOT_INVOICED, params);
        return c.isEmpty() ? new WorkOrderAccountSearchResult[0] : c.toArray(new WorkOrderAccountSearchResult[c.size()]);
    }

    /**
     * Performs a search for work orders that have not been shipped yet
     * 
     * @param argServiceLocationId service location id
     * @param argRetailLocationId retail location id
     * 
     * @return the account search result
     */
    public CustAccountSearchResult[] getWorkOrdersNotShipped(String argServiceLocationId, long argRetailLocationId) {

        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argServiceLocationId", argServiceLocationId);

        Collection<CustAccountSearchResult> c = DataFactory.getObjectByQueryNoThrow(WORK_ORDERS_NOT_SHIPPED, params);

        return c.isEmpty() ? new CustAccountSearchResult[0] : c.toArray(new CustAccountSearchResult[c.size()]);
    }

    /**
     * Retrieves the specified task if it exists
     * 
     * @param argCategoryId
     * @param argPriceCode
     * @param argItemId
     * 
     * @return the task
     */
    public WorkOrderTaskSearchResult getWorkOrderTask(String argCategoryId, String argPriceCode, String argItemId) {
        Map<String, Object> params = new HashMap<>();

        params.put("argCategoryId", argCategoryId);
        params.put("argPriceCode", argPriceCode);
        params.put("argItemId", argItemId);

        List<WorkOrderTaskSearchResult> c = DataFactory.getObjectByQueryNoThrow(WORK_ORDER_TASK_LOOKUP, params);
        // Only the first match is returned, or null when none exists.
        return c.isEmpty() ? null : c.get(0);
    }

    /**
     * Returns the prices for the specified Task
     * 
     * @param argCategoryId
     * @param argPriceCode 
     * 
     * @return array of WorkOrderTaskSearchResult
     */
    public WorkOrderTaskSearchResult[] getWorkOrderTasks(String argCategoryId, String argPriceCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("argCategoryId", argCategoryId);
        params.put("argPriceCode", argPriceCode);

        List<WorkOrderTaskSearchResult> c = DataFactory.getObjectByQueryNoThrow(WORK_ORDER_TASK_LOOKUP, params);
        return c.isEmpty() ? new WorkOrderTaskSearchResult[0] : c.toArray(new WorkOrderTaskSearchResult[c.size()]);
    }

    /**
     * Searches for service locations that match the values in the specified model fields. Null
     * and blank values are ignored.
     * 
     * @param argFields
     * @param argAllowNullAddress
     * @return array of matching items
     */
    public ServiceLocationSearchResult[] lookupServiceLocations(Collection<IKeyedValue<String, ?>> argFields, boolean argAllowNullAddress) {
        Map<String, Object> params = new HashMap<>();

        for (IKeyedValue<String, ?> field : argFields) {
            Object searchValue = null;
            searchValue = field.getValue();

            if (searchValue != null) {
                String searchString = searchValue.toString().trim();
                if (searchString.length() > 0) {

                    // The field key becomes a query parameter name by upper-casing its first
                    // letter and prefixing "arg", so "postalCode" becomes "argPostalCode". Values
                    // are trimmed, and null or blank values are left out so they do not constrain
                    // the search.
                    params.put("arg" + field.getKey().substring(0, 1).toUpperCase() + field.getKey().substring(1), searchString);
                }
            }
        }

        if (!argAllowNullAddress) {
            // Without this flag the query may also return locations that have no address.
            params.put("argAddressNotNull", true);
        }

        List<ServiceLocationSearchResult> c = DataFactory.getObjectByQueryNoThrow(SERVICE_LOC_LOOKUP, params);
        return c.isEmpty() ? new ServiceLocationSearchResult[0] : c.toArray(new ServiceLocationSearchResult[c.size()]);
    }

    /**
     * A convenience method to get the query request to remove a serialized inventory item from
     * stock
     * 
     * @param argWorkItem
     * @param argLocationId
     * @param argBucketId
     * @param argRetailLocationId
     * 
     * @return a query to execute
     */
    public QueryRequest removeSerializedStock(IWorkItem argWorkItem, String argLocationId, String argBucketId, int argRetailLocationId) {
        Map<String, Object> removeParams = new HashMap<>();
        // The cast passes the retail location id as a Long, matching the type used for
        // argRetailLocationId by the other queries in this class.
        removeParams.put("argRetailLocationId", (long)argRetailLocationId);
        removeParams.put("argItemId", argWorkItem.getItemId());
        removeParams.put("argSerialNumber", argWorkItem.getWorkItemSerialNumber());
        removeParams.put("argLocationId", argLocationId);
        removeParams.put("argBucketId", argBucketId);

        QueryRequest removeRequest = new QueryRequest();
        // The request is only built here; the caller decides when to execute it.
        removeRequest.setQueryKey("|REPL|SERIALIZED_INV_REMOVE");
        removeRequest.setParams(removeParams);

        return removeRequest;
    }

    /**
     * Updates each work order account detail state to the new type, which reflects the item should
     * be released to the store or is no longer active
     *
     * @param argOrgType
     * @param argNewType
     */
    public void updateCustItemDetail(String argOrgType, CustomerAccountStateType argNewType) {
        String detailType = null;
        // Moving into READY_TO_PICKUP or CLOSED gives every detail that same state name. Moving
        // out of either into a different state reopens the details as OPEN. Any other change
        // leaves the details untouched. For example, CLOSED to IN_PROGRESS gives OPEN, while
        // PENDING to IN_PROGRESS gives no change.
        if (argNewType == CustomerAccountStateType.READY_TO_PICKUP ||
                argNewType == CustomerAccountStateType.CLOSED) {
            detailType = argNewType.getName();
        } else if ((CustomerAccountStateType.READY_TO_PICKUP.matches(argOrgType) ||
                CustomerAccountStateType.CLOSED.matches(argOrgType) )
                && !argOrgType.equalsIgnoreCase(argNewType.getName())) {
            detailType = CustomerItemAccountDetailStateType.OPEN.getName();
        }

        if (detailType != null) {
            // This needs a current work order account; the code does not check it for null.
            Collection<ICustomerItemAccountDetail> details = getCurrentWorkOrderAccount()
                    .getCustItemAccountDetails();
            if (details != null) {
                for (ICustomerItemAccountDetail detail : details) {
                    detail.setStateCode(detailType);

                    // Every detail whose state is rewritten also gets a MODIFY_STATUS activity, so
                    // each status change is recorded per line.
                    ICustomerItemAccountActivity activity =
                            _accountHelper.addAccountItemActivity(detail,
                                    detail.getRetailLineItem());

                    activity.setActivityCode(CustomerItemAccountActivityCodeType.MODIFY_STATUS
                            .name());
                }
            }
        }
    }

    /**
     * Updates the work order account state to "in progress"
     * 
     * @param id the work order id
     * @param tran the current transaction
     */
    public void updateWorkOrderAcctStatusToInProcess(CustomerAccountId id, IPosTransaction tran) {

        IPersistablesBag bag = new PersistablesBag();

        // getObjectById throws if the account does not exist, so the id must refer to a stored
        // account.
        Object obj = DataFactory.getObjectById(id);
        ICustomerItemAccount acct = (ICustomerItemAccount) obj;
                            
        ICustomerItemAccountJournal journal =
                (ICustomerItemAccountJournal) _accountHelper
                        .updateAccountState(acct, CustomerAccountStateType.IN_PROGRESS, tran);
        
        // The account and its journal entry go into one bag so the state change and its journal
        // are persisted together.
        bag.addObject(acct);
        bag.addObject(journal);

        try {
            bag.persist();
        } catch (PersistenceException ex) {
            LOG.error("Exception caught trying to persist change in work order status (change to IN_PROGRESS)", ex);
            // A persistence failure is logged and rethrown as OpExecutionException so the calling
            // operation fails instead of continuing.
            throw new OpExecutionException(ex);
        }
    }

    /**
     * Gets all the shipping and receiving documents for the work order and void them.
     * 
     * @param argAcct the work order account
     * 
     * @return the list of documents
     */
    public List<IInventoryDocument> voidWorkOrderShippingReceivingDocs(IWorkOrderAccount argAcct) {
        Collection<IInventoryDocumentLineItem> docLineItems = getInventoryDocumentsForCustAcct(argAcct);
        // Returns null rather than an empty list when the account has no open inventory lines.
        if (docLineItems == null || docLineItems.isEmpty()) {
            return null;
        } else {
            List<IInventoryDocument> documents = new ArrayList<>();
            for (IInventoryDocumentLineItem lineItem : docLineItems) {
                // Each open line is voided and its parent document closed. Nothing is persisted
                // here; the caller must save the returned documents.
                lineItem.setStatusCode("VOID");
                lineItem.getParentDocument().setStatusCode(InventoryDocumentStatus.CLOSED.getCode());

                // A document with several lines for this account is listed only once.
                if (!documents.contains(lineItem.getParentDocument())) {
                    documents.add(lineItem.getParentDocument());
                }
            }

            return documents;
        }
    }

    /**
     * Marks the line as a REPAIR line for the given amount.
     */
    protected void buildRepairInvoiceLine(IInvoiceLineItem line, String argAccountId, BigDecimal argCost, String argGlAccount) {
        line.setAmount(argCost);
        line.setGlAccount(argGlAccount);
        line.setCustAccountId(argAccountId);
        line.setLineItemTypeCode(InvoiceLineItemType.REPAIR.getName());
    }

    /**
     * Adds an open work order line item for the account to the document
     *
     * @param itemId
     * @param doc
     * @param argAcctNumber
     * @param argAcctCode
     * @param argRetailLocationId
     */
    protected void createInvDocLineItem(String itemId, IInventoryDocument doc, String argAcctNumber, String argAcctCode, long argRetailLocationId) {
        // Long.intValue keeps only the low 32 bits, so retail location ids must fit in an int for
        // the line to carry the right store.
        IInventoryDocumentLineItem invctlLineItem = _invHelper.makeInventoryDocumentLineItem(itemId, Long.valueOf(argRetailLocationId).intValue());
        invctlLineItem.setStatusCode("OPEN");
        invctlLineItem.setUnitCount(BigDecimal.ONE);
        invctlLineItem.setLineItemTypeCode(SaleItemType.WORK_ORDER.getName());
        doc.addInventoryDocumentLineItem(invctlLineItem);

        IInventoryItemAccountModifier mod = (IInventoryItemAccountModifier) DataFactory
                .createObject(IInventoryItemAccountModifier.class);
        mod.setCustAccountCode(argAcctCode);
        mod.setCustAccountId(argAcctNumber);
        invctlLineItem.setCustomerItemAccountMod(mod);
    }

    protected IInvoiceLineItem createInvoiceLine() {
        return (IInvoiceLineItem) DataFactory.createObject(IInvoiceLineItem.class);
    }

    /**
     * Adds a delivered work order line item to the document's first carton and the shipment, and
     * marks the account ready to pick up
     *
     * @param itemId
     * @param doc
     * @param shipment
     * @param argAcctNumber
     * @param argAcctCode
     * @param argRetailLocationId
     */
    protected void createReceivedInvDocLineItem(String itemId, IInventoryDocument doc, IShipment shipment, String argAcctNumber, String argAcctCode, long argRetailLocationId) {
        IInventoryDocumentLineItem invctlLineItem = _invHelper.makeInventoryDocumentLineItem(itemId, Long.valueOf(argRetailLocationId).intValue());
        invctlLineItem.setStatusCode("DELIVERED");
        invctlLineItem.setUnitCount(BigDecimal.ONE);
        invctlLineItem.setExpectedCount(BigDecimal.ONE);
        invctlLineItem.setPostedCount(BigDecimal.ONE);
        invctlLineItem.setLineItemTypeCode(SaleItemType.WORK_ORDER.getName());

        // Takes the document's first carton, which invDocSetup adds only for non-shipping document
        // types. Received documents must therefore use a non-shipping type, or this line fails.
        ICarton carton = (ICarton) doc.getCartons().get(0);
        carton.addInventoryDocumentLineItem(invctlLineItem);

        // The same line is linked to both the carton and the shipment.
        shipment.addLineItems(_invHelper.makeShipmentLineItem(shipment, invctlLineItem));

        IInventoryItemAccountModifier mod = (IInventoryItemAccountModifier) DataFactory
                .createObject(IInventoryItemAccountModifier.class);
        mod.setCustAccountCode(argAcctCode);
        mod.setCustAccountId(argAcctNumber);
        // The account is marked READY_TO_PICKUP and persisted once per received work item, not
        // once per account. An account with three items is written three times with the same
        // state.
        updateWorkOrderAccount(mod);
        invctlLineItem.setCustomerItemAccountMod(mod);
    }

    /**
     * Sets the shipment address from the service location address
     *
     * @param shipment
     * @param argLoc 
     */
    protected void createShipmentAddress(IShipment shipment, IServiceLocation argLoc) {
        IShipmentAddress shipAddress = (IShipmentAddress) DataFactory.createObject(IShipmentAddress.class);
        shipAddress.setAddress1(argLoc.getAddress().getAddress1());
        shipAddress.setAddress2(argLoc.getAddress().getAddress2());
        shipAddress.setCity(argLoc.getAddress().getCity());
        shipAddress.setState(argLoc.getAddress().getState());
        shipAddress.setPostalCode(argLoc.getAddress().getPostalCode());
        shipAddress.setCountry(argLoc.getAddress().getCountry());
        shipment.setAddress(shipAddress);
    }

    /**
     * Adds a shipped work order line item to the document and the shipment
     *
     * @param itemId
     * @param argDescription
     * @param doc
     * @param shipment
     * @param argAcctNumber
     * @param argAcctCode
     * @param argRetailLocationId
     */
    protected void createShippedInvDocLineItem(String itemId, String argDescription, 
                                               IInventoryDocument doc, IShipment shipment, 
                                               String argAcctNumber, String argAcctCode, 
                                               long argRetailLocationId) {
        IInventoryDocumentLineItem invctlLineItem =
                _invHelper.makeInventoryDocumentLineItem(itemId, Long.valueOf(argRetailLocationId).intValue());
        invctlLineItem.setEnteredItemId(itemId);
        invctlLineItem.setEnteredItemDescription(argDescription);
        invctlLineItem.setStatusCode("SHIPPED");
        invctlLineItem.setUnitCount(BigDecimal.ONE);
        invctlLineItem.setExpectedCount(BigDecimal.ONE);
        invctlLineItem.setPostedCount(BigDecimal.ONE);
        invctlLineItem.setTempUnitCount(BigDecimal.ONE);
        invctlLineItem.setLineItemTypeCode(SaleItemType.WORK_ORDER.getName());
        doc.addInventoryDocumentLineItem(invctlLineItem);

        // The shipment line records a ship quantity of one, matching the document line counts.
        IShipmentLineItem shipItem = _invHelper.makeShipmentLineItem(shipment, invctlLineItem);
        shipItem.setShipQuantity(BigDecimal.ONE);
        shipment.addLineItems(shipItem);

        IInventoryItemAccountModifier mod =
                (IInventoryItemAccountModifier) DataFactory
                        .createObject(IInventoryItemAccountModifier.class);
        mod.setCustAccountCode(argAcctCode);
        mod.setCustAccountId(argAcctNumber);
        invctlLineItem.setCustomerItemAccountMod(mod);
    }

    /**
     * Retrieves the customer account type for work orders
     * 
     * @return the work order account type
     */
    protected ICustomerAccountType getCustomerAccountType() {
        // Every account lookup in this class goes through this type.
        return CustomerAccountType.WORK_ORDER;
    }

    /**
     *
     * @param account
     * @return next work item sequence
     */
    protected int getNextWorkItemSeq(IWorkOrderAccount account) {
        int seq = 0;

        if (account.getWorkItemsRelationship() != null) {
            seq += account.getWorkItemsRelationship().size();
        }

        // The next sequence is one past the current size of the work item list, so an account with
        // 3 items gets 4 and an account with no list gets 1. Voided items stay in the list, so
        // they still count.
        return ++seq;
    }

    /**
     * Creates an open inventory document originating from the retail location
     */
    protected IInventoryDocument invDocSetup(
            IDateProvider argDateProvider, InvDocType argDocType,
            IServiceLocation argLoc, long argRetailLocationId) {
        InventoryDocumentId shippingDocumentId = new InventoryDocumentId();
        shippingDocumentId.setDocumentId(SequenceFactory.getNextStringValue(argDocType.getSequenceType()));
        shippingDocumentId.setDocumentTypeCode(argDocType.getDocumentType());
        shippingDocumentId.setRetailLocationId(argRetailLocationId);
        shippingDocumentId.setOrganizationId(ConfigurationMgr.getOrganizationId());

        IInventoryDocument doc = (IInventoryDocument) DataFactory.createObject(shippingDocumentId, IInventoryDocument.class);
        doc.setDocumentSubtypeCode(argDocType.getDocumentName());
        doc.setRecordCreationType("STORE");
        doc.setStatusCode("OPEN");

        // The creation date has its time cleared, while the last activity date keeps the full
        // value from the date provider.
        Date docDateStamp = DateUtils.clearTime(DateUtils.getNewDate());
        doc.setCreateDateTime(docDateStamp);
        doc.setLastActivityDate(argDateProvider.getDate());

        // Shipping documents get a shipment addressed to the service location. All other types get
        // a carton instead, which createReceivedInvDocLineItem relies on.
        if (InventoryDocumentType.SHIPPING.matches(argDocType.getName())) {
            IShipment shipment = _invHelper.addShipment(doc);
            shipment.setExpectedDeliveryDate(docDateStamp);
            createShipmentAddress(shipment, argLoc);

        } else {
            /* Non-shipping documents get a placeholder carton. */
            ICarton phonyCarton = _invHelper.makeCarton(doc, "WORK ORDER");
            doc.addCarton(phonyCarton);
        }

        // The store is the default originator; createReceivedInventoryDocument replaces it
        // afterwards.
        IRetailLocation loc = _locationFactory.getStoreById(argRetailLocationId);

        doc.setOriginatorId(Long.toString(loc.getRetailLocationId()));
        doc.setOriginatorName(loc.getDescription());

        IAddress address = AddressHelper.getInstance().createNewAddress();
        address.setAddress1(loc.getAddress1());
        address.setAddress2(loc.getAddress2());
        address.setCity(loc.getCity());
        address.setState(loc.getState());
        address.setPostalCode(loc.getPostalCode());
        address.setCountry(loc.getCountry());
        doc.setOriginatorAddress(address);

        return doc;
    }

    /**
     * Updates the work order account, marking it "READY_TO_PICKUP"
     * 
     * @param argMod the account modifier
     */
    protected void updateWorkOrderAccount(IInventoryItemAccountModifier argMod) {
        if (argMod != null) {
            ICustomerAccountType accountType = CustomerAccountType.forName(argMod.getCustAccountCode());
            ICustomerItemAccount acct = (ICustomerItemAccount) _accountHelper.retrieveAccount(accountType, argMod.getCustAccountId());

            // Only accounts whose code is WORK_ORDER are changed; accounts of any other type found
            // through the modifier are left alone.
            if (acct != null
                    && CustomerAccountType.WORK_ORDER.matches(acct.getCustAccountCode())) {
                acct.setCustAccountStateCode(CustomerAccountStateType.READY_TO_PICKUP.getName());

                try {
                    // Persisted immediately and on its own, not as part of the document being
                    // built.
                    DataFactory.makePersistent(acct);
                }
                catch (PersistenceException ex) {
                    LOG.error("Exception caught trying to persist change in work order state code.", ex);
                    throw new OpExecutionException(ex);
                }
            }
        }
    }

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private ILocationFactory _locationFactory;

    @Inject
    private Provider<AccountManager> _amProvider;

}
