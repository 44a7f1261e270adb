package dtv.pos.tender.misc;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * An operation that prompts for a tender to use.
 */
public class PromptMiscTenderOp
    extends AbstractListPromptOp {
    /**
     * This defaults to TENDER and is replaced only by a "TenderStatus" parameter.
     */
    private TenderStatus tenderStatus_ = TenderStatus.TENDER;

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private ReturnManager _returnMgr;

    /**
     * Whether the current tender is available for returns with a receipt.
     */
    private boolean refundTenderWithReceipt_ = false;

    private boolean refundTenderWithGiftReceipt_ = false;

    /**
     * This defaults to true and is reassigned from the current tender for every refund.
     */
    private boolean noReceiptAccessSetting_ = true;

    /**
     * {@inheritDoc}
     */
    public String getDefaultPromptKey() {
        return "MISC_TENDER_SELECTION";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A null selection skips the split-tender check and still reaches createTenderLineItem.
        Tender tender = (Tender) argEvent.getData();
        // Check if a split tender is currently present and split tender is
        // disallowed with this tender
        if (tender != null
                && ((TenderOptions) tender.getTenderOptions().get(0)).getDisallowSplitTender()
                && getTendersAlreadyPresent()) {
            // In the error path no tender line is created and none of the scoped values are set.
            setOpState(SHOWING_ERROR);
            return HELPER.getPromptResponse("SPLIT_TENDER_NOT_ALLOWED", new IFormattable[0]);
        }
        /**
         * The tender line is created with the tender status configured for this operation.
         */
        ITenderLineItem tenderLineItem = _tenderHelper.createTenderLineItem(tender, tenderStatus_, argEvent);
        // The usage code stays null for any status other than TENDER, REFUND or CHANGE.
        TenderUsageCodeType tenderUsage = null;
            if (tenderStatus_ == TenderStatus.TENDER) {
                tenderUsage = TenderUsageCodeType.SALE;
            } else if (tenderStatus_ == TenderStatus.REFUND) {
                // Refund usage is decided by the tender helper's view of the transaction, not by
                // the return manager that checkTender consults.
                if (_tenderHelper.getReturnWithReceipt(_transactionScope.getTransaction())) {
                    tenderUsage = TenderUsageCodeType.RETURN_WITHRECEIPT;
                } else {
                    tenderUsage = TenderUsageCodeType.RETURN_WITHOUTRECEIPT;
                }
            } else if (tenderStatus_ == TenderStatus.CHANGE) {
                tenderUsage = TenderUsageCodeType.CHANGE;
            }
        // The line, the tender and the usage code are always set together, so later ops see one
        // consistent selection.
        setScopedValue(ValueKeys.CURRENT_TENDER_LINE, tenderLineItem);
        setScopedValue(ValueKeys.CURRENT_TENDER, tender);
        setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, tenderUsage);
        return HELPER.completeResponse();
    }

    /**
     * Set the Tender status type.
     *
     * @param argName the parameter name
     * @param argValue the parameter value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively; any other name goes to the superclass.
        if ("TenderStatus".equalsIgnoreCase(argName)) {
            tenderStatus_ = TenderStatus.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Check if tender is available by {@link LineItemType}
     *
     * @param currentTender
     * @return whether the tender is available for the current transaction
     */
    protected boolean checkTender(Tender currentTender) {
        IRetailTransaction trans = getCurrentRetailTransaction();
        // With no retail transaction in scope, no miscellaneous tender is offered.
        if (trans == null) {
            return false;
        }
        /*
         * Get the item line items of the transaction.
         */
        List<ISaleReturnLineItem> lineItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
        boolean tenderAvailable = false;
        // Every path of the refund branch returns, so the sale loop below runs only for the other
        // statuses.
        if (tenderStatus_ == TenderStatus.REFUND) {
            /*
             * If the return is with a receipt make sure the tender is available with returns. Make sure the tender is
             * available with a gift receipt if the item was returned with a gift receipt.
             */
            if (Boolean.TRUE.equals(_returnMgr.getReturnWithReceipt())) {
                refundTenderWithReceipt_ = TenderHelper.containsAvailCode(currentTender,
                        TenderAvailabilityCodeType.RETURN_WITH_RECEIPT.toString());
                noReceiptAccessSetting_ = TenderHelper.containsAvailCode(currentTender,
                        TenderAvailabilityCodeType.RETURN_WITHOUT_RECEIPT.toString());
                refundTenderWithGiftReceipt_ = false;
                if (Boolean.TRUE.equals(_returnMgr.getReturnWithGiftReceipt())) {
                    refundTenderWithGiftReceipt_ = TenderHelper.containsAvailCode(currentTender,
                            TenderAvailabilityCodeType.RETURN_WITH_GIFT_RECEIPT.toString());
                }
            } else {
                /*
                 * The return is not with a receipt so make sure the tender is valid for no receipt returns.
                 */
                refundTenderWithReceipt_ = false;
                refundTenderWithGiftReceipt_ = false;
                noReceiptAccessSetting_ = TenderHelper.containsAvailCode(currentTender,
                        TenderAvailabilityCodeType.RETURN_WITHOUT_RECEIPT.toString());
            }
            /* Get the item lines to check the returned items against the tender. */
            List<IRetailTransactionLineItem> saleReturnItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName());
            // A refund with no item lines offers no tender.
            if (saleReturnItems == null || saleReturnItems.size() == 0) {
                return false;
            }
            boolean hasReturnItems = false;
            Date youngestItemDate = null;
            INonPhysicalItem npi = null;
            for (int i = 0; i < saleReturnItems.size(); i++) {
                // This cast requires every ITEM line to be an ISaleReturnLineItem.
                ISaleReturnLineItem line = (ISaleReturnLineItem) saleReturnItems.get(i);
                /*
                 * The tender is not valid for the returned items if any item being returned isn't valid for the tender.
                 */
                if (line.getReturn() && !line.getVoid()) {
                    hasReturnItems = true;
                    Date d = getOriginalTransDate(line);
                    boolean isForcedAsReturnWithReceipt = false;
                    /*
                     * A gift card return is treated like a receipted return to eliminate no receipt tenders.
                     */
                    if (line.getReturn() && line instanceof IVoucherSaleLineItem) {
                        VoucherRootConfig rootConfig = _tenderHelper.getVoucherRootConfig();
                        ActivityConfig actConfig = rootConfig.getActivityConfigForItemId(line.getItem().getItemId());
                        if (actConfig != null
                                && actConfig.getVoucherItemCategory().equalsIgnoreCase("GIFT_CARD")) {
                            // A gift card return uses today's date, so it counts as a zero-day
                            // receipted return.
                            d = _transDateProvider.getDate();
                            youngestItemDate = d;
                            isForcedAsReturnWithReceipt = true;
                        }
                    }
                    /*
                     * Automatically entered payment and fee items are treated like receipted returns.
                     */
                    if (line.getItem() instanceof INonPhysicalItem) {
                        npi = (INonPhysicalItem) line.getItem();

                        // Only automatically entered payment or fee items are forced; manually
                        // keyed ones fall through to the normal receipt check.
                        if ((NonPhysicalItemSubType.PAYMENT.matches(npi.getNonPhysicalItemSubtype()) || NonPhysicalItemSubType.FEE
                                .matches(npi.getNonPhysicalItemSubtype()))
                                && ItemLocator.getLocator().getAutomaticEntryMethod().getName()
                                        .equals(line.getItemIdEntryMethodCode())) {
                            d = _transDateProvider.getDate();
                            youngestItemDate = d;
                            isForcedAsReturnWithReceipt = true;
                        }
                    }

                    // When this branch is skipped, d is never null: forced lines carry today's
                    // date and the others passed the null check, so d.after is always safe here.
                    if (!isForcedAsReturnWithReceipt && (d == null || !ReturnType.valueOf(line.getReturnTypeCode()).isReceipted())) {
                        /*
                         * An unreceipted item is being returned, so no purchase date applies.
                         */
                        youngestItemDate = null;
                        // The first unreceipted or undated return line ends the scan, and the
                        // whole return is then judged as a no-receipt return.
                        break;
                    } else if (youngestItemDate == null || d.after(youngestItemDate)) {
                        /*
                         * Record the receipted item with the most recent purchase date to find out if the tender is
                         * within the valid number of days for return.
                         */
                        youngestItemDate = d;
                    }
                }
            }
            /* The given tender is not valid for the return. */
            if (!hasReturnItems) {
                // Lines that are all voided or not returns mean the tender is not offered.
                return false;
            }
            /*
             * If we couldn't find a purchase date then the tender is only valid if it is a no receipt return.
             */
            if (youngestItemDate == null) {
                // Only the no-receipt availability setting decides an unreceipted return.
                if (noReceiptAccessSetting_) {
                    return true;
                }
                return false;
            }
            /*
             * Check to see if any of the return items were returned with a gift receipt.
             */
            boolean giftReceiptPresent = false;
            // Every non-void returned line is checked, not only the line that set the purchase
            // date.
            for (IRetailTransactionLineItem item : saleReturnItems) {
                ISaleReturnLineItem saleItem = (ISaleReturnLineItem) item;
                if (saleItem.getReturn() && !saleItem.getVoid() && saleItem.getReturnedWithGiftReceipt()) {
                    giftReceiptPresent = true;
                }
            }
            /*
             * Compute the number of days since the most recent receipted purchase.
             */
            long daysSinceMostRecentPurchase = DateUtils.dateDiff(CalendarField.DAY, _transDateProvider.getDate(), youngestItemDate);
            // A negative difference is treated as a same day return.
            if (daysSinceMostRecentPurchase < 0) {
                // The minimum and maximum days are both inclusive; for example, with a minimum of
                // 0 and a maximum of 30, a return at 30 days passes and one at 31 fails.
                daysSinceMostRecentPurchase = 0;
            }
            /*
             * The tender is only valid for a receipted return within its min and max days for return.
             */
            if (refundTenderWithReceipt_
                    && ((TenderOptions) currentTender.getTenderOptions().get(0)).getMinDaysForReturn().intValue() <= daysSinceMostRecentPurchase
                    && daysSinceMostRecentPurchase <= ((TenderOptions) currentTender.getTenderOptions().get(0)).getMaxDaysForReturn().intValue()) {
                // A tender that lacks the gift receipt availability code is rejected whenever
                // any returned line has a gift receipt.
                if (!refundTenderWithGiftReceipt_ && giftReceiptPresent) {
                    /*
                     * A returned item carries a gift receipt and the gift receipt flag is not set.
                     */
                    return false;
                }
                return true;
            }
            return false;
        }
        /*
         * For sales, the tender is available if any non-void item line's type is one of its availability codes.
         */
        for (ISaleReturnLineItem saleItem : lineItems) {
            // Voided lines are ignored; with no item lines at all, the tender is not available.
            if (!saleItem.getVoid() && TenderHelper.containsAvailCode(currentTender, saleItem.getSaleReturnLineItemTypeCode())) {
                tenderAvailable = true;
                break;
            }
        }
        return tenderAvailable;
    }

    /**
     * Get the current Pos Transaction header.
     *
     * @return the current Pos Transaction header
     */
    protected final IPosTransaction getCurrentPosTransaction() {
        return _transactionScope.getTransaction();
    }

    /**
     * Get the current retail transaction of an operation.
     *
     * @return the current retail transaction
     */
    protected final IRetailTransaction getCurrentRetailTransaction() {

        IPosTransaction tran = getCurrentPosTransaction();
        // A transaction that is not a retail transaction gives null, which makes checkTender
        // reject every tender.
        return (tran instanceof IRetailTransaction) ? (IRetailTransaction) tran : null;
    }

    /**
     * {@inheritDoc}
     */
    protected String getEmptyListPromptKey() {
        return "MISC_TENDER_NOT_AVAILABLE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Only the tenders that pass checkTender are listed; an empty result leads to the
        // MISC_TENDER_NOT_AVAILABLE prompt.
        Tender[] miscTenders = _tenderHelper.getAvailableTendersForCategory(_transDateProvider,
                TenderCategory.MISCELLANEOUS, (long) _stationState.getWorkstationId());
        List<Tender> validTenders = new ArrayList<Tender>();
        for (Tender tender : miscTenders) {
            if (checkTender(tender)) {
                validTenders.add(tender);
            }
        }
        return validTenders.toArray(new Tender[validTenders.size()]);
    }

    /**
     * Determine if any tenders are already present.
     *
     * @return boolean
     */
    protected boolean getTendersAlreadyPresent() {
        IPosTransaction argTrans = _transactionScope.getTransaction();
        if (argTrans == null) {
            return false;
        }
        List<ITenderLineItem> tenders = argTrans.getLineItems(ITenderLineItem.class);
        if (tenders != null) {
            for (ITenderLineItem tender : tenders) {
                // Voided tender lines do not count as tenders already present.
                if (tender.getVoid() == false) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean showListIfOne() {
        return false;
    }

    /**
     * If the original transaction object id of a sale return line item is valid, returns the transaction date of the
     * original object id or the business date of the sale return line item.
     *
     * @param argLine
     * @return the original transaction date
     */
    private Date getOriginalTransDate(ISaleReturnLineItem argLine) {
        // The date of the matching original transaction takes precedence; if there is none, the
        // line's original business date is used, and if both are null the line is treated as
        // unreceipted.
        Date transDate = lookupOriginalTransactionDate(argLine.getOriginalTransactionObjectId());
        if (transDate != null) {
            return transDate;
        }
        return argLine.getOriginalBusinessDate();
    }

    /**
     * Performs the look up of the transaction date of an original transaction object id
     *
     * @param argId
     * @return the value of the transaction date
     */
    private Date lookupOriginalTransactionDate(PosTransactionId argId) {
        if (argId != null) {
            for (IRetailTransaction trans : _returnMgr.getAllOrigTransaction()) {
                // The first original transaction with an equal object id wins; a null id skips the
                // search.
                if (trans.getObjectId().equals(argId)) {

                    return trans.getTransactionDate();
                }
            }
        }
        return null;
    }
}
