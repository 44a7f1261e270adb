package dtv.pos.iframework.reporting;

import java.util.List;

/**
 * A report parameter chosen from a list.
 */
public interface IListReportParam extends IReportParam {

    /** @return the choices */
    List<Object> getPossibleValues();

    /** @return the choice selected first, or null for the first choice */
    Object getDefaultSelection();
}
