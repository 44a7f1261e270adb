/*
 * Lets the base operation create the tender line, then, only on a complete response, copies the
 * voucher details gathered earlier in scope onto that line as a voucher tender line. It reads the
 * input event, type, activity, voucher, serial number, amount data and entry method from scope. It
 * publishes the line as CURRENT_VOUCHER_LINE_ITEM and sets its amount, activity, authorization and
 * entry method codes, voucher data, serial number and stripe tracks. A null or incomplete response
 * is returned untouched.
 */
package dtv.pos.tender.voucher;

import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.msr.MsrSwipe;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.CreateTenderLineItemOp;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import javax.inject.Inject;

public class CreateVoucherTenderLineItemOp extends CreateTenderLineItemOp {
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse resp = super.handleOpExec(argEvent);
        if (resp != null && resp.getOpStatus().isComplete()) {
            // Copy the gathered voucher information onto the voucher line item
            IVoucherEvent voucherEvent = getScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);
            String voucherType = getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
            VoucherActivityCodeType activityCode = getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
            IVoucher voucher = getScopedValue(ValueKeys.CURRENT_VOUCHER);
            String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
            TenderAmountData amountData = getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
            IHardwareType entryMethod = getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);

            ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
            // The line in scope must be a voucher tender line; any other line type throws
            // ClassCastException at this cast.
            IVoucherTenderLineItem voucherLine = (IVoucherTenderLineItem) tenderLine;
            setScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM, voucherLine);

            // Without an entered amount, the line keeps the amount it already had.
            if (amountData != null && amountData.getEnteredAmount() != null) {
                voucherLine.setAmount(amountData.getEnteredAmount());
            }
            voucherLine.setActivityCode(activityCode.toString());

            Tender tender = _tenderHelper.getTenderByLine(voucherLine, Long.valueOf(_stationState.getWorkstationId()), "");

            // When no tender resolves, the authorization method code is an empty string; otherwise
            // it is taken from the tender's first tender option.
            voucherLine.setAuthorizationMethodCode(tender == null ? "" : tender.getTenderOptions().get(0).getAuthMethodCode());
            voucherLine.setEntryMethodCode(entryMethod.getName());
            VoucherConfig vc = _tenderHelper.getVoucherRootConfig().getVoucherConfig(voucherType);
            // The activity config for the selected type and activity decides, in setVoucherData,
            // whether the voucher's fields are copied onto the line or only the voucher is
            // attached.
            ActivityConfig ac = vc.getActivityConfig(activityCode);
            setVoucherData(voucherLine, voucher, ac);

            // A null serial number leaves the serial number already on the line in place.
            if (serialNumber != null) {
                voucherLine.setSerialNumber(serialNumber);
            }
            // Track data is copied only when the voucher input came from a magnetic stripe swipe;
            // other input, or no event at all, leaves the tracks unset.
            if (voucherEvent != null) {
                IInput input = voucherEvent.getInputData();
                if (input instanceof MsrSwipe) {
                    MsrSwipe swipe = (MsrSwipe) input;
                    voucherLine.setTrack1(swipe.getFullTrack1Data());
                    voucherLine.setTrack2(swipe.getFullTrack2Data());
                    voucherLine.setTrack3(swipe.getTrack3Data());
                }
            }
        }
        return resp;
    }

    /**
     * Set voucher data on ITenderLineItem
     * @param itemLineItem
     * @param voucher
     * @param activityConfig
     */
    protected void setVoucherData(IVoucherTenderLineItem itemLineItem, IVoucher voucher, ActivityConfig activityConfig) {
        // When the activity validates a local balance, only the voucher reference is set and none
        // of its fields are copied. Otherwise a null voucher leaves the line untouched, and a
        // present voucher has its type, dates, face value, issue data, unspent balance and status
        // copied before it is attached.
        if (activityConfig.getValidateLocalBalance()) {
            itemLineItem.setVoucher(voucher);
            return;
        }
        if (voucher == null) {
            return;
        }
        itemLineItem.setVoucherTypeCode(voucher.getVoucherTypeCode());
        itemLineItem.setEffectiveDate(voucher.getEffectiveDate());
        itemLineItem.setExpirationDate(voucher.getExpirationDate());
        itemLineItem.setFaceValueAmount(voucher.getFaceValueAmount());
        itemLineItem.setIssueDatetimestamp(voucher.getIssueDatetimestamp());
        itemLineItem.setIssueTypeCode(voucher.getIssueTypeCode());
        itemLineItem.setUnspentBalanceAmount(voucher.getUnspentBalanceAmount());
        itemLineItem.setVoucherStatusCode(voucher.getVoucherStatusCode());
        itemLineItem.setVoucher(voucher);

    }

}
