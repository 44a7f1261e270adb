package dtv.pos.ui.util;

import dtv.ui.UIResourceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

/**
 * Icons that change while the program runs (e.g. customer pictures), kept by key, with the UI
 * resource images as the fallback.
 */
public final class IconUtils {

    private static final Map<String, ImageIcon> VOLATILE_ICONS = new ConcurrentHashMap<>();

    private IconUtils() {
    }

    /**
     * @param argKey a key
     * @param argIcon the icon kept under it
     */
    public static void putVolatileComponentImageIcon(String argKey, ImageIcon argIcon) {
        VOLATILE_ICONS.put(argKey, argIcon);
    }

    /**
     * @param argKey a key, or a UI resource image key or path
     * @return the icon kept under the key, else the resource image; null when neither exists
     */
    public static ImageIcon getVolatileComponentImageIcon(String argKey) {
        if (argKey == null) {
            return null;
        }
        ImageIcon icon = VOLATILE_ICONS.get(argKey);
        return (icon != null) ? icon : UIResourceManager.getInstance().getImageIcon(argKey);
    }
}
