package dtv.pos.customer.account.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ModelEventor;
import dtv.event.EventDescriptor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.PricingHelper;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.LineItemAssociationType;
import dtv.pos.register.tax.VatTaxHelper;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This is an abstract class to process the picked items.
 */
public abstract class AbstractProcessPickedItemsOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {
    private static final String TAXEXEMPT_PICKUP_ITEM = "TAXEXEMPT_PICKUP_ITEM";

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private PricingHelper _pricingHelper;
    @Inject
    private VatTaxHelper _vatTaxHelper;
    @Inject
    protected ITaxHelper _taxHelper;

    /**
     * Stays null until an inventoried line is picked up, so PICKUP_SALE_LINES_LIST can be set to
     * null.
     */
    protected List<ISaleReturnLineItem> _inventoryPickupLines = null;

    /**
     * Both maps go from an original sale line to its new pickup line. The id map finds a line when
     * an association holds a different instance of the same original line.
     */
    protected Map<ISaleReturnLineItem, ISaleReturnLineItem> _itemsMap = new HashMap<>();
    protected Map<String, ISaleReturnLineItem> _itemsMapById = new HashMap<>();

    /**
     * Constructor
     */
    public AbstractProcessPickedItemsOp() {
        super(true, TransactionType.RETAIL_SALE);
    }

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // "close" the model
        DefaultEventor eventor = new DefaultEventor(new EventDescriptor(ModelEventor.class));
        // The model is closed and pricing is off while the new lines are built. Both are turned
        // back on in reverse order once all details and warranties are done.
        eventor.post(ModelEventor.CLOSE_EVENT);

        // disable pricing
        _pricingHelper.setProcessingEnabled(false);

