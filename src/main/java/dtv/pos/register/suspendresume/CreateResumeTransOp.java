/*
 * Turns the suspended transaction held in scope into a new current transaction. It clones that
 * transaction through serialize/deserialize and rebinds the clone to the current operator, a new
 * pricing model and the transaction scope. changeObjectState then walks the clone's line items,
 * sending each sale/return, document or tax line to its own handler, and rebinds flight
 * information at the end. If any handler returns a response, handleOpExec returns it at once, so
 * the clone is never marked dirty, never linked to the suspended transaction and never given its
 * customer accounts. Otherwise it adds a resume-type link back to the suspended transaction and
 * rebuilds customer account state through AccountManager. The _atStoreClose flag, set through
 * setParameter, only decides whether transaction manager listeners are initialized.
 */
package dtv.pos.register.suspendresume;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2x.IDataServices;
import dtv.event.EventManager;
import dtv.i18n.IFormattable;
import dtv.pos.common.ITransactionOperatorRetriever;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionLinkTypeCode;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.ICustomerUIHelper;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.PricingModelFactory;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.pos.tender.TenderHelper;
import dtv.util.DateUtils;
import dtv.util.EncodingHelper;
import dtv.util.HistoricalList;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.ILineItemGenericStorage;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionLink;
import dtv.xst.dao.trn.LineItemGenericStorageId;
import dtv.xst.dao.trn.PosTransactionLinkId;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Resumes a suspended transaction by cloning it (serialize/deserialize) and re-establishing the
 * clone's line item, link, account and flight information relationships for the new transaction.
 */
