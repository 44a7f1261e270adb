package dtv.pos.framework.form.component;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

import java.util.Objects;

/**
 * A yes or no choice of a combo box, shown as the translated word.
 */
public class YesNoValue {

    private final Boolean _value;

    /**
     * @param argValue the choice (null counts as no)
     */
    public YesNoValue(Boolean argValue) {
        _value = Boolean.TRUE.equals(argValue);
    }

    /**
     * @param argValue the choice
     */
    public YesNoValue(boolean argValue) {
        _value = argValue;
    }

    /** @return the choice */
    public Boolean getValue() {
        return _value;
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof YesNoValue) && Objects.equals(_value, ((YesNoValue) argOther)._value);
    }

    @Override
    public int hashCode() {
        return _value.hashCode();
    }

    @Override
    public String toString() {
        return FormattableFactory.getInstance().getTranslatable(_value ? "_yes" : "_no")
                .toString(OutputContextType.VIEW);
    }
}
