/*
 * Decides whether a refund tender may be offered for the returned items in the current retail
 * transaction. setParameter resolves the configured tender once and records whether it is
 * available for returns without receipt, with receipt and with gift receipt at this workstation.
 * checkVisibilityImpl scans the non-voided return lines. Any undated or non-receipted line makes
 * the answer depend only on the no-receipt setting. Otherwise the newest original purchase date
 * gives a day count that must fall inside the with-receipt tender's return-day window. If
 * setParameter never receives "tender", the with-receipt tender stays null and every dated return
 * is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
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
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * A security check for accepting refund of tender.
 */
public class RefundTenderCheck extends AbstractVisibilityRule {
    /**
     * Tender from the with-receipt availability lookup, or null when unavailable; its first
     * options entry supplies the min/max return days.
     */
    private Tender refundTenderWithReceipt_ = null;
    /**
     * Only compared with null; it decides whether gift-receipt returns may be granted.
     */
    private Tender refundTenderWithGiftReceipt_ = null;
    /**
     * Starts true, so returns without receipt are granted until setParameter finds the tender
     * unavailable for that use.
     */
    private boolean noReceiptAccessSetting_ = true;

    @Inject private TenderHelper _tenderHelper;
    @Inject private ReturnManager _returnManager;
    @Inject private StationState _stationState;

    @Override
    public void setParameter(String argName, String argValue) {
        // The argument name must match exactly; any other name goes to the base class.
        if ("tender".equals(argName)) {
            String param = argValue.toString();
            // The token LOCAL_CURRENCY, in any case, is replaced by the local currency tender id
            // before the lookups.
            if (argValue.toString().equalsIgnoreCase("LOCAL_CURRENCY")) {
                param = _tenderHelper.getLocalCurrencyTenderId();

            }
            // All three lookups use the same tender id, workstation and source description; a null
            // result means the tender is not available for that return kind.
            if(null ==_tenderHelper.tenderAvailable(TenderAvailabilityCodeType.RETURN_WITHOUT_RECEIPT, param, Long.valueOf(_stationState.getWorkstationId()), getSourceDescription())){
                noReceiptAccessSetting_ = false;
            } else {
                noReceiptAccessSetting_ = true;
            }
            refundTenderWithReceipt_ =
                    _tenderHelper.tenderAvailable(TenderAvailabilityCodeType.RETURN_WITH_RECEIPT,param, Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());
            refundTenderWithGiftReceipt_ =
                    _tenderHelper.tenderAvailable(TenderAvailabilityCodeType.RETURN_WITH_GIFT_RECEIPT, param, Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());
        } else {
            super.setParameter(argName, argValue);
        }
    }


