/*
 * At stores using till accountability, requires the scanned cash drawer id to equal, ignoring
 * case, the drawer id on the current session's workstation. On a mismatch it looks up the drawer
 * actually attached to that workstation so the failure message can name it by description. Stores
 * without till accountability always pass.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

public class IpCashDrawerNoMatchForTillValidationRule extends AbstractValidationRule {

    @Inject
    private ILocationFactory _locationFactory;

    @Inject
    private TillHelper _tillHelper;

    @Inject
    private SessionManager _sessionMgr;

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;

        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {

            boolean cashDrawerMatched = false;

            String cashdrawerId = getScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);
            ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(_sessionMgr.getSession(), true);

            // A missing workstation or scanned id leaves the match flag false and so leads to
            // failure.
            if (sessionWorkstation != null && cashdrawerId != null) {

                if (sessionWorkstation.getCashDrawerId().equalsIgnoreCase(cashdrawerId)) {

                    cashDrawerMatched = true;
                }
            }

            if (!cashDrawerMatched) {

                // The lookup uses the organization id from the dtv.location.organizationId system
                // property, parsed as a long. With no workstation, nothing is looked up.
                IIpCashDrawerDevice attachedIpCashDrawer = (sessionWorkstation == null) ? null : IpCashDrawerUtil.retrieveDrawer(sessionWorkstation.getCashDrawerId(),
                        _stationState.getRetailLocationId(), Long.parseLong(System.getProperty("dtv.location.organizationId")));
                // The message argument is the attached drawer's description, or an empty string
                // when no drawer could be found.
                result = SimpleValidationResult.getFailed("_scanCashdrawerBarcodeNoMatchForTillMessage",
                        new Object[]{(attachedIpCashDrawer == null) ? "" : attachedIpCashDrawer.getDescription()});
            }
        }

        return result;
    }
}
