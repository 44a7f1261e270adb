package dtv.hardware.labelprinting.config.elements;

import dtv.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A label definition: lines with {@code {name}} placeholders and the fields that fill them, each a
 * method chain on the source or an aggregate field class.
 */
public class Label implements ILabel {

    private final String _name;
    private final List<String> _lines;
    private final Map<String, Object> _fields = new LinkedHashMap<>();

    /**
     * @param argName the label name
     * @param argLines the lines, with placeholders
     */
    public Label(String argName, List<String> argLines) {
        _name = argName;
        _lines = new ArrayList<>(argLines);
    }

    /**
     * @param argName the placeholder name
     * @param argMethodChain the method chain on the source
     */
    public void addMethodField(String argName, String argMethodChain) {
        _fields.put(argName, argMethodChain);
    }

    /**
     * @param argName the placeholder name
     * @param argField the aggregate field
     * @param argSourceChain the method chain that gives its source; null for the label source
     */
    public void addAggregateField(String argName, IAggregateField argField, String argSourceChain) {
        _fields.put(argName, new Object[] {argField, argSourceChain});
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return _name;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getLines() {
        return Collections.unmodifiableList(_lines);
    }

    /** {@inheritDoc} */
    @Override
    public ILabel evaluate(Object argSource) {
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : _fields.entrySet()) {
            Object value;
            if (e.getValue() instanceof String) {
                value = ObjectUtils.invokeMethodChain((String) e.getValue(), argSource, _name);
            }
            else {
                Object[] agg = (Object[]) e.getValue();
                Object source = (agg[1] == null) ? argSource
                        : ObjectUtils.invokeMethodChain((String) agg[1], argSource, _name);
                value = ((IAggregateField) agg[0]).getContents(source);
            }
            values.put(e.getKey(), (value == null) ? "" : value.toString());
        }
        List<String> lines = new ArrayList<>();
        for (String line : _lines) {
            String l = line;
            for (Map.Entry<String, String> v : values.entrySet()) {
                l = l.replace("{" + v.getKey() + "}", v.getValue());
            }
            lines.add(l);
        }
        return new Label(_name, lines);
    }

    @Override
    public String toString() {
        return _name;
    }
}