    protected IAccessLevel checkVisibilityImpl() {
        IRetailTransaction retailTran = getCurrentRetailTransaction();
        if (retailTran == null) {
            return AccessLevel.DENIED;
        }
        // Every ITEM line is cast to ISaleReturnLineItem below, so the loops assume all of them
        // are sale/return lines.
        List<IRetailTransactionLineItem> saleReturnItems =
                retailTran.getLineItemsByTypeCode(LineItemType.ITEM.getName());
        if (saleReturnItems == null || saleReturnItems.size() == 0) {
            return AccessLevel.DENIED;
        }
        boolean hasReturnItems = false;
        Date youngestItemDate = null;
        INonPhysicalItem npi = null;
        for (int i = 0; i < saleReturnItems.size(); i++) {
            ISaleReturnLineItem line = (ISaleReturnLineItem) saleReturnItems.get(i);
            // Voided lines and sale lines are skipped, so they neither set hasReturnItems nor
            // affect the dates.
            if (line.getReturn() && !line.getVoid()) {
                hasReturnItems = true;
                Date d = getOriginalTransDate(line);

                boolean isForcedAsReturnWithReceipt = false;
                if (line.getReturn() && line instanceof IVoucherSaleLineItem) {
                    VoucherRootConfig rootConfig = _tenderHelper.getVoucherRootConfig();
                    ActivityConfig actConfig = rootConfig.getActivityConfigForItemId(line.getItem().getItemId());
                    if (actConfig != null && actConfig.getVoucherItemCategory().equalsIgnoreCase("GIFT_CARD")) {
                        // GC is always non-receipted; set as now to always qualify for ret wo receipt.
                        youngestItemDate = d = transDateProvider().getDate();
                        isForcedAsReturnWithReceipt = true;
                    }
                }

                if (line.getItem() instanceof INonPhysicalItem) {
                    npi = (INonPhysicalItem) line.getItem();
                    if ((NonPhysicalItemSubType.PAYMENT.matches(
                            npi.getNonPhysicalItemSubtype()) || NonPhysicalItemSubType.FEE.matches(
                            npi
                                    .getNonPhysicalItemSubtype()))) {
                        // Only payment or fee items whose id entry method equals the locator's
                        // automatic entry method are forced this way; keyed entries keep their
                        // real date and receipt check.
                        if (ItemLocator.getLocator().getAutomaticEntryMethod().getName()
                                .equals(line.getItemIdEntryMethodCode())) {
                            // fees/payments entered as non-itemized are considered as
                            // non-receipted; set as now to always qualify for ret wo receipt.
                            youngestItemDate = d = transDateProvider().getDate();
                            isForcedAsReturnWithReceipt = true;
                        }
                    }
                }

                // One undated or non-receipted line clears the date and ends the scan, so the
                // whole transaction follows the no-receipt path even if other lines are receipted.
                if (!isForcedAsReturnWithReceipt
                        && (d == null || !ReturnType.valueOf(line.getReturnTypeCode()).isReceipted())) {
                    youngestItemDate = null;
                    break;
                }

                // Keeps the latest original date, so the window is measured from the most recent
                // purchase.
                if (youngestItemDate == null || d.after(youngestItemDate)) {
                    youngestItemDate = d;
                }
            }
        }
        if (!hasReturnItems) {
            return AccessLevel.DENIED;
        }

        // A null date here means the scan broke on a non-receipted or undated line.
        if (youngestItemDate == null) {
            if (noReceiptAccessSetting_) {
                return AccessLevel.GRANTED;
            }
            return AccessLevel.DENIED;
        }

        boolean giftReceiptPresent = false;
        // Any single non-voided return line marked as returned with gift receipt sets the flag.
        for (IRetailTransactionLineItem item : saleReturnItems) {
            ISaleReturnLineItem saleItem = (ISaleReturnLineItem) item;
            if (saleItem.getReturn() && !saleItem.getVoid() && saleItem.getReturnedWithGiftReceipt()) {
                giftReceiptPresent = true;
            }
        }

        long daysSinceMostRecentPurchase = DateUtils.dateDiff(CalendarField.DAY, transDateProvider().getDate(), youngestItemDate);

        // A negative difference is counted as zero days.
        if (daysSinceMostRecentPurchase < 0) {
            daysSinceMostRecentPurchase = 0;
        }

        // Both limits are inclusive and come only from the first options entry: with min 0 and max
        // 30, a count of 30 is granted and 31 is denied.
        if (refundTenderWithReceipt_ != null && ((TenderOptions) refundTenderWithReceipt_.getTenderOptions().get(0)).getMinDaysForReturn() <=
                daysSinceMostRecentPurchase &&
                daysSinceMostRecentPurchase <= ((TenderOptions) refundTenderWithReceipt_.getTenderOptions().get(0))
                .getMaxDaysForReturn()) {
            // Inside the window, gift-receipt returns are still denied when the tender is
            // unavailable for gift-receipt returns.
            if(refundTenderWithGiftReceipt_ == null && refundTenderWithGiftReceipt_ == null && giftReceiptPresent){
                return AccessLevel.DENIED;
            }
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }

    /**
     * Prefers the date of the matching original transaction held by the return manager and falls
     * back to the line's original business date, which may also be null.
     */
    private Date getOriginalTransDate(ISaleReturnLineItem argLine) {
        Date transDate = lookupOriginalTransactionDate(argLine.getOriginalTransactionObjectId());
        if (transDate != null) {
            return transDate;
        }
        return argLine.getOriginalBusinessDate();
    }

    /**
     * Linear search by object id over the return manager's original transactions; a null id or no
     * match gives null.
     */
    private Date lookupOriginalTransactionDate(PosTransactionId argId) {
        if (argId != null) {
            for (IRetailTransaction trans : _returnManager.getAllOrigTransaction()) {
                if (trans.getObjectId().equals(argId)) {
                    return trans.getTransactionDate();
                }
            }
        }
        return null;
    }
}
