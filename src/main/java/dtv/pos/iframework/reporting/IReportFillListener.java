package dtv.pos.iframework.reporting;

/**
 * Told when a report fill ends.
 */
public interface IReportFillListener {

    /** @param argReport the fill that was canceled */
    void fillCanceled(IReportFill argReport);

    /** @param argReport the fill that failed */
    void fillFailed(IReportFill argReport);

    /** @param argReport the fill that finished; its results are ready */
    void fillFinished(IReportFill argReport);
}
