/*
 * Prompt operation that recaps one flight's number and destination plus a tax-exemption message
 * once flight capture allows a transaction to start. It shows only if the helper permits starting,
 * holds at least one flight, and system config enables the recap. The prompt arguments come from
 * the scoped current flight or, failing that, the helper's first flight. Any response simply
 * completes.
 */
package dtv.pos.flight.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.com.IFlightInformation;

import java.util.List;

import javax.inject.Inject;

/**
 * DisplayFlightInfoOp - Displays Flight Information configured
 */
public class DisplayFlightInfoOp extends AbstractPromptOp {

    @Inject
    protected AirportHelper _helper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "FLIGHT_INFO_ACCEPTED";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean showPromptFromConfig = _sysConfig.getAirsideShowFlightInformationRecap();
        // The non-empty check here is what lets getPromptArgs read element zero when no current
        // flight is scoped.
        return _helper.canStartTransaction()
                && _helper.getFlightsInfo().size() > 0 && showPromptFromConfig;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IFlightInformation flightInfo = (IFlightInformation) getScopedValue(ValueKeys.CURRENT_FLIGHT_INFORMATION);
        if (flightInfo == null) {
            // No current flight set: fall back to the first captured flight
            List<IFlightInformation> flights = _helper.getFlightsInfo();
            flightInfo = flights.get(0);
        }

        // The no-exemption text is the default and is replaced only when the helper reports a tax
        // exemption.
        IFormattable taxExempt = _formattables.getSimpleFormattable("_flightNoTaxExempt");
        if (_helper.hasTaxExempt()) {
            taxExempt = _formattables.getSimpleFormattable("_flightTaxExempt");
        }

        // Arguments go in the order flight number, destination airport, exemption message, with
        // the first two wrapped as literals.
        return new IFormattable[] {
                _formattables.getLiteral(flightInfo.getFlightNumber()),
                _formattables.getLiteral(flightInfo.getDestinationAirport()), taxExempt };
    }

}
