package dtv.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps the look of each kind of component (its property set by {@link ComponentID}) and installs
 * the look and feel. The looks are read from the UI resources: {@code component.<id>.<property>}
 * with {@code opaque} a flag, {@code background}, {@code foreground} and other {@code ...Color}
 * properties colors, {@code font} a font, and other properties text.
 */
public final class DtvUIManager {
    private static final Logger logger_ = LogManager.getLogger(DtvUIManager.class);
    private static final String PREFIX = "component.";

    private static final Map<ComponentID, ComponentPropertySet> PROPERTY_SETS = new ConcurrentHashMap<>();

    private DtvUIManager() {
    }

    /** Installs the Metal look and feel and reads the looks of the components. */
    public static void install() {
        try {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        catch (UnsupportedLookAndFeelException ex) {
            logger_.error("cannot install the look and feel", ex);
        }
        UIResourceManager uirm = UIResourceManager.getInstance();
        for (Map.Entry<String, String> e : uirm.getValuesWithPrefix(PREFIX).entrySet()) {
            int dot = e.getKey().lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            String property = e.getKey().substring(dot + 1);
            ComponentPropertySet set = getPropertySet(new ComponentID(e.getKey().substring(0, dot)));
            set.put(new StringObjectPair(property, toValue(uirm, PREFIX + e.getKey(), property, e.getValue())));
        }
    }

    private static Object toValue(UIResourceManager argUirm, String argKey, String argProperty, String argValue) {
        if ("opaque".equals(argProperty)) {
            return Boolean.valueOf(argValue.trim());
        }
        if ("background".equals(argProperty) || "foreground".equals(argProperty) || argProperty.endsWith("Color")) {
            return argUirm.getRGBColor(argKey);
        }
        if ("font".equals(argProperty)) {
            return argUirm.getFont(argKey);
        }
        return argValue;
    }

    /**
     * @param argId a kind of component
     * @param argSet its look
     */
    public static void putPropertySet(ComponentID argId, ComponentPropertySet argSet) {
        PROPERTY_SETS.put(argId, argSet);
    }

    /**
     * @param argId a kind of component
     * @return its look (an empty one is made on first use)
     */
    public static ComponentPropertySet getPropertySet(ComponentID argId) {
        return PROPERTY_SETS.computeIfAbsent(argId, k -> new ComponentPropertySet());
    }
}
