/*
 * Grants visibility only when the station's current system user holds UPDATE access on the
 * customer contact info secured object; every other outcome is DENIED.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.security.AccessType;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Hides address edit if user does not have security privilege.
 */
public class CustomerAddressEditVisibilityRule extends AbstractFormVisibilityRule {
    @Inject private SecurityUtil _securityUtil;
    @Inject private StationState _stationState;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Fetches the ACL for that secured object and asks it for the UPDATE level of the
        // logged-in system user, then maps isGranted onto GRANTED or DENIED.
        return _securityUtil.getAcl(SecuredObjectID.CUSTOMER_CONTACT_INFO)
                .getAccessLevel(AccessType.UPDATE, _stationState.getSystemUser()).isGranted()
                        ? AccessLevel.GRANTED
                        : AccessLevel.DENIED;
    }

}
