package dtv.pos.iframework.reporting;

/**
 * The parameters of a report that the user is prompted for.
 */
public interface IReportParams {

    /** @return the parameters */
    IReportParam[] getReportParams();
}
