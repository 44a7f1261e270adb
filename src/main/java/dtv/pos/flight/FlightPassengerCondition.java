/*
 * Passes only when the helper's customer type is PASSENGER; a null type fails rather than
 * throwing.
 */
package dtv.pos.flight;

import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

public class FlightPassengerCondition extends AbstractRunCondition {

    @Inject
    protected AirportHelper _helper;

    @Override
    protected boolean shouldRunImpl() {
        return AirportHelper.AirportCustomerType.PASSENGER.equals(_helper.getCustomerType());
    }
}
