package dtv.pos.iframework.reporting;

import dtv.pos.framework.reporting.config.ReportRunConfig;

/**
 * Decides whether a report of a report group runs now.
 */
public interface IReportRunRule {

    /**
     * @param argRunConfig the run of the report in its group
     * @return true if the report runs
     */
    boolean isRuleMet(ReportRunConfig argRunConfig);
}
