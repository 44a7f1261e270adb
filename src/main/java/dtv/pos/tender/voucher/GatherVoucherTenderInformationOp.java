/*
 * Gathers the voucher context needed to create a voucher tender line and stores it in scope.
 * Parameters carried by the event are applied through setParameter, and initialize then publishes
 * the configured or derived voucher type, the activity code, and the tender status with its usage
 * code. A voucher input event then supplies the serial number, account type and entry method; any
 * other event records keyboard entry. Finally the voucher config for the selected type and
 * activity supplies a tender id and source description, and the Tender resolved from them is
 * stored as CURRENT_TENDER.
 */
package dtv.pos.tender.voucher;

import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.util.config.IHoldsConfigParameters;
import dtv.util.config.ParameterConfig;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;

import java.util.List;

import javax.inject.Inject;

public class GatherVoucherTenderInformationOp extends Operation {

    /**
     * These three fields are set only through setParameter and stay null until the matching
     * parameter arrives. initialize checks each one for null, falling back or skipping that step.
     */
    private String voucherType_;
    private VoucherActivityCodeType activityCode_;
    private TenderStatus tndrStatus_;
    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The parameters must be applied before initialize, because initialize reads the fields
        // they set.
        if (argEvent instanceof IHoldsConfigParameters) {
            List<ParameterConfig> params = ((IHoldsConfigParameters) argEvent).getParameters();
            for (ParameterConfig paramCfg : params) {
                setParameter(paramCfg.getName(), paramCfg.getValue().toString());
            }
        }
        initialize();

        if (argEvent instanceof IVoucherEvent) {
            IVoucherEvent event = (IVoucherEvent) argEvent;
            setScopedValue(ValueKeys.VOUCHER_INPUT_EVENT, event);
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, event.getAccountNumber());
            // The event's account type is written after initialize, so it replaces any configured
            // or derived voucher type.
            String type = event.getAccountType();
            // Set the selected account type
            setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, type);
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, event.getSourceType());
        }
        else {
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        }
        // Unlike initialize, this step writes the activity code even when it is null.
        setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, activityCode_);

        VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
        // The type is read back from scope, so an event's account type wins, then a configured
        // VoucherType, then the type derived from the selected change tender.
        VoucherConfig vc = vrc.getVoucherConfig(getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE));
        ActivityConfig ac = vc.getActivityConfig(activityCode_);
        setScopedValue(ValueKeys.CURRENT_TENDER,
                _tenderHelper.getTender(ac.getTenderId(), (long) _stationState.getWorkstationId(), ac.getSourceDescription()));

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched ignoring case, and unrecognized names are passed on to the
        // base class.
        if ("VoucherType".equalsIgnoreCase(argName)) {
            voucherType_ = argValue;
        }
        else if ("VoucherActivityCodeType".equalsIgnoreCase(argName)) {
            activityCode_ = VoucherActivityCodeType.valueOf(argValue);
        }
        else if ("TenderStatus".equalsIgnoreCase(argName)) {
            tndrStatus_ = TenderStatus.forName(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * TENDER maps to SALE and CHANGE to CHANGE. REFUND maps to a return with receipt only when the
     * return manager's flag is true; a false or null flag gives return without receipt. Any other
     * status gives null.
     */
    protected TenderUsageCodeType getTenderUsageCode(TenderStatus argStatus) {
        if (argStatus == TenderStatus.TENDER) {
            return TenderUsageCodeType.SALE;
        }
        else if (argStatus == TenderStatus.CHANGE) {
            return TenderUsageCodeType.CHANGE;
        }
        else if (argStatus == TenderStatus.REFUND) {
            Boolean returnWithReceipt = _returnMgr.getReturnWithReceipt();
            return (returnWithReceipt != null && returnWithReceipt.booleanValue()) ? TenderUsageCodeType.RETURN_WITHRECEIPT
                : TenderUsageCodeType.RETURN_WITHOUTRECEIPT;
        }
        return null;
    }

    protected void initialize() {

        if (voucherType_ != null) {
            setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, voucherType_);
        }
        else {
            // Derive the voucher type from the selected change tender
            Tender selectedTender = getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER);
            if (selectedTender != null) {
                VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
                // The derived type is the name of the parent voucher config of the activity config
                // found for the change tender's id. With neither a configured type nor a selected
                // change tender, SELECTED_VOUCHER_TYPE keeps whatever value scope already holds.
                ActivityConfig ac = vrc.getActivityConfigForTenderId(selectedTender.getTenderId());
                String voucherType = ac.getParent().getName();
                setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, voucherType);
            }
        }
        if (activityCode_ != null) {
            setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, activityCode_);
        }

        // Sense tender usage code
        if (tndrStatus_ != null) {
            // The status and usage code are stored only when a TenderStatus parameter was
            // supplied.
            setScopedValue(ValueKeys.CURRENT_TENDER_STATUS, tndrStatus_);

            TenderUsageCodeType tenderUsage = getTenderUsageCode(tndrStatus_);
            setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, tenderUsage);
        }
    }
}
