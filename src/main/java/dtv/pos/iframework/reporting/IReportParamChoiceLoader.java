package dtv.pos.iframework.reporting;

import java.util.List;

/**
 * Loads the choices of a report parameter (or of a form field) chosen from a list.
 */
public interface IReportParamChoiceLoader {

    /**
     * @return the choices
     * @throws Exception if they cannot be loaded
     */
    List<?> getInstances() throws Exception;
}
