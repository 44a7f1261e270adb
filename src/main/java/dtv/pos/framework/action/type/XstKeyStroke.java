package dtv.pos.framework.action.type;

import javax.swing.KeyStroke;

/**
 * A key named in configuration ("escape", "back_space", "F1", "ctrl S"...).
 */
public final class XstKeyStroke {

    private final KeyStroke _keyStroke;

    private XstKeyStroke(KeyStroke argKeyStroke) {
        _keyStroke = argKeyStroke;
    }

    /**
     * @param argName the name of the key, optionally with modifiers ("ctrl", "shift", "alt")
     * @return the key
     * @throws IllegalArgumentException if the name names no key
     */
    public static XstKeyStroke forName(String argName) {
        String[] parts = argName.trim().split("\\s+");
        parts[parts.length - 1] = parts[parts.length - 1].toUpperCase();
        KeyStroke ks = KeyStroke.getKeyStroke(String.join(" ", parts).replace("ctrl", "control"));
        if (ks == null) {
            throw new IllegalArgumentException("no key named [" + argName + "]");
        }
        return new XstKeyStroke(ks);
    }

    /** @return the Swing key stroke */
    public KeyStroke getKeyStroke() {
        return _keyStroke;
    }
}
