/*
 * Grants visibility only when receipt POS printers have a device list and more than one of the
 * selectable ones is enabled according to the hardware helper; in every other case it denies.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareHelper;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.types.HardwareType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Grants visibility when more than one enabled receipt printer can be selected.
 *
 */

public class PrintDeviceIsListVisibilityRule extends AbstractVisibilityRule {

    private static final String RECEIPT = "RECEIPT";

    @Inject
    private IHardwareMgr _hardwareMgr;

    @Inject
    private IHardwareHelper _hardwareHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // hasDeviceList is checked first and short-circuits the count. For example, three
        // selectable printers with one enabled give a count of 1 and DENIED, while two enabled
        // give GRANTED.
        if (_hardwareMgr.hasDeviceList(HardwareType.forUse("POSPrinter", RECEIPT)) &&
            _hardwareMgr.getSelectableHardwareList(HardwareType.forUse("POSPrinter", RECEIPT))
                .stream()
                .filter(type -> _hardwareHelper.isHardwareEnabled(type.getName()))
                .count() > 1L) {
            return AccessLevel.GRANTED;
        }
        else {
            return AccessLevel.DENIED;
        }
    }
}
