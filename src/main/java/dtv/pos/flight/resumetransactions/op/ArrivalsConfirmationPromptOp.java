/*
 * Shows the airside arrivals confirmation prompt when a suspended transaction is resumed and the
 * helper links it to the arrivals customer type. Any response sets the shared AirportHelper
 * customer type to arrivals and then completes.
 */
package dtv.pos.flight.resumetransactions.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class ArrivalsConfirmationPromptOp extends AbstractPromptOp {

    @Inject private AirportHelper _helper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "AIRSIDE_ARRIVALS_CONFIRMATION";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        _helper.setCustomerType(AirportHelper.AirportCustomerType.ARRIVALS);
        return HELPER.completeResponse();
    }

    /**
     * The prompt appears only when the helper's check of the selected suspended transaction and
     * the superclass check both pass.
     */
    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable =
                _helper.resumeOperationApplicable(
                        getScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION),
                        AirportHelper.AirportCustomerType.ARRIVALS);
        return super.isOperationApplicable() && isApplicable;
    }
}
