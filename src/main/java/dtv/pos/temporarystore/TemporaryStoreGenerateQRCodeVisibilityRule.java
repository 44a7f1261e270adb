/*
 * Decides whether the generate-QR-code action is visible for a temporary store request. Access is
 * granted only when the station's form factor is not handheld, a request is selected in the
 * default scope, and its status matches APPROVED ignoring case.
 */
package dtv.pos.temporarystore;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import javax.inject.Inject;

public class TemporaryStoreGenerateQRCodeVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope     _defaultScope;
    @Inject
    private StationState     _stationState;
    @Override
    protected IAccessLevel checkVisibilityImpl()
            throws Exception {

        // Starting from DENIED means a missing request, a handheld station or any other status
        // leaves the action hidden.
        IAccessLevel access = AccessLevel.DENIED;
        ITemporaryStoreRequest tempStoreRequest = (ITemporaryStoreRequest)_defaultScope.getValue(ValueKeys.SELECTED_TEMPORARY_STORE_REQUEST);
        if (CommonConstants.FormFactor.handheld != _stationState.getFormFactor() && tempStoreRequest != null &&
                TemporaryStoreRequestStatus.APPROVED.toString().equalsIgnoreCase(tempStoreRequest.getStatus())) {
            access = AccessLevel.GRANTED;
        }
        return access;

    }
}
