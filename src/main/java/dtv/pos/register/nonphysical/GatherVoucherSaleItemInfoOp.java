/*
 * Copies the voucher details that the triggering event carries into scope for later voucher
 * operations. An action contributes a voucher category from its VoucherItemCategory parameter. An
 * account input event contributes the serial number, the voucher type and the category from that
 * type's voucher configuration, and a voucher event is also kept as the input event. The entry
 * method is the event's hardware source, or keyboard for any other event. Finally, a current item
 * that is a voucher non-physical item overrides the voucher type with its subtype.
 */
package dtv.pos.register.nonphysical;

import dtv.hardware.events.IAccountInputEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.util.config.ParameterConfig;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;

import java.util.List;

import javax.inject.Inject;

/**
 * This op will gather information about the current voucher transaction and store it in scope.
 */
public class GatherVoucherSaleItemInfoOp extends Operation {
	
	@Inject private TenderHelper _tenderHelper;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent instanceof IXstAction) {
            IXstAction action = (IXstAction) argEvent;
            List<ParameterConfig> params = action.getParameters();
            for (ParameterConfig paramCfg : params) {                
                // Each parameter with this name, compared without case, writes the category, so
                // the last match wins.
                if (paramCfg.getName().equalsIgnoreCase("VoucherItemCategory")) {
                    String category = paramCfg.getValue().toString();
                    setScopedValue(ValueKeys.SELECTED_VOUCHER_CATEGORY, category);
                }
            }
        }
        else if (argEvent instanceof IAccountInputEvent) {
            IAccountInputEvent event = (IAccountInputEvent) argEvent;
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, event.getAccountNumber());
            setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, event.getAccountType());
            VoucherConfig voucher = _tenderHelper.getVoucherRootConfig().getVoucherConfig(event.getAccountType());
            setScopedValue(ValueKeys.SELECTED_VOUCHER_CATEGORY, voucher.getVoucherCategory());
            if (argEvent instanceof IVoucherEvent) {
                setScopedValue(ValueKeys.VOUCHER_INPUT_EVENT, (IVoucherEvent) event);
            }
        }
        // This runs independently of the branches above, so events that are not hardware input,
        // such as actions, record keyboard entry.
        if (argEvent instanceof IHardwareInputEvent) {
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD,((IHardwareInputEvent)argEvent).getSourceType());
        }
        else {
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD,HardwareType.forUse("KEYBOARD","KEYBOARD"));
        }
        
        // Take the voucher type from the current item when it is a voucher non-physical item.
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // This runs after the account event branch, so the item's subtype replaces a voucher type
        // taken from the account input.
        if (item instanceof INonPhysicalItem) {
            INonPhysicalItem nonPhysItem = (INonPhysicalItem) item;
            if (NonPhysicalItemType.VOUCHER.matches(nonPhysItem.getNonPhysicalItemTypeCode())) {
                setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, nonPhysItem.getNonPhysicalItemSubtype());
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The activity is written to scope when the parameter is set, not when handleOpExec runs.
        if ("VoucherActivityCodeType".equalsIgnoreCase(argName)) {
            VoucherActivityCodeType activityCode = VoucherActivityCodeType.valueOf(argValue);
            setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, activityCode);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
