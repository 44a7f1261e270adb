/*
 * Gathers operations on the current special order account. They look up the account and its
 * maintenance model, list its details by state, and build a receiving inventory document for its
 * new physical items. They also check deposit limits and delivery type, and resolve tax groups.
 * Most methods fetch the current account from the account helper on every call, so results follow
 * whichever account is current at that moment. getSaleItemTaxGroup and isDepositOverMax
 * dereference that account without a null check, so they need one to exist.
 */
package dtv.pos.register.specorder;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.customer.account.type.ShippingDestinationType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.shippingfee.ShippingFeeApplicabilityHelper;
import dtv.util.IDateProvider;
import dtv.util.NumberUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryItemAccountModifier;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.query.results.CustAccountSearchResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class SpecOrderHelper {
    /**
     * Every account lookup and search in this class uses the special order account type.
     */
    private static final CustomerAccountType ACCT_TYPE = CustomerAccountType.SPECIAL_ORDER;
    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;
    /**
     * The account manager is fetched from this provider each time it is used, not held as a field.
     */
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private ITaxHelper _taxHelper;

    /**
     * The account helper adds a detail of the given type for the line item. The scheduled pickup
     * date is set only when both the new detail and the date are non-null.
     */
    public ICustomerItemAccountDetail createDetailItem(IDateProvider argDateProvider, ICustomerItemAccount custItemAccount,
                                                       IRetailTransactionLineItem lineItem, CustomerItemAccountDetailType detailItemTypeCode, Date expectedDate) {
        ICustomerItemAccountDetail result = _accountHelper.addAccountItem(argDateProvider, custItemAccount, detailItemTypeCode, lineItem);
        if (result != null && expectedDate != null) {
            result.setScheduledPickupDate(expectedDate);
        }
        return result;
    }

    /**
     * Builds a receiving document whose id comes from the organization, the next sequence value
     * for the document type, the type code and the location. One carton keyed by the account id
     * gets an inventory line for each qualifying detail. Returns null when the type is null, the
     * account has no details, or no detail qualifies.
     */
    public IInventoryDocument createReceivingDocument(IDateProvider argDateProvider, InvDocType argDocType, ICustomerItemAccount argAcct, long argRetailLocationId) {
        // argAcct itself must be non-null; a null or empty detail list returns before any sequence
        // value is taken.
        if ((argDocType == null) || (argAcct.getCustItemAccountDetails() == null) || (argAcct.getCustItemAccountDetails().isEmpty())) {
            return null;
        }
        InventoryDocumentId receivingDocId = new InventoryDocumentId();
        receivingDocId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // A sequence value is consumed on every call that gets past the guard, even when no line
        // qualifies later and null is returned.
        receivingDocId.setDocumentId(SequenceFactory.getNextStringValue(argDocType.getSequenceType()));
        receivingDocId.setDocumentTypeCode(argDocType.getDocumentType());
        receivingDocId.setRetailLocationId(argRetailLocationId);
        IInventoryDocument doc = DataFactory.createObject(receivingDocId, IInventoryDocument.class);
        // The document stays in a temporary edit until commitTemp below; the null return for an
        // empty carton leaves it uncommitted.
        doc.startTemp();
        doc.setDocumentSubtypeCode(argDocType.getDocumentName());
        doc.setRecordCreationType("STORE");
        doc.setTempStatusCode("OPEN");
        Date docDateStamp = argDateProvider.getDate();
        doc.setCreateDateTime(docDateStamp);
        doc.setLastActivityDate(argDateProvider.getDate());
        _invHelper.produceShipment(argDateProvider, null, doc);
        //An open carton so things can be added until actually committed.
        ICarton phonyCarton = _invHelper.makeCarton(doc, argAcct.getCustAccountId());
        doc.addCarton(phonyCarton);
        for (ICustomerItemAccountDetail detail : argAcct.getCustItemAccountDetails()) {
            ISaleReturnLineItem lineItem = null;
            // Details whose retail line is not a sale/return line stay null here and are skipped
            // by the next test.
            if (detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                lineItem = (ISaleReturnLineItem)detail.getRetailLineItem();
            }
            // A detail qualifies only if its item is physical, its line type code equals the
            // special order name and its state equals the new state name. Both string comparisons
            // are case-sensitive.
            if ((lineItem != null) && !(lineItem.getItem() instanceof INonPhysicalItem) &&
                    lineItem.getSaleReturnLineItemTypeCode().equals(CustomerAccountType.SPECIAL_ORDER.getName()) &&
                    detail.getStateCode().equals(CustomerAccountStateType.NEW.getName())) {
                // Shipping fee items pass the test above but get no inventory line.
                if (ShippingFeeApplicabilityHelper.isShippingFee(lineItem.getItem())) {
                    continue;
                }
                // The long location id is narrowed to int with intValue, so values outside the int
                // range wrap.
                IInventoryDocumentLineItem invctlLineItem = _invHelper.makeInventoryDocumentLineItem(lineItem.getItem().getItemId(), Long.valueOf(argRetailLocationId)
                        .intValue());
                invctlLineItem.setTempStatusCode("OPEN");
                // The expected count is the sold quantity; for example, a line for 3 units expects
                // 3 to be received.
                invctlLineItem.setExpectedCount(lineItem.getQuantity());
                invctlLineItem.setLineItemTypeCode(LineItemType.ITEM.getName());
                phonyCarton.addInventoryDocumentLineItem(invctlLineItem);
                // make inventory modifier.
                IInventoryItemAccountModifier mod = DataFactory.createObject(IInventoryItemAccountModifier.class);
                // The modifier links the inventory line back to the account by both its code and
                // its id.
                mod.setCustAccountCode(argAcct.getCustAccountCode());
                mod.setCustAccountId(argAcct.getCustAccountId());
                invctlLineItem.setCustomerItemAccountMod(mod);
            }
        }
        // For example, if the account's only new details were non-physical items or shipping fees,
        // the carton is empty and the document is dropped.
        if ((phonyCarton.getLineItems() == null) || (phonyCarton.getLineItems().isEmpty())) {
            return null;
        } else {
            doc.commitTemp();
            return doc;
        }
    }
    /**
     * Searches special order accounts for the given party or customer id at the location, filtered
     * by detail status; the second search argument is passed as null.
     */
    public Collection<? extends CustAccountSearchResult> getAccountDetailsForCustomer(Long currentPartyId, String currentCustId, CustomerItemAccountDetailStateType status,
                                                                                      long argRetailLocationId) {
        return _accountHelper.searchForAccounts(ACCT_TYPE, null, status, currentPartyId, currentCustId, argRetailLocationId);
    }

    /**
     * The same search, with the status fixed to received.
     */
    public Collection<? extends CustAccountSearchResult> getAccountsForCustomerReceivedItems(Long currentPartyId, String currentCustId, long argRetailLocationId) {
        return getAccountDetailsForCustomer(currentPartyId, currentCustId, CustomerItemAccountDetailStateType.RECEIVED, argRetailLocationId);
    }

    /**
     * Copies every detail of the current account without filtering. It returns null rather than an
     * empty list when there is no current account, unlike getPickableItemList.
     */
    public List<ICustomerItemAccountDetail> getAddableItemList() {
        ICustomerItemAccount custItemAcct = getCurrentAccount();
        if (custItemAcct != null) {
            List<ICustomerItemAccountDetail> saleItems = new ArrayList<>();
            for (ICustomerItemAccountDetail detail : custItemAcct.getCustItemAccountDetails()) {
                saleItems.add(detail);
            }
            return saleItems;
        }
        return null;
    }

    /**
     * Null when no special order account is current; the cast assumes it is a customer item
     * account.
     */
    public ICustomerItemAccount getCurrentAccount() {
        return (ICustomerItemAccount)_accountHelper.getCurrentAccount(ACCT_TYPE);
    }

    public ICustomerItemAccountMaintModel getCurrentMaintModel() {
        return (ICustomerItemAccountMaintModel)_amProvider.get().getCurrentCustAccountModel(ACCT_TYPE);
    }

    /**
     * Keeps only details that are both in the received state and of item type. The result is
     * empty, never null, when there is no account.
     */
    public List<ICustomerItemAccountDetail> getPickableItemList() {
        ICustomerItemAccount custItemAcct = getCurrentAccount();
        List<ICustomerItemAccountDetail> output = new ArrayList<>();
        if (custItemAcct != null) {
            for (ICustomerItemAccountDetail detail : custItemAcct.getCustItemAccountDetails()) {
                CustomerItemAccountDetailStateType state = CustomerItemAccountDetailStateType.forName(detail.getStateCode());
                CustomerItemAccountDetailType type = CustomerItemAccountDetailType.forName(detail.getTypeCode());
                // The constants are the receivers of equals, so a null lookup result just fails
                // the test.
                if (CustomerItemAccountDetailStateType.RECEIVED.equals(state) && CustomerItemAccountDetailType.ITEM.equals(type)) {
                    output.add(detail);
                }
            }
        }
        return output;
    }

    /**
     * Uses the delivery modifier's state and country for the tax group when a modifier exists.
     * Otherwise the lookup gets null for both.
     */
    public String getSaleItemTaxGroup(IItem argLineItem, IParty party, long retailLocId) {
        ICustomerItemAccount custItemAcct = (ICustomerItemAccount)_accountHelper.getCurrentAccount(CustomerAccountType.SPECIAL_ORDER);
        IDeliveryModifier deliveryMod = custItemAcct.getDeliveryModifier();

        if (deliveryMod != null) {
            return getCurrentSaleItemTaxGroup(argLineItem, party, retailLocId, deliveryMod.getState(), deliveryMod.getCountry());
        } else {
            return getCurrentSaleItemTaxGroup(argLineItem, party, retailLocId);
        }
    }

    /**
     * Get the special order search status types as customer account state types.
     * 
     * @return Array of appropriate search status types.
     */
    public CustomerAccountStateType[] getSpecOrderSearchStatusTypes() {
        // getInstances returns the statuses sorted by their order, so the array follows that
        // order.
        Collection<? extends SpecOrderSearchStatusType> statusTypes = SpecOrderSearchStatusType.getInstances();
        List<CustomerAccountStateType> result = new ArrayList<>();
        // Convert them to state types.
        for (SpecOrderSearchStatusType type : statusTypes) {
            // Each search status was built from an account state's name, so the name maps back to
            // that same state.
            result.add(CustomerAccountStateType.forName(type.getName()));
        }

        return result.toArray(new CustomerAccountStateType[result.size()]);
    }

    /**
     * Sums the given details' extended amounts from zero; for example, 10.00 and 5.50 give 15.50,
     * and an empty list gives zero. The account helper then derives the suggested payment from
     * that sum and the current account.
     */
    public BigDecimal getSuggestedPickupTenderAmt(List<ICustomerItemAccountDetail> pickupItemList) {
        BigDecimal pickupAmount = BigDecimal.ZERO;

        for (ICustomerItemAccountDetail pickedItem : pickupItemList) {
            pickupAmount = pickupAmount.add(NumberUtils.nonNull(pickedItem.getExtendedAmount()));
        }

        return _accountHelper.getSuggestedPaymentAmount(getCurrentAccount(), pickupAmount);
    }

    /**
     * True only when there is a current account, it has a delivery modifier, and its delivery type
     * resolves to customer.
     */
    public boolean isDeliveryToCustomer() {
        boolean customerDelivery = false;
        ICustomerItemAccount account = getCurrentAccount();

        if ((account != null) && (account.getDeliveryModifier() != null)) {
            ShippingDestinationType destinationType = ShippingDestinationType.forName(account.getDeliveryModifier().getDeliveryType());

            customerDelivery = ShippingDestinationType.CUSTOMER.equals(destinationType);
        }

        return customerDelivery;
    }

    /**
     * The maximum is the account balance, with null treated as zero. A non-void deposit line
     * already on the transaction for this account adds its extended amount. For example, a balance
     * of 100 with an existing deposit of 20 gives a maximum of 120.
     */
    public boolean isDepositOverMax(BigDecimal argDeposit, IRetailTransaction argTrans) {
        ICustomerItemAccount account = getCurrentAccount();
        BigDecimal max = (account.getAccountBalance() == null) ? BigDecimal.ZERO : account.getAccountBalance();
        ISaleReturnLineItem deposit = _accountHelper.getAccountFeeOrPaymentLine(account, NonPhysicalItemType.SP_ORDER_DEPOSIT, argTrans);
        if (deposit != null && !deposit.getVoid()) {
            // a deposit already on the transaction raises the maximum by its amount
            ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(deposit, account);
            // The corresponding detail returned for the deposit line is used without a null check.
            max = max.add(detail.getExtendedAmount());
        }
        return NumberUtils.isGreaterThan(argDeposit, max);
    }

    /**
     * This method is used to check if the Special Order Maintenance Model is valid
     * 
     * @return true/false
     */
    public boolean isModelValid() {
        // Valid means only that a current maintenance model exists.
        if (getCurrentMaintModel() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Determines whether the provided line item is a special order item.
     * 
     * @param argLineItem
     * @return true if and only if the line item is a special order item.
     */
    public boolean isSpecialOrderLineItem(ISaleReturnLineItem argLineItem) {
        // Only the line's account modifier decides; a line with no modifier is never a special
        // order line.
        ICustomerItemAccountModifier acctMod = argLineItem.getCustomerAccountModifier();
        if ((acctMod != null) && CustomerAccountType.SPECIAL_ORDER.matches(acctMod.getCustAccountCode())) {
            return true;
        }
        return false;
    }

    public boolean isStoreDelivery() {
        boolean storeDelivery = false;
        // Unlike isDeliveryToCustomer, the account comes from the maintenance model fetched with
        // false as the second argument, not from the account helper.
        ICustomerAccountMaintModel model = _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.SPECIAL_ORDER, false);

        if (model != null) {
            ICustomerItemAccount account = (ICustomerItemAccount)model.getAccount();

            // True only when a delivery modifier exists and its type matches store.
            if ((account.getDeliveryModifier() != null)
                    && ShippingDestinationType.STORE.matches(account.getDeliveryModifier().getDeliveryType())) {
                storeDelivery = true;
            }
        }

        return storeDelivery;
    }

    protected String getCurrentSaleItemTaxGroup(IItem item, IParty party, long argRetailLocationId) {
        // Passes null state and country to the full lookup.
        return getCurrentSaleItemTaxGroup(item, party, argRetailLocationId, null, null);
    }

    protected String getCurrentSaleItemTaxGroup(IItem item, IParty party, long argRetailLocationId, String state, String country) {
        // Every tax group lookup in this class ends here and is answered by the tax helper.
        return _taxHelper.getCurrentSaleItemTaxGroup(item, party, argRetailLocationId, state, country);
    }
}
