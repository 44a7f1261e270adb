package dtv.pos.framework.reporting.fill;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.iframework.reporting.ITextReportParam;

import com.micros.xstore.config.common.EditFormatType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A report parameter typed as text.
 */
public class TextReportParam extends ReportParam implements ITextReportParam {

    private final EditFormatType _inputType;
    private final Map<String, String> _fieldModifiers = new LinkedHashMap<>();

    /**
     * @param argFieldKey the key of the parameter
     * @param argValueClass the class of the value
     * @param argLabel the label, or null
     * @param argInputType how the text is typed, or null for any text
     */
    public TextReportParam(String argFieldKey, Class<?> argValueClass, IFormattable argLabel,
            EditFormatType argInputType) {
        super(argFieldKey, argValueClass, argLabel, ReportParamComponentType.TEXT);
        _inputType = (argInputType == null) ? EditFormatType.SIMPLE : argInputType;
    }

    @Override
    public Map<String, String> getFieldModifiers() {
        return _fieldModifiers;
    }

    @Override
    public EditFormatType getInputType() {
        return _inputType;
    }
}
