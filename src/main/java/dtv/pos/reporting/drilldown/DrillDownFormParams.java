/*
 * Supplies the drill-down form's parameters: a single "dateRange" parameter with a translatable
 * label, shown with the date-range component.
 */
package dtv.pos.reporting.drilldown;

import dtv.i18n.FormattableFactory;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.pos.iframework.type.IDtvDateRange;

/**
 * Report parameters for the drill down form, consisting of a single date range parameter.
 */
public class DrillDownFormParams implements IReportParams {
    /**
     * Built once per instance and returned as is, so callers share it; the runtime type
     * DrillDownFormParam[] rejects other IReportParam kinds with ArrayStoreException.
     */
    private final IReportParam[] params_ =  new DrillDownFormParam[1];
    
    public DrillDownFormParams() {
        params_[0] = new DrillDownFormParam("dateRange", IDtvDateRange.class, FormattableFactory.getInstance().getSimpleFormattable("_rptSearchDateRange"), ReportParamComponentType.DATE_RANGE);
    }

    @Override
    public IReportParam[] getReportParams() {
        return params_;
    }

}
