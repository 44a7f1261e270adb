/*
 * Prompt operation that asks a passenger without tax exemption whether more flights are to be
 * entered. It applies only when airside and the ask-more-flights option are enabled in config. The
 * helper's customer type must be PASSENGER, with no exemption, and a transaction must not yet be
 * allowed to start. Answering NO sets the helper's canStartTransaction flag, which also stops this
 * prompt from reappearing.
 */
package dtv.pos.flight.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * FlightAskMoreFlightsPromptOp - Asks a passenger without tax exemption whether more flights are to be entered.
 */
public class FlightAskMoreFlightsPromptOp extends AbstractPromptOp  {

    @Inject
    private AirportHelper _helper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "AIRSIDE_ASK_MORE_FLIGHTS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstDataAction action = (IXstDataAction) argEvent;
        if (XstDataActionKey.NO.equals(action.getActionKey())) {
            // Any other answer completes without changing the flag, so the prompt stays applicable
            // on the next pass.
            _helper.setCanStartTransaction(true);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return super.isOperationApplicable()
                && _sysConfig.getAirsideAskMoreFlightsWhenNoTaxExemption()
                && _sysConfig.getAirsideEnabled()
                && AirportHelper.AirportCustomerType.PASSENGER.equals(_helper.getCustomerType())
                && !_helper.hasTaxExempt()
                && !_helper.canStartTransaction();
    }
}
