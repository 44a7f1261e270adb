package dtv.pos.framework.ui.config;

import dtv.ui.UIResourceManager;

import javax.swing.ImageIcon;

/**
 * A reference to an icon of the UI resources by its key.
 */
public class IconRefConfig {

    private final String _iconKey;

    /**
     * @param argIconKey the key of the icon
     */
    public IconRefConfig(String argIconKey) {
        _iconKey = argIconKey;
    }

    /** @return the key of the icon */
    public String getIconKey() {
        return _iconKey;
    }

    /** @return the icon, or null when the key names none */
    public ImageIcon getIcon() {
        return (_iconKey == null) ? null : UIResourceManager.getInstance().getImageIcon(_iconKey);
    }

    @Override
    public String toString() {
        return _iconKey;
    }
}
