package dtv.pos.hardware.fiscal;

/**
 * Issuing Z Report alert settings.
 */
public enum FiscalPrinterIssuingZReportAlertEnum {
    /**
     * Never show an alert.
     */
    NEVER,

    /**
     * Show an alert every day.
     */
    DAILY,

    /**
     * Show an alert on the last day of every month.
     */
    MONTHLY;
}
