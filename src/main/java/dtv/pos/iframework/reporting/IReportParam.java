package dtv.pos.iframework.reporting;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.type.ReportParamComponentType;

import java.util.List;

/**
 * A parameter of a report that the user is prompted for.
 */
public interface IReportParam {

    /** @return the key of the parameter (in the edit model and in the parameter map) */
    String getFieldKey();

    /** @return how the parameter is entered */
    ReportParamComponentType getComponentType();

    /** @return the label, or null */
    IFormattable getLabel();

    /** @return the value entered (a relative date, a selection...) */
    Object getValue();

    /** @param argValue the value entered */
    void setValue(Object argValue);

    /** @return the method chains whose results on the actual value become derived parameters */
    List<String> getInvokeMethods();

    /** @return the value handed to the report (a date for a date entry, a code for a selection...) */
    Object getActualValue();
}
