/*
 * Opens the dashboard report form: the model is a DashboardEditModel built from the scoped report
 * info, and the form is looked up by the DASHBOARD key.
 */
package dtv.pos.reporting.dashboard;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.reporting.DisplayReportOp;

/**
 * Displays the default dashboard
 * 
 */
public class DisplayDashboardOp extends DisplayReportOp
{
    private static final String _formKey = "DASHBOARD";

    @Override
    protected DashboardEditModel createModel()
    {
        ReportInfo reportInfo = (ReportInfo)getScopedValue(ValueKeys.REPORT_INFO);
        return new DashboardEditModel(reportInfo);
    }

    @Override
    protected String getFormKey()
    {
        return _formKey;
    }
}
