/*
 * Prepares a one-customer list report. It sets the report to filter on the selected customer's
 * party id with a fixed sort order, then looks up the customer's latest transaction date and
 * transaction history summary. These go into a single report bean that becomes the data source.
 */
package dtv.pos.customer;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustomerTransHistoryResult;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SetCustomerListReportDatasourceOp extends Operation
{
    @Inject private CustomerHelper _customerHelper;
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);
        // The party id is passed in its decimal string form, e.g. party 1042 becomes "1042".
        reportInfo.getParameterMap().put("partyIdFilter", Long.toString(customer.getPartyId()));
        reportInfo.getParameterMap().put("sortOrder", "15");
        
        // Find the date/time of the last activity for this customer, if applicable
        Date lastActivity = null;
        // A customer flagged as new skips the history lookup, so lastActivity stays null.
        if (!customer.isNew()) {
            List<CustomerTransHistoryResult> transactionHistoryResults = _customerHelper
                    .getTransactionHistory(_transDateProvider, customer);
            if (!transactionHistoryResults.isEmpty()) {
                // Only the first history entry is read; an empty list or a null first entry leaves
                // lastActivity null.
                CustomerTransHistoryResult result = transactionHistoryResults.get(0);
                if (result != null) {
                    lastActivity = result.getTransactionDate();
                }
            }
        }
        CustomerTransHistorySummaryResult transHistorySummary = _customerHelper.getCustTransHistSumResult(customer);
        List<CustomerListReportBean> reportData = Collections.singletonList(new CustomerListReportBean(customer,
                transHistorySummary, lastActivity));
        reportInfo.setDataSource(reportData);

        return HELPER.completeResponse();
    }

}
