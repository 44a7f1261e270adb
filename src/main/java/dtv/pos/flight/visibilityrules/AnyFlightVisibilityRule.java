package dtv.pos.flight.visibilityrules;

import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule based on the current flight state:
 * <ul>
 *    <li>If the helper reports the first flight the rule denies access, else it grants access</li>
 *</ul>
 */
public class AnyFlightVisibilityRule extends AbstractVisibilityRule {

    @Inject
    protected AirportHelper _helper;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Access is denied only while the helper reports the first flight; every other flight
        // state grants access.
        if (_helper.isFirstFligth()) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }
}
