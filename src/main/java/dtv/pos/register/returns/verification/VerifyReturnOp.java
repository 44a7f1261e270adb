package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.register.returns.ReturnItemType;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.pos.register.tax.TaxType;
import dtv.pos.register.type.LineItemType;
import dtv.util.IDateTimeProvider;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Op to get and store the original Trans and set the type of return to be "Verified" or "Unverified".
 */
public class VerifyReturnOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    private static final Logger logger_ = LogManager.getLogger(VerifyReturnOp.class);
    private static final OpChainKey PRE_RETURN_VERIFICATION =
            OpChainKey.valueOf("PRE_RETURN_VERIFICATION");
    private static final OpChainKey RETURN_ITEM_AUTHORIZE =
        OpChainKey.valueOf("RETURN_ITEM_AUTHORIZE");
    private String RETURN_VERIFICATION_NOT_FOUND = "RETURN_VERIFICATION_NOT_FOUND";

    /**
     * Op states are compared by identity in handleOpExec, so these same instances must be the ones
     * passed to setOpState.
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    protected final IOpState GIFT_ITEM = new OpState("GIFT_ITEM");

    @Inject
    private LoyaltyHelper _loyaltyHelper;

    @Inject
    private ReturnManager _returnMgr;

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    @Inject
    private ITaxHelper _taxHelper;

    @Inject
    private TaxStrategyFactory _taxStrategyFactory;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Inject
    private DiscountHelper _discountHelper;

    public VerifyReturnOp() {
        // getTransaction in handleOpExec returns a transaction of this type, created when none
        // exists yet.
        super(TransactionType.RETAIL_SALE);
    }

    @SuppressWarnings("squid:S3776")
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // logic to handle verification
        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();
        IRetailTransaction rtlTrans = null;
        // If op state is null we are in the top of op
        if (getOpState() == null &&
            // AND if return verification is required
            _sysConfig.getReturnVerificationRequired()) {
            PosTransactionId id = _returnMgr.getCurrentOrigTransactionId();
            // Check to see if transaction is already known
            rtlTrans = TransactionHelper.searchExistingOrigTrans(id, origTrans);
            // If the transaction is not already known, see if can be located on the server
            if (rtlTrans == null) {
                IPosTransaction trans = TransactionHelper.searchTransFromHost(id);
                if (trans instanceof IRetailTransaction) {
                    rtlTrans = (IRetailTransaction) trans;
                } // A transaction that is not a retail transaction cannot be returned.
                else if (trans != null) {
                    // No transaction at all falls through to the not-found prompt. Only a
                    // non-retail one is rejected outright.
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_returnInvalidTranNotAllowed"));
                }
            }
            if (rtlTrans != null) {
                // Verify transaction is not post void
                if (rtlTrans.getPostVoid()) {
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg208"));
                }

                if (TransactionStatus.SUSPEND.matches(rtlTrans.getTransactionStatusCode())) {
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_promptmsg239"));
                }
                // Verify that transaction is not marked as cancelled
                if (TransactionStatus.CANCEL.matches(rtlTrans.getTransactionStatusCode())
                        || TransactionStatus.CANCEL_ORPHANED.matches(rtlTrans.getTransactionStatusCode())) {
                    return HELPER.getErrorResponse(_formattables.getSimpleFormattable("_returnCancelledTranNotAllowed"));
                }
                // Original transaction verified
                _returnMgr.setCurrentReturnType(ReturnType.VERIFIED);

                // Add original transaction to list
                _returnMgr.addOrigTransaction(rtlTrans);
                // handleScannedGiftRcpt reads the original from this scoped value after the gift
                // receipt prompt, so it must be set before that prompt is shown.
                setScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION, rtlTrans);
                List<ISaleReturnLineItem> originalItems = rtlTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
                // Capture the pre-deal amount of each non-void line item
                for (ISaleReturnLineItem originalItem : originalItems) {
                    if (originalItem.getVoid()) {
                        continue;
                    }
                    // If the item has no options, display error and stop return / verification process
                    if (originalItem.getItem().getOptions() == null) {
                        logger_.warn("Item " + originalItem.getItemId() + " has null options!");
                        IFormattable itemId = _formattables.getLiteral(originalItem.getItemId());
                        IFormattable errorMessage =
                                _formattables.getTranslatable("_promptmsg995",
                                                                                     new IFormattable[]{
                                                                                    itemId});
                        return HELPER.getErrorResponse(errorMessage);
                    }
                    originalItem.setPreDealAmount(getVatAdjustedPrice(originalItem,
                                                                      originalItem.getBaseUnitPrice()));
                }

                IRetailTransaction newTrans = getTransaction();
                IParty newPurchaseCustomer = newTrans.getCustomerParty();
                IParty purchaseCustomer = rtlTrans.getCustomerParty();
                if (newPurchaseCustomer == null && purchaseCustomer != null) {
                    // The current transaction has no customer but the original has one,
                    // so take the original purchaser from that transaction
                    newTrans.setCustomerParty(purchaseCustomer);
                }
                else {
                   // in all other situations, the current transaction keeps its own customer.
                   newTrans.setCustomerParty(newPurchaseCustomer);
                }
                // Get the loyalty card if any from the original transaction.
                if (_loyaltyMgr.getCurrentCard() == null && purchaseCustomer != null) {
                    ICustomerLoyaltyCard primaryCard = purchaseCustomer.getPrimaryLoyaltyCard();
                    String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
                    if (primaryCard != null) {
                        primaryCard = _loyaltyHelper.lookupCard(primaryCard, userId, _stationState.getRetailLocationId());
                        _loyaltyMgr.setCurrentCard(primaryCard);
                    }
                }
                // When the original transaction was scanned by barcode, ask whether a gift receipt is present.
                if (_sysConfig.getPromptGiftRcptForVerifiedReturnBarcodeScan() &&
                                getScopedValue(ValueKeys.TRANSACTION_BARCODE_SCAN) != null &&
                                (Boolean) getScopedValue(ValueKeys.TRANSACTION_BARCODE_SCAN)) {

                    boolean containGiftItem = false;

                    for (ISaleReturnLineItem originalItem : originalItems) {
                        if (originalItem.getGiftReceiptCount() > 0) {
                            containGiftItem = true;
                            break;
                        }
                    }
                    if (containGiftItem) {
                        // The next event, the answer to this prompt, is handled by
                        // handleScannedGiftRcpt.
                        setOpState(GIFT_ITEM);
                        return HELPER.getPromptResponse("IS_GIFT_RCPT", new IFormattable[0]);
                    }
                    //If gift receipt is not printed for lines in original transaction,
                    //gift receipt flag will have to be set false for its line items.
                    setGiftReceiptStatusOnLineItem(false, originalItems);
                }
                else {
                    // Apply the return manager's gift receipt flag to all Sale Return Lines;
                    // a missing flag counts as false.
                    boolean giftRcpt = _returnMgr.getReturnWithGiftReceipt() == null?
                                        false : _returnMgr.getReturnWithGiftReceipt().booleanValue();
                    setGiftReceiptStatusOnLineItem(giftRcpt, originalItems);
                }
                return HELPER.getStartChainResponse(PRE_RETURN_VERIFICATION);

            }
            // Else original transaction does not exist - handle error.
            return handleOriginalTranNotFound();
        }
        // Else if this is the first run of op but verification is not required,
        // handle as not verified
        else if (getOpState() == null) {
            _returnMgr.setCurrentReturnType(ReturnType.UNVERIFIED);
            return handleNotVerifiedReturn();
        }
        // Else if POST_PROMPT was set, need to handle prompt response and
        // eventually chain
        else if (getOpState() == POST_PROMPT) {
            // Only a data action of YES continues as unverified. Any other event counts as
            // declining.
            if (argEvent instanceof IXstDataAction &&
                ((IXstDataAction) argEvent).getActionKey() == XstDataActionKey.YES) {
                // User wishes to handle as Not Verified
    	        _returnMgr.setCurrentReturnType(ReturnType.UNVERIFIED);

    	        return handleNotVerifiedReturn();
            }
            else {
                // User did not accept prompt and does not wish to process the
                // return.
                _returnMgr.setCurrentOrigTransactionId(null);
                setOpState(null);
                return HELPER.getStartChainResponse(RETURN_ITEM_AUTHORIZE);
            }
        }
        else if (getOpState() == GIFT_ITEM) {
            return handleScannedGiftRcpt(argEvent);
        }

        // Any op state other than null, POST_PROMPT or GIFT_ITEM ends here.
        logger_.error("No coding to handle this opstate " + getOpState());
        return HELPER.silentErrorResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Only run for returns with a receipt
        return _returnMgr.getReturnWithReceipt();
    }

    protected boolean anyPriceModifier(ISaleReturnLineItem argSaleLine) {
        for (IRetailPriceModifier modifier : argSaleLine.getRetailPriceModifiers()) {
            // Void modifiers, reason codes that do not resolve, and override reasons never count
            // as a price modifier.
            if (modifier.getVoid()) {
                continue;
            }
            RetailPriceModifierReasonCode reason =
                    RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
            if (reason != null && !reason.isOverride()) {
                Discount discount = _discountHelper.getDiscount(modifier);
                DiscountCalculationMethod calcMethod = DiscountHelper.getDiscountCalculationMethod(discount);
                // Taken together, the two checks return true for any deal and for any other
                // discount whose method is dollar- or percentage-based.
                if (!RetailPriceModifierReasonCode.DEAL.equals(reason) && calcMethod.isDollarAmountBased()) {
                    return true;
                }
                if (RetailPriceModifierReasonCode.DEAL.equals(reason) || calcMethod.isPercentageBased()) {
                    return true;
                }

            }
        }
        return false;
    }
    protected BigDecimal getVatAdjustedPrice(final ISaleReturnLineItem argSaleItem,
            final BigDecimal argPrice) {
        // The result depends only on the line's base unit price and its modifiers, never on
        // argPrice.
        BigDecimal price = argSaleItem.getBaseUnitPrice();
        BigDecimal priceCalc = BigDecimal.ZERO;
        if (_taxHelper.isLineItemTaxExempt(argSaleItem)) {
            List<ISaleTaxModifier> modList = argSaleItem.getTaxModifiers();
            // Tax modifiers are walked from last to first, starting the iterator at the end of the
            // list.
            ListIterator<ISaleTaxModifier> modI = modList.listIterator(modList.size());
            ITaxStrategy salesTaxStrategy = _taxStrategyFactory.createTaxStrategy(TaxType.SALES.getName());
            IDateTimeProvider timeProvider = () -> argSaleItem.getTransactionDate();
            boolean anyPriceMod = anyPriceModifier(argSaleItem);
            boolean addedTaxExemptAmount = false;
            while (modI.hasPrevious()) {
                ISaleTaxModifier mod = modI.previous();
                if (mod.getVoid()) {
                    continue;
                }
                TaxGroupRule tgr = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());
                ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());
                if (taxStrategy.isPriceTaxInclusive()) {
                    // Both exempt amounts are added for every tax-inclusive modifier, except the
                    // tax exempt amount, which counts only once however many modifiers qualify.
                    priceCalc = priceCalc.add(NumberUtils.nonNull(mod.getExemptTaxAmount())).add(addedTaxExemptAmount ? BigDecimal.ZERO : NumberUtils.nonNull(mod.getTaxExemptAmount()));
                    addedTaxExemptAmount = true;
                    if (anyPriceMod) {
                        // An override or an empty original taxable amount means the price is
                        // rebuilt from the base unit price plus freshly calculated tax for a
                        // quantity of one. These calls also write new exempt and taxable amounts
                        // onto the modifier.
                        if (mod.getTaxOverride() || NumberUtils.isZeroOrNull(mod.getOrigTaxableAmount())) {
                            mod.setTaxExemptAmount(argSaleItem.getBaseUnitPrice());
                            mod.setTranTaxableAmt(argSaleItem.getBaseUnitPrice());

                            BigDecimal taxAmount;
                            if (mod.getTaxOverride()) {
                                taxAmount = salesTaxStrategy.calculateOverrideAmt(mod, argSaleItem.getBaseUnitPrice(), BigDecimal.ONE);
                            }
                            else {
                                taxAmount = salesTaxStrategy.calculateRawAmount(argSaleItem.getBaseUnitPrice(),
                                                                                BigDecimal.ONE, mod, timeProvider,
                                                                                argSaleItem.getBaseUnitPrice());
                            }
                            price = price.add(taxAmount);
                        }
                        else {
                            // The first modifier with a recorded original taxable amount replaces
                            // everything summed so far. Clearing the flag sends that amount
                            // through the per-quantity division below.
                            priceCalc = mod.getOrigTaxableAmount();
                            anyPriceMod = false;
                            break;
                        }
                    }
                }
            }
            if (!anyPriceMod) {
                // The quotient keeps the scale of the amount, rounded half up; a zero quantity
                // throws ArithmeticException. Example: 20.00 over a
                // quantity of 2 gives 10.00.
                priceCalc = priceCalc.divide(argSaleItem.getQuantity(), priceCalc.scale(), RoundingMode.HALF_UP);
            }
            else {
                priceCalc = price;
            }
        }
        else {
            // Lines that are not tax exempt always return the base unit price unchanged.
            priceCalc = price;
        }


        return priceCalc;
    }

    /**
     * Starts the chain configured for the selected return item type.
     */
    protected IOpResponse handleNotVerifiedReturn() {
        // Select which handle return chain to start
        ReturnItemType returnItemType = (ReturnItemType) getScopedValue(ValueKeys.RETURN_ITEM_TYPE);
        // Expects RETURN_ITEM_TYPE to be set in scope. A type without a chain key ends in an error
        // notification instead of a chain.
        OpChainKey chainKey = returnItemType.getChainKey();
        if (chainKey != null) {
        	return HELPER.getStartChainResponse(chainKey);
        }

        logger_.error("There is no chain key specified for return item type " + returnItemType.getName());
        return HELPER.errorNotifyResponse();
    }

    /**
     * Process to handle Original transaction not found process
     */
    protected IOpResponse handleOriginalTranNotFound() {
     // Display message that original transaction does not exist and return prompt saying will continue with
        // this transaction as a non-verified receipt response
        setOpState(POST_PROMPT);
        return HELPER.getPromptResponse(RETURN_VERIFICATION_NOT_FOUND, new IFormattable[0]);
    }

    private IOpResponse  handleScannedGiftRcpt(IXstEvent argEvent) {
        IRetailTransaction rtrans = (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        List<ISaleReturnLineItem> originalItems = rtrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
        boolean containGiftItem = false;
        // Anything but a YES data action marks every line as returned without a gift receipt.
        // Either way the pre-verification chain starts next.
        if (argEvent instanceof IXstDataAction &&
                ((IXstDataAction) argEvent).getActionKey() == XstDataActionKey.YES) {
            containGiftItem = true;
        }
        setGiftReceiptStatusOnLineItem(containGiftItem, originalItems);
        return HELPER.getStartChainResponse(PRE_RETURN_VERIFICATION);
    }
    private void setGiftReceiptStatusOnLineItem(boolean argIsGiftItem, List<ISaleReturnLineItem> argOriginalItems) {
        // Every line is set, void or not, so all lines share one gift receipt flag.
        for (ISaleReturnLineItem originalItem : argOriginalItems) {
            originalItem.setReturnedWithGiftReceipt(argIsGiftItem);
        }
    }
}
