package dtv.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;

/**
 * The resources of the user interface (fonts, colors, images, sizes) by key.
 */
public interface IUIResourceManager {

    /**
     * @param argKey a key
     * @return its value as configured; null when unknown
     */
    String getString(String argKey);

    /**
     * @param argKey a key
     * @return its font
     */
    Font getFont(String argKey);

    /**
     * @param argKey a key
     * @param argStyle the style (Font.PLAIN, BOLD, ITALIC)
     * @return its font in that style
     */
    Font getFont(String argKey, int argStyle);

    /**
     * @param argKey a key
     * @return its color
     */
    Color getRGBColor(String argKey);

    /**
     * @param argKey a key (or an image path)
     * @return its image; null when not found
     */
    Image getImage(String argKey);

    /**
     * @param argKey a key (or an image path)
     * @return its image as an icon described by the key; null when not found
     */
    ImageIcon getImageIcon(String argKey);

    /**
     * @param argKey a key
     * @return its insets
     */
    Insets getInsets(String argKey);

    /**
     * @param argKey a key
     * @return its size
     */
    Dimension getDimension(String argKey);

    /**
     * @param argKey a key
     * @return its number
     */
    int getInt(String argKey);

    /**
     * @param argKey a key
     * @param argDefault the number when the key has none
     * @return its number
     */
    int getInt(String argKey, int argDefault);

    /**
     * @param argKey a key
     * @return its flag
     */
    boolean getBoolean(String argKey);

    /**
     * @param argKey a key
     * @param argDefault the flag when the key has none
     * @return its flag
     */
    boolean getBoolean(String argKey, boolean argDefault);

    /**
     * @param argKeyOrUri a key, a class path resource, a file or a URL
     * @return the bytes of the image; null when not found
     */
    byte[] getImageBytes(String argKeyOrUri);
}
