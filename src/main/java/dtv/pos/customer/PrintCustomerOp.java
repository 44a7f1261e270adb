/*
 * Prints a report for the customer in the SELECTED_CUSTOMER scope value on the print service held
 * in SELECTED_PRINT_SERVICE. It builds a report URL naming the customer list report with the party
 * ID as filter, then has the report manager make a fill for it. A background print listener bound
 * to that fill and service is attached before the fill is started. A malformed URL or an exception
 * while filling is logged, and the operation completes in every case.
 */
package dtv.pos.customer;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.fill.BackgroundPrintFillListener;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.xst.dao.crm.IParty;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;
import javax.print.PrintService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * While in the customer subscreen customers can be printed if they currently exist. This operation
 * sends the print from the select customer from the {@code ValueKeys#SELECTED_CUSTOMER}
 * scope value to the print report service to print
 *
 */
@SuppressWarnings("unused")
public class PrintCustomerOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(PrintCustomerOp.class);
    private static final String REPORT_NAME = "CUSTOMER_LIST_REPORT";
    @Inject
    private IReportMgr _reportMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IParty party = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        PrintService printService = (PrintService)getScopedValue(ValueKeys.SELECTED_PRINT_SERVICE);
        URL customerReportURL = null;
        String url = "report://" + REPORT_NAME + "?partyIdFilter=" + Long.toString(party.getPartyId()) + "&sortOrder=15";
        logger_.debug("Creating URL for report [" + url + "]");
        try {
            customerReportURL = new URL(url);
        } catch (MalformedURLException ex) {
            logger_.error("Bad report URL [" + url + "] for party [" + party + "]", ex);
            return HELPER.completeResponse();
        }

        IReportFill fill = _reportMgr.makeReportFill(customerReportURL);
        fill.setDescription("customer print cust# " + party.getCustomerId());
        // The listener is attached before fillReport so it is in place when filling starts.
        fill.addFillListener(new BackgroundPrintFillListener(fill, printService));
        logger_.debug("Starting to fill report [" + REPORT_NAME + "]");
        try {
            // Failures here are only logged; the user still sees a normal completion.
            _reportMgr.fillReport(fill);
        } catch (Exception ex) {
            logger_.error("Caught exception while filling report [" + REPORT_NAME + "]", ex);
        }

        return HELPER.completeResponse();
    }
}
