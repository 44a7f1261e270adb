package dtv.pos.framework.reporting.fill;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.iframework.reporting.IListReportParam;

import java.util.ArrayList;
import java.util.List;

/**
 * A report parameter chosen from a list.
 */
public class ListReportParam extends ReportParam implements IListReportParam {

    private final List<Object> _possibleValues;
    private final Object _defaultSelection;

    /**
     * @param argFieldKey the key of the parameter
     * @param argLabel the label, or null
     * @param argPossibleValues the choices
     * @param argDefaultSelection the choice selected first, or null
     */
    public ListReportParam(String argFieldKey, IFormattable argLabel, List<?> argPossibleValues,
            Object argDefaultSelection) {
        super(argFieldKey, Object.class, argLabel, ReportParamComponentType.COMBO);
        _possibleValues = new ArrayList<>((argPossibleValues == null) ? new ArrayList<>() : argPossibleValues);
        _defaultSelection = argDefaultSelection;
        setValue((argDefaultSelection != null) ? argDefaultSelection
                : (_possibleValues.isEmpty() ? null : _possibleValues.get(0)));
    }

    @Override
    public List<Object> getPossibleValues() {
        return _possibleValues;
    }

    @Override
    public Object getDefaultSelection() {
        return _defaultSelection;
    }
}
