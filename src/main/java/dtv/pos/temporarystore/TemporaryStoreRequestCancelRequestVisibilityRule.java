/*
 * Decides whether the cancel-request action is visible for the temporary store request selected in
 * the default scope. Access is granted only when such a request exists, reports its store as
 * created, and has a status of SUBMITTED or APPROVED, compared ignoring case.
 */
package dtv.pos.temporarystore;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import javax.inject.Inject;

public class TemporaryStoreRequestCancelRequestVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope     _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl()
            throws Exception {

        // No selection, a store not yet created, or any other status leaves the action DENIED.
        IAccessLevel access = AccessLevel.DENIED;
        ITemporaryStoreRequest tempStoreRequest = (ITemporaryStoreRequest)_defaultScope.getValue(ValueKeys.SELECTED_TEMPORARY_STORE_REQUEST);


            if (tempStoreRequest != null && tempStoreRequest.getStoreCreated() &&
                    (TemporaryStoreRequestStatus.SUBMITTED.toString().equalsIgnoreCase(tempStoreRequest.getStatus()) ||
                            TemporaryStoreRequestStatus.APPROVED.toString().equalsIgnoreCase(tempStoreRequest.getStatus()))) {

                access = AccessLevel.GRANTED;
            }


        return access;
    }
}
