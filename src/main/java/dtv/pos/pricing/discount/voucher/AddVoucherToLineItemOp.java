/*
 * Completes the current voucher line item from values that earlier operations left in scope: the
 * current voucher, the entry method's name and the selected activity as text. It finds the tender
 * for the selected voucher type and activity through the voucher configuration, then copies that
 * tender's first option's authorization method code onto the line item.
 */
package dtv.pos.pricing.discount.voucher;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trl.IVoucherLineItem;
import dtv.xst.dao.ttr.IVoucher;

import javax.inject.Inject;

/**
 * Operation to add the voucher dto to the voucher line item.
 */
public class AddVoucherToLineItemOp extends Operation  {

    @Inject
    private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IVoucherLineItem lineItem = (IVoucherLineItem) getScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM);
        lineItem.setVoucher((IVoucher) getScopedValue(ValueKeys.CURRENT_VOUCHER));
        lineItem.setEntryMethodCode(((IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD)).getName());
        VoucherActivityCodeType activityCode = (VoucherActivityCodeType) getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
        // Reads the voucher type and the activity from scope with no null checks, so both must
        // already have configuration entries.
        VoucherConfig vc = vrc.getVoucherConfig((String) getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE));
        ActivityConfig activityConfig = vc.getActivityConfig(activityCode);
        // The tender is looked up by the activity's tender id, this workstation's id and the
        // activity's source description.
        Tender tender = _tenderHelper.getTender(activityConfig.getTenderId(), _stationState.getWorkstationId(),activityConfig.getSourceDescription());
        // Uses only the first tender option, so the tender must have at least one option.
        lineItem.setAuthorizationMethodCode(tender.getTenderOptions().get(0).getAuthMethodCode());
        lineItem.setActivityCode(activityCode.toString());
        return HELPER.completeResponse();
    }
}
