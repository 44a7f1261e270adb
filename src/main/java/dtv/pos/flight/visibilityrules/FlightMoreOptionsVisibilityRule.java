/*
 * Hides the guarded option while AirportHelper reports a resumed transaction in progress and shows
 * it otherwise; the helper is queried on each evaluation, with nothing cached in the rule.
 */
package dtv.pos.flight.visibilityrules;

import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class FlightMoreOptionsVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private AirportHelper _helper;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return (_helper.isInResumeTransaction()) ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }
}
