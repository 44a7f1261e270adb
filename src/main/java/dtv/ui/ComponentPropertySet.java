package dtv.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The look of a component: named properties such as background (a color or an
 * {@link IRenderer}), foreground, font, image, opaque.
 */
public class ComponentPropertySet {

    private final Map<String, Object> _properties = new LinkedHashMap<>();

    /** Constructor of an empty set. */
    public ComponentPropertySet() {
    }

    /** @param argOther the set to copy; may be null */
    public ComponentPropertySet(ComponentPropertySet argOther) {
        if (argOther != null) {
            _properties.putAll(argOther._properties);
        }
    }

    /** @param argPair a property to set */
    public void put(StringObjectPair argPair) {
        _properties.put(argPair.getName(), argPair.getValue());
    }

    /** @param argOther a set whose properties to take over; may be null */
    public void putAll(ComponentPropertySet argOther) {
        if (argOther != null) {
            _properties.putAll(argOther._properties);
        }
    }

    /** @param argPairs properties to set */
    public void putAll(StringObjectPair... argPairs) {
        for (StringObjectPair p : argPairs) {
            put(p);
        }
    }

    /**
     * @param argName a property
     * @return its value; null when unset
     */
    public Object get(String argName) {
        return _properties.get(argName);
    }

    /**
     * @param argName a color property
     * @return the color; null when unset or not a color
     */
    public Color getColor(String argName) {
        Object v = _properties.get(argName);
        return (v instanceof Color) ? (Color) v : null;
    }

    /**
     * @param argName a font property
     * @return the font; null when unset or not a font
     */
    public Font getFont(String argName) {
        Object v = _properties.get(argName);
        return (v instanceof Font) ? (Font) v : null;
    }

    /** @param argOpaque true when the component paints all its area */
    public void setOpaque(boolean argOpaque) {
        _properties.put("opaque", argOpaque);
    }

    /** @return true unless the set says the component is not opaque */
    public boolean isOpaque() {
        return !Boolean.FALSE.equals(_properties.get("opaque"));
    }

    /** @return the properties by name */
    public Map<String, Object> asMap() {
        return _properties;
    }
}
