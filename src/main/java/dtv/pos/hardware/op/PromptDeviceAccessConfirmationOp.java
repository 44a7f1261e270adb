/*
 * Shows the token and workstation ID of the CheetahClientDeviceAccess held in scope, passing both
 * to the prompt as literal text arguments.
 */
package dtv.pos.hardware.op;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

/**
 * Displays the token and workstation ID for the current CheetahClientDeviceAccess record.
 */
public class PromptDeviceAccessConfirmationOp extends PromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS must already hold a CheetahClientDeviceAccess; the
        // cast relies on that type.
        ICheetahClientDeviceAccess object = ((CheetahClientDeviceAccess)getScopedValue(
                ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS)).getModel();
        return new IFormattable[]{_formattables.getLiteral(object.getToken()),
                _formattables.getLiteral(object.getWorkstationId())};
    }

}
