/*
 * On a YES answer, reloads the drawer held in SELECTED_CASHDRAWER by its drawer, store and
 * organization IDs. It sets the drawer's IN_USE property to false and persists it, then marks the
 * drawer false in the scoped in-use map so the session agrees with the stored record. Any other
 * answer leaves everything unchanged, and the operation always completes.
 */
package dtv.pos.hardware.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.util.Map;

public class ReleaseCashDrawerPromptOp extends AbstractPromptOp {
    private String RELEASE_DEVICE_PROMPT = "RELEASE_DEVICE";

    @Override
    public String getDefaultPromptKey() {
        return RELEASE_DEVICE_PROMPT;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        if (argEvent instanceof IXstAction
                && XstDataActionKey.YES.equals(((IXstAction) argEvent).getActionKey())) {
            IIpCashDrawerDevice deviceChange = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
            // The record is looked up again by its three identifying keys, and the change is made
            // on that copy rather than on the scoped value.
            IIpCashDrawerDevice deviceToChange = IpCashDrawerUtil.retrieveDrawer(deviceChange.getCashDrawerId(),
                    deviceChange.getRetailLocationId(), deviceChange.getOrganizationId());

            // When no record is found, neither the database nor the scoped map changes.
            if (deviceToChange != null) {
                deviceToChange.setBooleanProperty("IN_USE", false);
                DataFactory.makePersistent(deviceToChange);

                // Update the Scoped session state
                Map<String, Boolean> drawersInUse = getScopedValue(ValueKeys.IP_CASHDRAWER_IN_USE_MAP);
                // The map is keyed by cash drawer ID and must already be in scope.
                drawersInUse.put(deviceChange.getCashDrawerId(), false);
                setScopedValue(ValueKeys.IP_CASHDRAWER_IN_USE_MAP, drawersInUse);
            }
        }
        // Completes in every case, including NO and a drawer that could not be found.
        return HELPER.completeResponse();
    }

}
