package dtv.pos.workorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Validates the serial number scoped by the {@linkplain PromptWorkItemSerialNumberOp}
 */
public class ValidateWorkItemSerialNumberRule extends AbstractValidationRule {

    @Inject private InventoryLookupHelper _invLookupHelper;
    @Inject private WorkOrderHelper _workOrderHelper;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        // The serial is read through EncString to match how PromptWorkItemSerialNumberOp scoped
        // it.
        String serial = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        String originalSerial = EncString.getSensitiveData(getScopedValue(ValueKeys.ORIGINAL_ENTERED_SERIAL_NUMBER));

        // If the original Serial Number scoped, this means that it has been prompted
        // from the previous receipt. Must match the scoped serial number or validation
        // fails.
        if (originalSerial != null) {
            // An original serial takes precedence. Only an exact match passes, and the inventory
            // and duplicate checks are skipped.
            if (StringUtils.nonNull(serial).equals(StringUtils.nonNull(originalSerial))) {
                return IValidationResult.SUCCESS;
            }
            return SimpleValidationResult.getFailed("_invalidSerialNumberUnmatched");
        }

        // Check the serial number against inventory at this store
        boolean isSerialNumberValid =
                _invLookupHelper.isSerialNumberValidForIncoming(item, serial, _stationState.getRetailLocationId());

        // Serial Number must also be unique within the work order account
        if (isSerialNumberValid && account != null) {
            // A match on any existing work item of the account fails. Failing the inventory check
            // reports the same duplicate message.
            for (IWorkItem workItem : account.getWorkItemsRelationship()) {
                // The match is exact and case-sensitive.
                if (serial.equals(workItem.getWorkItemSerialNumber())) {
                    isSerialNumberValid = false;
                    break;
                }
            }
        }

        return isSerialNumberValid ? IValidationResult.SUCCESS : SimpleValidationResult
                .getFailed("_invalidSerialNumberDuplicate");
    }

}
