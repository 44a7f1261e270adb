/*
 * Builds a voucher sale line item for the current item and records it in scope as both the current
 * voucher line and the current sale line. createVoucherLineItem asks the item locator for a line,
 * or for an item-less voucher line when no item is scoped. It then fills the line from scope
 * values that earlier operations set: entry method, selected voucher activity and type, the
 * current voucher and any voucher input event. The configuration for the selected voucher type and
 * activity decides which voucher fields are copied and which tender supplies the authorization
 * method. The sale item type comes only from the SaleItemType parameter.
 */
package dtv.pos.register.nonphysical;

import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.msr.MsrSwipe;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.ItemLocator;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.ttr.IVoucher;

import javax.inject.Inject;

/**
 * Operation that creates a voucher sale line item and fills it with voucher and configuration information.
 */
public class CreateVoucherSaleLineItemOp extends Operation 
{
    private static final String PARAM_SALE_ITEM_TYPE = "SaleItemType";
    /**
     * This stays null until setParameter receives SaleItemType. It is passed to the item locator
     * and compared with RETURN.
     */
    private SaleItemType _saleItemType;

    @Inject private TenderHelper _tenderHelper;
    @Inject private VoucherConfigHelper _vcHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        IVoucherSaleLineItem voucherLineItem = createVoucherLineItem(item);
        setScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM, voucherLineItem);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, voucherLineItem);
        // This attaches the scoped current voucher again after creation, so the line holds it
        // whichever path setVoucherData took.
        voucherLineItem.setVoucher(getScopedValue(ValueKeys.CURRENT_VOUCHER));
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case, and every other parameter goes to the
        // superclass.
        if (PARAM_SALE_ITEM_TYPE.equalsIgnoreCase(argName)) {
            _saleItemType = SaleItemType.forName(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Creates and initializes a VoucherSaleLineItem.
     *
     * @param argItem that was the source of this line
     * @return a VoucherSaleLineItem that has as much information as possible
     */
    protected IVoucherSaleLineItem createVoucherLineItem(IItem argItem) {
        IVoucherSaleLineItem voucherLineItem = null;
        if (argItem == null) {
            voucherLineItem = ItemLocator.getLocator().getVoucherSaleLineItemWithNoItem(_saleItemType);
        }
        else {
            voucherLineItem = (IVoucherSaleLineItem) ItemLocator.getLocator().getSaleLineItem(
                    argItem,
                    _saleItemType,
                    ItemLocator.getLocator().getAutomaticEntryMethod());
        }
        // For anything but a return, a reload item switches the selected activity in scope to
        // RELOAD. This happens before the activity is read below, so the reload activity
        // configuration is the one used.
        if (!SaleItemType.RETURN .equals(_saleItemType) && ItemLocator.getLocator().isReloadItem((INonPhysicalItem) argItem)) {
            setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, VoucherActivityCodeType.RELOAD);
        }

        IHardwareType entryMethod = getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        
        // The scoped entry method is only a first value, because a voucher input event further
        // down overwrites it with its own source type.
        if(entryMethod != null) {
            voucherLineItem.setEntryMethodCode(entryMethod.getName());
        }

        VoucherActivityCodeType activityCode = getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        String voucherType = getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        IVoucher voucher = getScopedValue(ValueKeys.CURRENT_VOUCHER);
        IVoucherEvent inputEvent = getScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);
        
        VoucherConfig vc = _vcHelper.getVoucherConfig(voucherType);
        // The activity configuration drives both the voucher fields copied onto the line and the
        // tender lookup that follows.
        ActivityConfig activityConfig = vc.getActivityConfig(activityCode);
        setVoucherData(voucherLineItem, voucher, activityConfig);
        Tender tender = _tenderHelper.getTender(
                activityConfig.getTenderId(),
                _stationState.getWorkstationId(),
                activityConfig.getSourceDescription());
        // Only the first tender option's authorization method code is used.
        voucherLineItem.setAuthorizationMethodCode(tender.getTenderOptions().get(0).getAuthMethodCode());
        // activityCode is the scoped activity, possibly just replaced with RELOAD, stored in its
        // string form.
        voucherLineItem.setActivityCode(activityCode.toString());

        
        if (voucher != null) {
            voucherLineItem.setSerialNumber(voucher.getSerialNumber());
        }
        
        if (inputEvent != null) {
            IInput input = inputEvent.getInputData();
            // Track data is copied only for magnetic stripe swipes, while the entry method is
            // taken from any kind of input.
            if (input instanceof MsrSwipe) {
                MsrSwipe swipe = (MsrSwipe) input;
                voucherLineItem.setTrack1(swipe.getFullTrack1Data());
                voucherLineItem.setTrack2(swipe.getFullTrack2Data());
                voucherLineItem.setTrack3(swipe.getTrack3Data());
            }
            voucherLineItem.setEntryMethodCode(input.getSourceType().getName());
        }
        return voucherLineItem;
    }

    /**
     * Sets voucher data from IVoucher to corresponding IVoucherSaleLineItem data as required by current activity configuration
     *
     * @param itemLineItem target line item whose voucher data will be updated
     * @param voucher voucher to obtain data from
     * @param activityConfig current activity configuration
     */
    protected void setVoucherData(IVoucherSaleLineItem itemLineItem, IVoucher voucher, ActivityConfig activityConfig) {
        // When the activity validates a local balance, only the voucher reference is attached and
        // none of its fields are copied onto the line.
        if (activityConfig.getValidateLocalBalance()) {
            itemLineItem.setVoucher(voucher);
            return;
        }
        if (voucher == null) {
            // if activity is not recorded locally, and no voucher object was provided,
            // there is no data to set on IVoucherSaleLineItem.
            return;
        }
        // Otherwise the voucher's type, dates, amounts, issue details and status are copied field
        // by field, and then the voucher itself is attached.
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
