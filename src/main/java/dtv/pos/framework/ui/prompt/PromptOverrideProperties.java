package dtv.pos.framework.ui.prompt;

import dtv.pos.iframework.action.IXstAction;
import dtv.pos.ui.text.TextFieldInputType;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one showing of a prompt that replace those of its configuration. A setting left
 * unset keeps the configured one.
 */
public class PromptOverrideProperties {

    private Object _defaultValue;
    private Integer _maxCharacters;
    private Integer _maxFractionalDigits;
    private TextFieldInputType _inputType;
    private List<IXstAction> _actionOverrides;
    private String _iconKeyOverride;
    private Object _promptStyler;
    private boolean _entryIsDisabled;
    private boolean _fullScreen;
    private boolean _multiSelect;

    /** @return the value shown at first, or null */
    public Object getDefaultValue() {
        return _defaultValue;
    }

    /** @param argValue the value shown at first */
    public void setDefaultValue(Object argValue) {
        _defaultValue = argValue;
    }

    /** @param argValue the number shown at first */
    public void setDefaultValue(int argValue) {
        _defaultValue = Integer.valueOf(argValue);
    }

    /** @return the most characters that may be typed, or null */
    public Integer getMaxCharacters() {
        return _maxCharacters;
    }

    /** @param argMaxCharacters the most characters that may be typed */
    public void setMaxCharacters(int argMaxCharacters) {
        _maxCharacters = argMaxCharacters;
    }

    /** @return the most digits after the decimal point, or null */
    public Integer getMaxFractionalDigits() {
        return _maxFractionalDigits;
    }

    /** @param argDigits the most digits after the decimal point */
    public void setMaxFractionalDigits(int argDigits) {
        _maxFractionalDigits = argDigits;
    }

    /** @return the input type, or null */
    public TextFieldInputType getInputType() {
        return _inputType;
    }

    /** @param argInputType the input type */
    public void setInputType(TextFieldInputType argInputType) {
        _inputType = argInputType;
    }

    /** @return the actions shown instead of the configured ones, or null */
    public List<IXstAction> getActionOverrides() {
        return _actionOverrides;
    }

    /** @param argActions the actions shown instead of the configured ones */
    public void setActionOverrides(List<? extends IXstAction> argActions) {
        _actionOverrides = (argActions == null) ? null : new ArrayList<>(argActions);
    }

    /** @return the icon shown instead of the configured one, or null */
    public String getIconKeyOverride() {
        return _iconKeyOverride;
    }

    /** @param argIconKey the icon shown instead of the configured one */
    public void setIconKeyOverride(String argIconKey) {
        _iconKeyOverride = argIconKey;
    }

    /** @return the object adding detail to the prompt's look, or null */
    public Object getPromptStyler() {
        return _promptStyler;
    }

    /** @param argStyler the object adding detail to the prompt's look */
    public void setPromptStyler(Object argStyler) {
        _promptStyler = argStyler;
    }

    /** @return true when the entry field is shown but may not be typed in */
    public boolean isEntryDisabled() {
        return _entryIsDisabled;
    }

    /** @param argDisabled true when the entry field may not be typed in */
    public void setEntryIsDisabled(boolean argDisabled) {
        _entryIsDisabled = argDisabled;
    }

    /** @return true when a list prompt takes the whole work area */
    public boolean isFullScreen() {
        return _fullScreen;
    }

    /** @param argFullScreen true when a list prompt takes the whole work area */
    public void setFullScreen(boolean argFullScreen) {
        _fullScreen = argFullScreen;
    }

    /** @return true when the user may choose several elements of a list prompt */
    public boolean isMultiSelect() {
        return _multiSelect;
    }

    /** @param argMultiSelect true when the user may choose several elements of a list prompt */
    public void setMultiSelect(boolean argMultiSelect) {
        _multiSelect = argMultiSelect;
    }
}
