package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.common.DataField;
import com.micros.xstore.config.common.EditFormatType;
import com.micros.xstore.config.common.Parameter;

import dtv.pos.ui.text.TextFieldInputType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How the data of a text entry is typed: its input type and limits, from a data field
 * configuration.
 */
public class DataFieldProperties {

    private final EditFormatType _editFormat;
    private final Map<String, String> _parameters = new LinkedHashMap<>();

    /**
     * @param argDataField the data field configuration
     */
    public DataFieldProperties(DataField argDataField) {
        _editFormat = (argDataField.getEditFormat() == null) ? EditFormatType.SIMPLE : argDataField.getEditFormat();
        if (argDataField.getParameters() != null) {
            for (Parameter p : argDataField.getParameters()) {
                _parameters.put(p.getParamName(), p.getValue());
            }
        }
    }

    /** @return the edit format */
    public EditFormatType getEditFormat() {
        return _editFormat;
    }

    /** @return the input type of the text field */
    public TextFieldInputType getInputType() {
        return TextFieldInputType.forName(_editFormat.value());
    }

    /** @return the parameters by name */
    public Map<String, String> getParameters() {
        return Collections.unmodifiableMap(_parameters);
    }

    /** @return the most characters that may be typed, or null for no limit */
    public Integer getMaxCharacters() {
        return getInt("maxCharacters");
    }

    /** @return the most digits after the decimal point, or null for the default */
    public Integer getMaxFractionalDigits() {
        return getInt("maxFractionalDigits");
    }

    /** @return the fewest characters that must be typed, or null */
    public Integer getMinCharacters() {
        return getInt("minCharacters");
    }

    private Integer getInt(String argName) {
        String value = _parameters.get(argName);
        return (value == null) ? null : Integer.valueOf(value.trim());
    }
}
