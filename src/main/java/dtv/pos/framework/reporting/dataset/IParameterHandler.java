package dtv.pos.framework.reporting.dataset;

import dtv.i18n.OutputContextType;

import java.util.Map;

/**
 * Computes a report parameter just before the report is filled (configured on a data template
 * parameter with its bean properties).
 */
public interface IParameterHandler {

    /**
     * @param argParameterName the name of the parameter
     * @param argParameters the parameters of the fill; the handler puts its value(s) there
     * @param argOutputContextType the output context of the report
     */
    void processParameter(String argParameterName, Map<String, Object> argParameters,
            OutputContextType argOutputContextType);
}
