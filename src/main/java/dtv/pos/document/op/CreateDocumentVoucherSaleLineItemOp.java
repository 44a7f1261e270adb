/*
 * Builds the sale line item for a voucher sold while issuing a document, filling in activity,
 * authorization method, serial number and card track data from values that earlier steps left in
 * scope. The voucher and activity configuration are found through the item's non-physical subtype
 * and the selected activity code, and that activity's tender supplies the authorization method.
 */
package dtv.pos.document.op;

import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.msr.MsrSwipe;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.nonphysical.CreateVoucherSaleLineItemOp;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.ttr.IVoucher;

import javax.inject.Inject;

@SuppressWarnings({"PMD.LinguisticNaming", "PMD.CommentRequired"})
public class CreateDocumentVoucherSaleLineItemOp extends CreateVoucherSaleLineItemOp {
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    protected IVoucherSaleLineItem createVoucherLineItem(IItem argItem) {
        IVoucherSaleLineItem itemLineItem = null;
        // The line is created as a sale with the automatic entry method, and its entry method code
        // is then overwritten twice: first from VALUE_ENTRY_METHOD, then, when a voucher input
        // event is in scope, from that input's source type.
        itemLineItem = (IVoucherSaleLineItem) ItemLocator.getLocator().getSaleLineItem(argItem, SaleItemType.SALE, true, ItemLocator.getLocator().getAutomaticEntryMethod());
        itemLineItem.setEntryMethodCode(((IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD)).getName());

        VoucherActivityCodeType activityCode = (VoucherActivityCodeType) getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);

        // The item must be an INonPhysicalItem, because its subtype selects the voucher
        // configuration.
        INonPhysicalItem npItem = (INonPhysicalItem) argItem;
        VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
        VoucherConfig vc = vrc.getVoucherConfig(npItem.getNonPhysicalItemSubtype());
        ActivityConfig activityConfig = vc.getActivityConfig(activityCode);

        setVoucherData(itemLineItem, (IVoucher) getScopedValue(ValueKeys.CURRENT_VOUCHER), activityConfig);
        Tender tender = _tenderHelper.getTender(activityConfig.getTenderId(), (long) _stationState.getWorkstationId(), activityConfig.getSourceDescription());
        // Only the first tender option's auth method code is used.
        itemLineItem.setAuthorizationMethodCode(((TenderOptions) tender.getTenderOptions().get(0)).getAuthMethodCode());

        itemLineItem.setActivityCode(activityCode.toString());

        // The entered serial number is unwrapped from its encrypted holder; when that yields null,
        // the line keeps whatever serial number it already had.
        String accountNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        if (accountNumber != null) {
            itemLineItem.setSerialNumber(accountNumber);
        }

        IVoucherEvent voucherEvent = (IVoucherEvent) getScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);
        if (voucherEvent != null) {
            IInput input = voucherEvent.getInputData();
            // Track data is copied only for magnetic stripe swipes; any other input only sets the
            // entry method.
            if (input instanceof MsrSwipe) {
                MsrSwipe swipe = (MsrSwipe) input;
                itemLineItem.setTrack1(swipe.getFullTrack1Data());
                itemLineItem.setTrack2(swipe.getFullTrack2Data());
                itemLineItem.setTrack3(swipe.getTrack3Data());
            }
            itemLineItem.setEntryMethodCode(input.getSourceType().getName());
        }
        return itemLineItem;
    }

}
