/*
 * Formats a stored ISO date string as a day-of-week ordinal, using the report helper taken from
 * the parameter map, and stores the result under the parameter's name.
 */
package dtv.pos.reporting.parameterHandlers;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.reporting.dataset.IParameterHandler;
import dtv.pos.framework.reporting.fill.CommonReportParameters;
import dtv.pos.iframework.reporting.IReportHelper;

import java.util.Map;

public class DayOfWeekOrdinalHandler implements IParameterHandler {

    /**
     * Defaults to empty, so setIsoDate must be called before processParameter for an actual date
     * to be formatted.
     */
    private String isoDate_ = "";

    /**
     * Setter getter pair for passed in iso formatted date
     */
    public String getIsoDate() {
        return isoDate_;
    }

    @Override
    public void processParameter(String argParameterName, Map<String, Object> argParameters, OutputContextType argOutputContextType) {
        // The map must already hold the report helper under the common report-helper key, and the
        // caller's output context is passed through to it.
        IReportHelper reportHelper = (IReportHelper) argParameters.get(CommonReportParameters.REPORT_HELPER.getName());
        String val = this.getIsoDate();
        argParameters.put(argParameterName, reportHelper.format(val, FormatterType.DAY_OF_WEEK_ORDINAL, argOutputContextType));
    }

    /**
     * Setter getter pair for passed in iso formatted date
     */
    public void setIsoDate(String argIsoDate) {
        isoDate_ = argIsoDate;
    }

}