        // isOperationApplicable guarantees this list is non-null and non-empty, so the loop never
        // sees null.
        List<ICustomerItemAccountDetail> pickedItems = getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);
        // Every detail must be processed before the warranty step, which looks up both the covered
        // line and the warranty line in the maps.
        for (ICustomerItemAccountDetail pickedItem : pickedItems) {
            processPickedDetail(pickedItem);
        }

        // re-associate any warranties and add them to the transaction
        processWarrantyLineAssocModifiers();

        setScopedValue(ValueKeys.PICKUP_SALE_LINES_LIST, _inventoryPickupLines);

        // enable pricing again
        _pricingHelper.setProcessingEnabled(true);

        // Open the model and allow changes
        eventor = new DefaultEventor(new EventDescriptor(ModelEventor.class));
        eventor.post(ModelEventor.OPEN_EVENT);
        return HELPER.completeResponse();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isOperationApplicable() {
        List<ICustomerItemAccountDetail> pickedItems = getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);
        // The op runs only when a non-empty pickup list is on scope.
        return pickedItems != null && !pickedItems.isEmpty() ? true : false;
    }

    protected abstract boolean isAutoAdjustPrice();

    /**
     * Sets the price on the new sale line based on the original sale line.
     * 
     * @param argDetail the account detail being picked up
     * @param argNewSaleLine the new sale line
     * @param argOrigSaleLine the original sale line
     */
    protected void adjustPrice(ICustomerItemAccountDetail argDetail,
            ISaleReturnLineItem argNewSaleLine,
            ISaleReturnLineItem argOrigSaleLine) {

        BigDecimal newPrice = argNewSaleLine.getBaseUnitPrice();
        List<IRetailPriceModifier> mods =
                argOrigSaleLine.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.BASE_PRICE_RULE.getName());

        BigDecimal priceDiff = BigDecimal.ZERO;
        BigDecimal oldPrice = BigDecimal.ZERO;
        // From the Original Sale Line
        if (!mods.isEmpty()) {
            // The first BASE_PRICE_RULE modifier on the original line gives the old price. A setup
            // fee then simply takes the original unit price.
            oldPrice = mods.get(0).getAmount();
            priceDiff = oldPrice.subtract(newPrice);
            if (CustomerItemAccountDetailType.SETUP_FEE.getName().equals(argDetail.getTypeCode())) {
                argNewSaleLine.setUnitPrice(argOrigSaleLine.getUnitPrice());
                // short circuit
                return;
            }
        } else {
            // Without a base price rule, the old price is compared only when auto-adjust is on.
            // Otherwise priceDiff stays zero and no modifier is added.
            if (isAutoAdjustPrice()) {
                oldPrice = argOrigSaleLine.getUnitPrice();
                priceDiff = oldPrice.subtract(newPrice);
            }
        }

        if (CustomerItemAccountDetailType.SETUP_FEE.getName().equals(argDetail.getTypeCode())) {
            List<IRetailPriceModifier> modPrompt =
                    argOrigSaleLine.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
            // a prompted setup fee keeps the original unit price
            if (modPrompt != null && !modPrompt.isEmpty()) {
                argNewSaleLine.setUnitPrice(argOrigSaleLine.getUnitPrice());
                return;
            }
        }

        // A modifier is added only when the new base price is above zero and differs from the old
        // price.
        if (NumberUtils.isPositive(newPrice)) {
            if (!NumberUtils.isZero(priceDiff)) {
                // record the price as a prompt price change modifier
                IRetailPriceModifier mod = DataFactory.createObject(IRetailPriceModifier.class);
                mod.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
                // For example, with an old price of 50.00 and a new price of 45.00, auto-adjust
                // records 45.00. Otherwise it records 50.00, which keeps the customer on the
                // original price.
                mod.setPriceChangeAmount(isAutoAdjustPrice() ? newPrice : oldPrice);
                argNewSaleLine.addRetailPriceModifier(mod);
            }
        }
    }

    /**
     * Create Line Item Association Modifier (ILineItemAssociationModifier) Set Line Item
     * Association Type Code
     * 
     * @return ILineItemAssociationModifier itmAssocMod
     */
    protected ILineItemAssociationModifier createWarrantyAssociationModifier() {
        // The association type code comes from ItemLocator for WARRANTY. The child line is set by
        // the caller.
        ILineItemAssociationModifier itmAssocMod =
                DataFactory.createObject(ILineItemAssociationModifier.class);
        ILineItemAssociationTypeCode itmAssocModType =
                ItemLocator.getLocator().getLineItemAsscTypeCode(LineItemAssociationType.WARRANTY);
        itmAssocMod.setLineItemAssociationTypeCode(itmAssocModType);
        return itmAssocMod;
    }

    /**
     * Examine the copied item for tax exemption; if it is not tax exempt, let the VAT tax helper
     * evaluate its taxes against the original.
     * 
     * @param argOrigSaleLine the original sale line item
     * @param argNewSaleLine the new sale line item copied from the original sale line
     */
    protected void evaluateItemTaxesForVat(ISaleReturnLineItem argOrigSaleLine,
            ISaleReturnLineItem argNewSaleLine) {

        // mark tax exempt pickup lines
        if (_taxHelper.isLineItemTaxExempt(argNewSaleLine)) {
            // Tax-exempt lines are flagged and skip the VAT evaluation entirely.
            argNewSaleLine.setBooleanProperty(TAXEXEMPT_PICKUP_ITEM, true);
        } else {
            _vatTaxHelper.evaluateItemTaxesForVatOnPickup(argOrigSaleLine, argNewSaleLine);
        }
    }

    /**
     * @param argItemId the item id that could not be found
     * @return the error message
     */
    protected IFormattable getItemLookupErrorMessage(String argItemId) {
        return _formattables.getTranslatable("_unknownPickupItemErrorMessage",
                new IFormattable[]{_formattables.getLiteral(argItemId)});
    }

    /**
     * Gets the reason code.
     * 
     * @param argDetail
     *        The detail
     * @return the reason code
     */
    protected CorrectionModifierReasonCode getReasonCode(ICustomerItemAccountDetail argDetail) {
        // get the CorrectionModifierReasonCode
        CorrectionModifierReasonCode reasonCode = null;

        // If the account code matches no account type, the reason code is null.
        ICustomerAccountType acctType =
                CustomerAccountType.forName(argDetail.getCustAccountCode());
        if (acctType != null) {
            reasonCode = acctType.getPickupReasonCode();
        }

        return reasonCode;
    }

    /**
     * Override to make any modifications to the Customer Item Account Detail that is being picked
     * up.
     * 
     * @param argOriginalSaleLine the line item that represents the original sale
     * @param argDetail the account detail item for the line item involved in the pickup
     */
    protected void modsToAccItemDetail(ISaleReturnLineItem argOriginalSaleLine,
            ICustomerItemAccountDetail argDetail) {
    }

    /**
     * Override to make any modifications to the NEW sale line prior to pickup processing.
     * 
     * @param argOriginalSaleLine the line item that represents the original sale
     * @param argNewSaleLine the newly-created sale line item, which will be added to the current
     *        transaction
     */
    protected void modsToNewSaleLine(ISaleReturnLineItem argOriginalSaleLine,
            ISaleReturnLineItem argNewSaleLine) {
    }

    /**
     * Override to let deals other than 'Setup Deal' for the item
     * 
     * @return True if only the setup deal rule will be considered
     */
    protected boolean onlySetupDealIsApplicable() {
        // The default is true, which disallows deals on the new line.
        return true;
    }

    /**
     * Process a new sale line.
     * 
     * @param argDetail the account detail being picked up
     * @param argOrigSaleLine The original Item
     * @param argNewSaleLine the new sale line for the pickup
     */
    protected void processNewSaleLine(ICustomerItemAccountDetail argDetail,
            ISaleReturnLineItem argOrigSaleLine,
            ISaleReturnLineItem argNewSaleLine) {

        // Only allow the Setup Deals to apply to pickup items.
        argNewSaleLine.setDisallowDealFlag(onlySetupDealIsApplicable());

        // The entered description is copied only when the original line has one, so the new line
        // keeps its own otherwise.
        if (argOrigSaleLine.getEnteredDescription() != null) {
            argNewSaleLine.setEnteredDescription(argOrigSaleLine.getEnteredDescription());
        }
        // The pickup line's end date is set to the time of pickup.
        argNewSaleLine.setEndDateTimestamp(DateUtils.getNewDate());
        // Need to add the line to the now transaction
        getTransaction().addRetailTransactionLineItem(argNewSaleLine);

        // set the price on the new item as appropriate
        adjustPrice(argDetail, argNewSaleLine, argOrigSaleLine);

        // get the CorrectionModifierReasonCode
        CorrectionModifierReasonCode reasonCode = getReasonCode(argDetail);

        // copy the new line, linking it to the original
        ISaleReturnLineItem lineCopy =
                ItemLocator.getLocator().copySaleLineItem(argNewSaleLine,
                        argOrigSaleLine,
                        reasonCode,
                        true);

        // Taxes are evaluated on the new line after the copy is made, against the original line.
        evaluateItemTaxesForVat(argOrigSaleLine, argNewSaleLine);

        // create activity
        _accountHelper.addAccountItemActivity(argDetail,
                CustomerItemAccountActivityCodeType.PICKUP,
                lineCopy);

        // Setting the new retail Line Item
        argDetail.setRetailLineItem(lineCopy);

        // Non-inventoried and non-physical items are not collected as inventory pickup lines.
        if (argNewSaleLine.getItem().getNotInventoried() || argNewSaleLine.getItem() instanceof INonPhysicalItem) {
            // nothing
        } else {
            // The list is fetched again on each pass because every removal changes it. The loop
            // ends once no location modifier remains.
            while (!argNewSaleLine.getAllInventoryLocationModifiers().isEmpty()) {
                IInventoryLocationModifier toRemove =
                        (IInventoryLocationModifier) argNewSaleLine.getAllInventoryLocationModifiers().get(0);
                argNewSaleLine.removeInventoryLocationModifier(toRemove);
            }
            if (_inventoryPickupLines == null) {
                _inventoryPickupLines = new ArrayList<>();
            }
            _inventoryPickupLines.add(argNewSaleLine);
        }
    }

    /**
     * @param argDetail the account detail being picked up
     */
    protected void processPickedDetail(ICustomerItemAccountDetail argDetail) {
        // get original sale line via detail
        ISaleReturnLineItem origSaleLine = (ISaleReturnLineItem) argDetail.getRetailLineItem();
        // skip the detail if it has no original sale line
        if (origSaleLine != null) {
            // create a new sale line item
            ISaleReturnLineItem newSaleLine =
                    ItemLocator.getLocator().getSaleLineItem(
                            origSaleLine.getItem(),
                            SaleItemType.SALE,
                            origSaleLine.getItemIdEntryMethodCode());

            // Both subclass hooks run before the line is added to the transaction or priced.
            modsToNewSaleLine(origSaleLine, newSaleLine);

            modsToAccItemDetail(origSaleLine, argDetail);

            // processing of pick up item
            processNewSaleLine(argDetail,
                    origSaleLine,
                    newSaleLine);

            // The mappings are recorded only after processing, so
            // processWarrantyLineAssocModifiers sees every picked-up line.
            _accountHelper.setSaleItemMap(newSaleLine, origSaleLine);
            _itemsMap.put(origSaleLine, newSaleLine);
            _itemsMapById.put(origSaleLine.getObjectIdAsString(), newSaleLine);

            //
            // void line items on source transaction if the source transaction is in an open
            // transaction.
            //
            if (getTransaction().equals(origSaleLine.getParentTransaction())) {
                origSaleLine.setVoid(true);
            }
        }
    }

    /**
     * Examine the original sale lines for LineItemAssociationModifiers that point to a warranty
     * line.
     * <p>
     * Use the map to find the corresponding new/picked-up sale line and warranty and add an
     * LI-association modifier from that sale line to that warranty. Do this only if the new/picked
     * up sale line and warranty line have not been voided.
     * </p>
     */
    protected void processWarrantyLineAssocModifiers() {
        // Each original line's warranty associations are rebuilt on its new pickup line, which is
        // the covered line.
        for (ISaleReturnLineItem origSaleLine : _itemsMap.keySet()) {
            ISaleReturnLineItem coveredLine = _itemsMap.get(origSaleLine);
            for (ILineItemAssociationModifier lineAssocMod : origSaleLine
                    .getLineItemAssociationModifiers()) {
                if (LineItemAssociationType.WARRANTY.matches(lineAssocMod.getLineItemAssociationTypeCodeString())) {
                    if (lineAssocMod.getChildLineItem() instanceof IWarrantyLineItem) {
                        // The child line is looked up by instance first, then by object id when
                        // the association holds another instance.
                        ISaleReturnLineItem warrantyLine = _itemsMap.get(lineAssocMod.getChildLineItem());
                        if (warrantyLine == null) {
                            warrantyLine = _itemsMapById.get(lineAssocMod.getChildLineItem().getObjectIdAsString());
                        }
                        // The instanceof check also rejects a missing mapping. A warranty whose
                        // line was not picked up gets no association.
                        if (warrantyLine instanceof IWarrantyLineItem
                                && !coveredLine.getVoid()
                                && !warrantyLine.getVoid()) {
                            ILineItemAssociationModifier itmAssocMod =
                                    createWarrantyAssociationModifier();
                            coveredLine.addLineItemAssociationModifier(itmAssocMod);
                            itmAssocMod.setChildLineItem(warrantyLine);
                        }
                    }
                }
            }
        }
    }
}
