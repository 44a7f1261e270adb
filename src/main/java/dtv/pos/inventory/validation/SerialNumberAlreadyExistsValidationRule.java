package dtv.pos.inventory.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Validates a serial number to determine whether the serial number already exists on an item.
 * This rule throws a validation failure if the user enters an already existing item/serial number
 * combination.
 */
public class SerialNumberAlreadyExistsValidationRule extends AbstractValidationRule {

    @Inject private InventoryLookupHelper _invLookupHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        // The entered serial number arrives wrapped as sensitive data and is unwrapped to plain
        // text for the lookups.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        String bucketId = (String) getScopedValue(ValueKeys.SELECTED_INV_BUCKET_ID);
        IReasonCode rc = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // This stays null when no reason code is selected, which leads to the incoming-duplicate
        // check below.
        String adjustmentAction = null;
        if (rc != null) {
            // nonNull turns a missing action code into a non-null string, which then never equals
            // "SUBTRACT".
            adjustmentAction = StringUtils.nonNull(((IReasonCode) getScopedValue(
                    ValueKeys.SELECTED_REASON_CODE)).getInventoryActionCode());
        }

        // if it is a subtract action, the serial number should exist, otherwise should not.
        boolean isSubtractAction = "SUBTRACT".equals(adjustmentAction);
        if (isSubtractAction) {
            // For subtract actions, the serial is checked against stock in the selected bucket
            // only when system config turns item serial validation on.
            if (_sysConfig.validateItemSerialNumber()
                    && !_invLookupHelper.isSerialNumberValidForOutgoing(item, serialNumber,
                            _stationState.getRetailLocationId(), bucketId)) {
                return SimpleValidationResult.getFailed("_invalidSerialNumberUnmatched");
            }
        } else {
            // For every other action, including no reason code, an incoming serial must not
            // already exist at this retail location. This check always runs.
            if (!_invLookupHelper.isSerialNumberValidForIncoming(item, serialNumber,
                    _stationState.getRetailLocationId())) {
                return SimpleValidationResult.getFailed("_inventoryDuplicateSerialNumber");
            }
        }
        return IValidationResult.SUCCESS;
    }

}
