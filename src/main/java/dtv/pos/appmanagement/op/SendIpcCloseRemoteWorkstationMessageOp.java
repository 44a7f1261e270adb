/*
 * Once the base config checks pass, joins the ids of the workstations in the
 * WORKSTATIONS_TO_PROCESS scoped value with single spaces and sets the result as the registers
 * parameter; ids 3 and 7 give "3 7".
 */
package dtv.pos.appmanagement.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.appmanagement.SendIpcMessageOp;
import dtv.xst.dao.loc.IWorkstation;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Lookup the remote workstations to be closed and pass the workstation id's to
 * registers parameter.
 *
 */
public class SendIpcCloseRemoteWorkstationMessageOp extends SendIpcMessageOp {

    @Override
    protected boolean validateConfigs() {
        if (super.validateConfigs()) {
            List<IWorkstation> wkstns = getScopedValue(ValueKeys.WORKSTATIONS_TO_PROCESS);
            String wkstnsStr = wkstns.stream()
                    .map(wkstn -> Long.toString(wkstn.getWorkstationId()))
                    .collect(Collectors.joining(" "));
            setParameter("registers", wkstnsStr);

            return true;
        }
        // When the base validation fails, the registers parameter is left unset.
        return false;
    }
}
