package dtv.pos.framework.reporting.config;

import dtv.pos.framework.reporting.ReportException;

/**
 * The report configuration lacks something asked for (a report group...).
 */
public class ReportingConfigException extends ReportException {

    private static final long serialVersionUID = 1L;

    /** @param argMessage the message */
    public ReportingConfigException(String argMessage) {
        super(argMessage);
    }
}