public class CreateResumeTransOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(CreateResumeTransOp.class);

    @Inject
    protected IDataServices _dataServices;
    @Inject
    private ICustomerUIHelper _customerUIHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    private EventManager _eventManager;
    @Inject
    private Provider<IRetailTransactionManager> _rtlTransMgr;
    @Inject
    private PricingModelFactory _pricingFactory;
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private ITransactionOperatorRetriever _transOperator;
    /**
     * Set only through the "StoreClose" parameter and false by default; when true, handleOpExec
     * skips initializing the retail transaction manager's listeners.
     */
    private boolean _atStoreClose = false;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction resumeTrans = null;
        // The transaction picked earlier is read from scope; it is not edited here and is later
        // used as the linked side of the resume link.
        IPosTransaction suspendTrans = getScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION);

        try {
            // Round-tripping through serialization yields a clone of the whole object graph, so
            // every change below applies to the copy while suspendTrans keeps its state for the
            // link.
            resumeTrans = (IPosTransaction) EncodingHelper.deserialize(EncodingHelper.serialize(suspendTrans));
        } catch (Exception ee) {
            // Any failure while cloning is logged and rethrown as OpExecutionException, before
            // anything is placed in scope.
            String msg =
                    "An error occured while serializing/deserializing" + "suspended transaction to obtain clone.";
            logger_.error(msg, ee);
            throw new OpExecutionException(msg, ee);
        }

        ((IDataModelImpl) resumeTrans).setDependencies(_persistenceDefaults, _eventManager);

        // The resumed transaction belongs to the operator now signed on, not the one stored on the
        // suspended transaction.
        resumeTrans.setOperatorParty(_transOperator.getOperator().getOperatorParty());

        // reinitialize the pricing model
        resumeTrans.setPricing(_pricingFactory.createModel(resumeTrans));

        TransactionFactory.getInstance().resumeTransaction(resumeTrans);

        // From here on the clone is the current transaction, even if changeObjectState later
        // returns an error response.
        _transactionScope.setValue(TransactionScope.CURRENT_TRANSACTION, resumeTrans);

        // initialize listeners
        if (!_atStoreClose) {
            _rtlTransMgr.get().initializeListeners();
        }

        // A non-null response ends the operation here. In this class only the voucher checks
        // produce one, and they also void the offending line.
        IOpResponse response = changeObjectState(resumeTrans, suspendTrans);
        if (response != null) {
            return response;
        }

        _dataServices.makeDirty(resumeTrans, true);
        createTransactionLink(suspendTrans, resumeTrans);
        restoreCustAccounts(resumeTrans);

        // Refreshes the customer display from the clone's customer party; the cast requires the
        // resumed transaction to be a retail transaction.
        _customerUIHelper.updateCustInfoDisplayMessage(((IRetailTransaction) resumeTrans).getCustomerParty());
        // The clone still carries the suspended transaction's end timestamp; clearing it leaves
        // the resumed transaction without one.
        resumeTrans.setEndDateTimestamp(null);
        resumeTrans.setFlashSalesFlag(false);
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively; any other name goes to Operation.
        if ("StoreClose".equalsIgnoreCase(argName)) {
            _atStoreClose = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Wraps each line's type handler between a new begin timestamp and a new end timestamp; lines
     * of any other type are only timestamped. Every line is processed even after one of them
     * returns an error.
     */
    protected IOpResponse changeObjectState(IPosTransaction argResumeTrans, IPosTransaction argSuspendTrans) {
        IOpResponse response = null;
        // loop through the line items and re-establish all the line item relationships
        for (IRetailTransactionLineItem lineItem : argResumeTrans.getRetailTransactionLineItems()) {
            lineItem.setBeginDateTimestamp(DateUtils.getNewDate());
            IOpResponse lineResponse = null;
            if (lineItem instanceof ISaleReturnLineItem) {
                lineResponse = handleSaleReturnLineItem((ISaleReturnLineItem) lineItem,
                        argResumeTrans, argSuspendTrans);
            } else if (lineItem instanceof IDocumentLineItem) {
                lineResponse = handleDocumentLineItem((IDocumentLineItem) lineItem);
            } else if (lineItem instanceof ITaxLineItem) {
                lineResponse = handleTaxLineItem((ITaxLineItem) lineItem);
            }
            // Only the first non-null response is kept. If the second and fourth line items both
            // reject their vouchers, both lines are voided, but only the second one's message is
            // returned.
            if (response == null) {
                response = lineResponse;
            }
            lineItem.setEndDateTimestamp(DateUtils.getNewDate());
        }
        // Runs after all lines, whatever response was collected.
        handleFlightInformation((IRetailTransaction) argResumeTrans);
        return response;
    }

    /**
     * Drops every link whose type code equals the resume type's name, for example one the clone
     * copied when the suspended transaction had itself been resumed before.
     */
    protected void clearResumeTransactionLinks(IPosTransaction resumeTrans) {
        resumeTrans.getTransactionLinks().removeIf(l -> TransactionLinkTypeCode.RESUME_TRANSACTION.getName()
                .equals(l.getLinkTypeCode()));
    }

    /**
     * The link key pairs the suspended transaction (the link-prefixed fields) with the resumed one
     * (the plain fields); the organization comes only from the resumed transaction.
     */
    protected void createTransactionLink(IPosTransaction suspendTrans, IPosTransaction resumeTrans) {
        clearResumeTransactionLinks(resumeTrans);

        PosTransactionLinkId transLinkId = new PosTransactionLinkId();
        transLinkId.setLinkBusinessDate(suspendTrans.getBusinessDate());
        transLinkId.setLinkRetailLocationId(suspendTrans.getRetailLocationId());
        transLinkId.setLinkWorkstationId(suspendTrans.getWorkstationId());
        transLinkId.setLinkTransactionSequence(suspendTrans.getTransactionSequence());
        transLinkId.setBusinessDate(resumeTrans.getBusinessDate());
        transLinkId.setRetailLocationId(resumeTrans.getRetailLocationId());
        transLinkId.setWorkstationId(resumeTrans.getWorkstationId());
        transLinkId.setTransactionSequence(resumeTrans.getTransactionSequence());
        transLinkId.setOrganizationId(resumeTrans.getOrganizationId());

        IPosTransactionLink transLink = (IPosTransactionLink) DataFactory.createObject(transLinkId,
                IPosTransactionLink.class);
        transLink.setLinkBusinessDate(transLinkId.getLinkBusinessDate());
        transLink.setLinkRetailLocationId(transLinkId.getLinkRetailLocationId());
        transLink.setLinkTransactionSequence(transLinkId.getLinkTransactionSequence());
        transLink.setLinkWorkstationId(transLinkId.getLinkWorkstationId());
        transLink.setBusinessDate(transLinkId.getBusinessDate());
        transLink.setRetailLocationId(transLinkId.getRetailLocationId());
        transLink.setTransactionSequence(transLinkId.getTransactionSequence());
        transLink.setWorkstationId(transLinkId.getWorkstationId());
        // The resumed transaction is the parent that holds the link, and the suspended transaction
        // is the linked one.
        transLink.setParentTransaction(resumeTrans);
        transLink.setLinkedTransaction(suspendTrans);
        transLink.setLinkTypeCode(TransactionLinkTypeCode.RESUME_TRANSACTION.toString());

        resumeTrans.addPosTransactionLink(transLink);
    }

    /**
     * Maps each distinct customer account id found on non-void sale/return lines that carry an
     * account modifier to its account code. The first code seen for an id wins: lines with id A
     * and code X, then id A and code Y, give {A: X}.
     */
    protected Map<String, String> getAccountCodes(IPosTransaction argResumeTrans) {
        Map<String, String> map = new HashMap<>();
        List<IRetailTransactionLineItem> lineItems = argResumeTrans.getRetailTransactionLineItems();

        for (IRetailTransactionLineItem lineItem : lineItems) {
            if (!lineItem.getVoid() && lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleItem = (ISaleReturnLineItem) lineItem;
                ICustomerItemAccountModifier mod = saleItem.getCustomerAccountModifier();

                if (mod != null) {
                    if (!map.containsKey(mod.getCustAccountId())) {
                        map.put(mod.getCustAccountId(), mod.getCustAccountCode());
                    }
                }
            }
        }
        return map;
    }

    /**
     * Looks the document up by id, series and type and marks it redeemed when it is found. The
     * line is reattached even when the lookup fails, which leaves its document null. The method
     * always returns null.
     */
    protected IOpResponse handleDocumentLineItem(IDocumentLineItem argDocLine) {
        IDocument doc = DocumentHelper.get().retrieveDocument(argDocLine.getDocumentId(),
                argDocLine.getSeriesId(), argDocLine.getDocumentType());
        if (doc == null) {
            logger_.error("ERROR!!! Cannot retrieve the document:  Doc ID: " + argDocLine.getDocumentId()
                    + " Series Id: " + argDocLine.getSeriesId()
                    + " Document Type: " + argDocLine.getDocumentType());
        } else {
            doc.setDocumentStatus(DocumentHelper.DocumentStatus.REDEEMED.toString());
        }
        argDocLine.setDocument(doc);
        return null;
    }

    protected IOpResponse handleSaleReturnLineItem(ISaleReturnLineItem argSaleLine, IPosTransaction argResumeTrans,
            IPosTransaction argSuspendTrans) {
        // discount modifiers -- setup for updating
        for (IRetailPriceModifier priceMod : argSaleLine.getRetailPriceModifiers()) {
            // Only price modifiers with a discount business date are updated. Their discount key
            // is pointed at this line's sequence, date and workstation, and the discount line
            // copies the modifier's reason code and notes.
            if (priceMod.getDiscBusinessDate() != null) {
                priceMod.setDiscTransactionSequence(argSaleLine.getTransactionSequence());
                priceMod.setDiscBusinessDate(argSaleLine.getBusinessDate());
                priceMod.setDiscWorkstationId(argSaleLine.getWorkstationId());

                IDiscountLineItem discountLineItem = priceMod.getDiscountLineItem();
                if (discountLineItem != null) {
                    discountLineItem.setDiscountReasonCode(priceMod.getDiscountReasonCode());
                    discountLineItem.setDiscountNotes(priceMod.getNotes());
                }
            }
        }

        // association modifiers -- setup for updating
        for (ILineItemAssociationModifier asscMod : argSaleLine.getLineItemAssociationModifiers()) {
            // The child key of every association modifier is moved to this line's current key.
            asscMod.setChildTransactionSequence(argSaleLine.getTransactionSequence());
            asscMod.setChildBusinessDate(argSaleLine.getBusinessDate());
            asscMod.setChildWorkstationId(argSaleLine.getWorkstationId());
        }

        // location modifiers - setup for updating
        HistoricalList<IRetailInventoryLocationModifier> locMods =
                (HistoricalList) argSaleLine.getRetailInventoryLocationModifiers();
        List<IRetailInventoryLocationModifier> newInvLocMods = new ArrayList<>();

        // Each active location modifier is voided and replaced by a new copy with the same action,
        // buckets, locations, item, quantity and serial. Copies are added only after the loop, so
        // the list being iterated is not changed mid-loop and the new copies are not copied again.
        for (IRetailInventoryLocationModifier locMod : locMods) {
            if (!locMod.getVoid()) {
                locMod.setVoid(true);
                IRetailInventoryLocationModifier newMod =
                        (IRetailInventoryLocationModifier) DataFactory.createObject(
                                IRetailInventoryLocationModifier.class);
                newMod.setActionCode(locMod.getActionCode());
                newMod.setDestinationBucketId(locMod.getDestinationBucketId());
                newMod.setDestinationLocationId(locMod.getDestinationLocationId());
                newMod.setItemId(locMod.getItemId());
                newMod.setQuantity(locMod.getQuantity());
                newMod.setSerialNumber(locMod.getSerialNumber());
                newMod.setSourceBucketId(locMod.getSourceBucketId());
                newMod.setSourceLocationId(locMod.getSourceLocationId());
                newInvLocMods.add(newMod);
            }
        }

        for (IRetailInventoryLocationModifier locModsCopy : newInvLocMods) {
            argSaleLine.addRetailInventoryLocationModifier(locModsCopy);
        }

        // The id is mutated so that it uses the suspended transaction's sequence when looking up
        // the stored record. A record that is found is moved to this line's sequence, marked dirty
        // and registered to be persisted; if none is found, the step is skipped silently.
        LineItemGenericStorageId genericId = argSaleLine.getLineItemGenericStorageId();
        if (genericId != null) {
            genericId.setTransactionSequence(argSuspendTrans.getTransactionSequence());
            ILineItemGenericStorage genericStorage =
                    (ILineItemGenericStorage) DataFactory.getObjectByIdNoThrow(genericId);
            if (genericStorage != null) {
                genericStorage.setTransactionSequence(argSaleLine.getTransactionSequence());
                _dataServices.makeDirty(genericStorage, false);
                TransactionHelper.addPersistable(genericStorage);
            }
        }

        // setup group rules for line item
        _taxHelper.updateGroupRulesForSaleLine(argSaleLine);

        // Voucher lines are checked last, and their result is the only non-null value this handler
        // can return.
        if (argSaleLine instanceof IVoucherSaleLineItem) {
            return handleVoucherSaleLineItem((IVoucherSaleLineItem) argSaleLine);
        }
        return null;
    }

    /**
     * A new group rule is assigned only when no rule is found for the line's group, location and
     * rule sequence; lines with an existing rule are left unchanged.
     */
    protected IOpResponse handleTaxLineItem(ITaxLineItem argTaxLine) {
        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(argTaxLine.getTaxGroupId(), argTaxLine.getTaxLocationId(),
                argTaxLine.getTaxRuleSequence());
        if (tgr == null) {
            _taxHelper.setGroupRuleForTaxLine(argTaxLine);
        }
        return null;
    }

    /**
     * With both a voucher type code and a serial number, an existing voucher is loaded or a new
     * one is created, then validated and rebalanced. Without both, the line's voucher is set to
     * null. The only non-null results are the error responses.
     */
    protected IOpResponse handleVoucherSaleLineItem(IVoucherSaleLineItem argVoucherLine) {
        IVoucher voucher = null;
        INonPhysicalItem nonPhysItem = (INonPhysicalItem) argVoucherLine.getItem();
        String voucherTypeCode = argVoucherLine.getVoucherTypeCode();
        String serialNumber = argVoucherLine.getSerialNumber();

        if (voucherTypeCode != null && serialNumber != null) {
            voucher = _tenderHelper.getVoucherFromDatabase(voucherTypeCode, serialNumber);
            if (voucher == null) {
                voucher = _tenderHelper.createVoucher(voucherTypeCode, serialNumber);
            } else {
                // if voucher was found and the transaction is a sale transaction
                // then display error message indicating that the denomination
                // has already been issued.
                if (!argVoucherLine.getReturn()
                        && nonPhysItem.getNonPhysicalItemTypeCode() != null
                        && nonPhysItem.getNonPhysicalItemTypeCode().equals(
                                NonPhysicalItemType.VOUCHER.getName())) {
                    // The serial is captured before voucher is nulled. The early return skips the
                    // final setVoucher, so the voided line keeps its cloned voucher reference.
                    String voucherNumber = voucher.getSerialNumber();
                    voucher = null;
                    argVoucherLine.setVoid(true);

                    IFormattable[] promptArgs = { _formattables.getTranslatable(voucherNumber) };
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg244",
                            promptArgs));
                }
            }
            if (voucher != null) {
                // This check applies to new vouchers, found ones and returns alike. A voucher
                // whose unspent balance differs from its face value (for example 40 left of 50)
                // voids the line and returns the same prompt with the line's serial.
                if (!NumberUtils.equivalent(voucher.getUnspentBalanceAmount(), voucher.getFaceValueAmount())) {
                    voucher = null;
                    argVoucherLine.setVoid(true);

                    IFormattable[] promptArgs = {
                            _formattables.getTranslatable(argVoucherLine.getSerialNumber()) };
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg244",
                            promptArgs));
                }
                // A return zeroes the unspent balance; a sale sets it to the line's unit price, so
                // a unit price of 25 gives an unspent balance of 25. The status code is cleared in
                // both cases.
                if (argVoucherLine.getReturn()) {
                    voucher.setUnspentBalanceAmount(NumberUtils.ZERO);
                    argVoucherLine.setVoucher(voucher);
                } else {
                    voucher.setUnspentBalanceAmount(argVoucherLine.getUnitPrice());
                    argVoucherLine.setVoucher(voucher);
                }

                voucher.setVoucherStatusCode(null);
            }
        }
        // Reached only without an error. It stores the voucher, which is null when the type code
        // or serial was missing.
        argVoucherLine.setVoucher(voucher);
        return null;
    }

    /**
     * For each account from getAccountCodes, loads it by id, code and organization and rebinds
     * item-account details to the clone's lines. It then registers the account with AccountManager
     * under the type given by its code. Only send-sale and special-order accounts then get
     * shipping details rebuilt from the delivery modifier.
     */
    protected void restoreCustAccounts(IPosTransaction argResumeTrans) {
        Map<String, String> accounts = getAccountCodes(argResumeTrans);

        for (String accountId : accounts.keySet()) {
            String accountCode = accounts.get(accountId);
            // Entries with an empty account id are skipped before any lookup.
            if (StringUtils.isEmpty(accountId)) {
                continue;
            }

            CustomerAccountId id = new CustomerAccountId();
            id.setCustAccountId(accountId);
            id.setCustAccountCode(accountCode);
            id.setOrganizationId(argResumeTrans.getOrganizationId());
            ICustomerAccount acct = (ICustomerAccount) DataFactory.getObjectById(id);

            if (acct instanceof ICustomerItemAccount) {

                // For each line item, details are scanned in order. A detail whose line matches on
                // organization, location, business date and line sequence moves to the resumed
                // sequence and line, and the scan for that line item stops. Each detail scanned
                // before the match has its activities' keys reset to the detail's own key, and
                // this repeats for every line item.
                for (IRetailTransactionLineItem lineItem : argResumeTrans.getRetailTransactionLineItems()) {
                    for (ICustomerItemAccountDetail detail : ((ICustomerItemAccount) acct)
                            .getCustItemAccountDetails()) {
                        IRetailTransactionLineItem detailLineItem = detail.getRetailLineItem();

                        // if the detail line item exists and matches the
                        // transaction line item on the key, set the item
                        // and trans sequence to the new transaction, otherwise
                        // just update the activities.
                        if (detailLineItem != null
                                && (lineItem.getOrganizationId() == detailLineItem.getOrganizationId()
                                        && lineItem.getRetailLocationId() == detailLineItem
                                                .getRetailLocationId()
                                        && lineItem.getBusinessDate()
                                                .equals(detailLineItem.getBusinessDate())
                                        && lineItem.getRetailTransactionLineItemSequence() == detailLineItem
                                                .getRetailTransactionLineItemSequence())) {
                            detail.setTransactionSequence(argResumeTrans.getTransactionSequence());
                            detail.setRetailLineItem(lineItem);
                            break;
                        } else {
                            for (ICustomerItemAccountActivity activity : detail.getCustItemAccountActivities()) {
                                activity.setRetailLocationId(detail.getRetailLocationId());
                                activity.setBusinessDate(detail.getBusinessDate());
                                activity.setTransSequence(detail.getTransactionSequence());
                                activity.setWorkstationId(detail.getWorkstationId());
                                activity.setTransLineItemSeq(detail.getRetailTransactionLineItemSequence());
                            }
                        }
                    }
                }

            }

            // Every loaded account is registered here, including ones that are not item accounts.
            _amProvider.get().addAccount(CustomerAccountType.forName(accountCode), (ICustomerAccount) acct);
            ICustomerAccountMaintModel model = _amProvider.get()
                    .getCurrentCustAccountModel(CustomerAccountType.forName(accountCode));
            if (model != null) {
                // The ship-to party comes from scope. When none is there and configuration makes
                // the customer the default destination, the retail sale's customer party is used
                // instead; otherwise it stays null.
                IParty party = getScopedValue(ValueKeys.SHIP_TO_PARTY);
                if (party == null) {
                    if (_sysConfig.isCustomerDefaultDestination()) {
                        party = ((IRetailTransaction) _transactionScope
                                .getTransaction(TransactionType.RETAIL_SALE)).getCustomerParty();
                    }
                }
                // Other account types go to the next account here, after registration and the
                // party lookup, without shipping info.
                if (!(CustomerAccountType.SEND_SALE.equals(CustomerAccountType.forName(accountCode))
                        || CustomerAccountType.SPECIAL_ORDER
                                .equals(CustomerAccountType.forName(accountCode)))) {
                    continue;
                }
                // The cast and the delivery modifier calls require the model's account to be an
                // item account that has a delivery modifier.
                ICustomerItemAccount account = (ICustomerItemAccount) (model.getAccount());
                // The form starts from the party, then each delivery field is overwritten with the
                // account's saved delivery values.
                ShippingFormModel shippingModel = new ShippingFormModel(party);
                shippingModel.setFirstName(account.getDeliveryModifier().getFirstName());
                shippingModel.setMiddleName(account.getDeliveryModifier().getMiddleName());
                shippingModel.setLastName(account.getDeliveryModifier().getLastName());
                shippingModel.setAddress1(account.getDeliveryModifier().getAddress1());
                shippingModel.setAddress2(account.getDeliveryModifier().getAddress2());
                shippingModel.setAddress3(account.getDeliveryModifier().getAddress3());
                shippingModel.setAddress4(account.getDeliveryModifier().getAddress4());
                shippingModel.setApartment(account.getDeliveryModifier().getApartment());
                shippingModel.setCity(account.getDeliveryModifier().getCity());
                shippingModel.setState(account.getDeliveryModifier().getState());
                shippingModel.setPostalCode(account.getDeliveryModifier().getPostalCode());
                shippingModel.setCountry(account.getDeliveryModifier().getCountry());
                shippingModel.setTelephone1(account.getDeliveryModifier().getTelephone1());
                shippingModel.setShippingMethod(account.getDeliveryModifier().getShippingMethod());
                shippingModel.setNeighborhood(account.getDeliveryModifier().getNeighborhood());
                shippingModel.setCounty(account.getDeliveryModifier().getCounty());
                model.setShippingInfo(shippingModel);
            }
        }
    }

    /**
     * makes the FlightInformation object dirty, by setting its id.
     */
    private void handleFlightInformation(IRetailTransaction argResumeTrans) {
        // Null transactions and transactions without flight information are ignored. Otherwise the
        // flight record's key is rewritten field by field to the resumed transaction's, and it is
        // reparented to that transaction.
        if (argResumeTrans != null) {
            IRetailTransactionFlightInfo currentFInfo = argResumeTrans.getFlightInformation();
            if (currentFInfo != null) {
                currentFInfo.setOrganizationId(argResumeTrans.getOrganizationId());
                currentFInfo.setRetailLocationId(argResumeTrans.getRetailLocationId());
                currentFInfo.setBusinessDate(argResumeTrans.getBusinessDate());
                currentFInfo.setWorkstationId(argResumeTrans.getWorkstationId());
                currentFInfo.setTransactionSequence(argResumeTrans.getTransactionSequence());
                currentFInfo.setParentTransaction(argResumeTrans);
            }
        }
    }
}
