/*
 * Report parameter type for the drill-down form; the constructor passes every argument unchanged
 * to ReportParam and is protected, so it is built from this package or subclasses.
 */
package dtv.pos.reporting.drilldown;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.fill.ReportParam;
import dtv.pos.framework.reporting.type.ReportParamComponentType;

/**
 * Parameters for drill down form.
 */
public class DrillDownFormParam extends ReportParam {

    protected DrillDownFormParam(String argParamName, Class<?> argValueClass, IFormattable argLabel,
            ReportParamComponentType argComponentType) {
        super(argParamName, argValueClass, argLabel, argComponentType);
    }

}
