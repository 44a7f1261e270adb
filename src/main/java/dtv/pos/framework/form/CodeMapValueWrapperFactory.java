/*
 * Wraps values for display using a map from value to text. Each wrapper holds a bare value,
 * compares and hashes by that value, and shows the map's text for it. wrapValue unwraps an already
 * wrapped value first, so wrappers never nest, and all wrappers read the same copied map.
 */
package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps values with the texts given by a map from value to text.
 */
public class CodeMapValueWrapperFactory implements IValueWrapperFactory {

    private final Map<?, ?> _texts;

    /**
     * @param argTexts the text shown for each value
     */
    public CodeMapValueWrapperFactory(Map<?, ?> argTexts) {
        // The copy means later changes to the caller's map are not seen; LinkedHashMap keeps the
        // caller's order.
        _texts = new LinkedHashMap<>(argTexts);
    }

    @Override
    public IEnumValueWrapper wrapValue(Object argValue) {
        MapWrapper wrapper = new MapWrapper();
        // Unwrapping here lets equality and the map lookup see the bare value.
        wrapper.setActualValue((argValue instanceof IEnumValueWrapper)
                ? ((IEnumValueWrapper) argValue).getActualValue() : argValue);
        return wrapper;
    }

    /** A value and the text of the map for it. */
    private class MapWrapper implements IEnumValueWrapper {
        private Object _value;

        @Override
        public Object getActualValue() {
            return _value;
        }

        @Override
        public void setActualValue(Object argValue) {
            _value = argValue;
        }

        @Override
        public boolean equals(Object argOther) {
            if (argOther instanceof IEnumValueWrapper) {
                // A wrapper equals another wrapper or a bare value that holds an equal value, so a
                // wrapper of "A" equals "A".
                return Objects.equals(_value, ((IEnumValueWrapper) argOther).getActualValue());
            }
            return Objects.equals(_value, argOther);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(_value);
        }

        @Override
        public String toString() {
            Object text = _texts.get(_value);
            // With no text for the value, or a null text, the value's own string is shown, and an
            // empty string for null.
            return (text != null) ? text.toString() : ((_value == null) ? "" : _value.toString());
        }
    }
}
