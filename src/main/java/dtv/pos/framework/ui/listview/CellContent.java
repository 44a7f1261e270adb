package dtv.pos.framework.ui.listview;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * What one cell of a list view shows: a text, an icon, or neither.
 */
public class CellContent {

    private final String _text;
    private final Icon _icon;

    /** An empty cell. */
    public CellContent() {
        this(null, null);
    }

    /**
     * @param argText the text
     */
    public CellContent(String argText) {
        this(argText, null);
    }

    /**
     * @param argIcon the icon
     */
    public CellContent(Icon argIcon) {
        this(null, argIcon);
    }

    /**
     * @param argText the text
     * @param argIcon the icon
     */
    public CellContent(String argText, Icon argIcon) {
        _text = argText;
        _icon = argIcon;
    }

    /** @return the text, or null */
    public String getText() {
        return _text;
    }

    /** @return the icon, or null */
    public Icon getIcon() {
        return _icon;
    }

    /** @return the icon as an image icon, or null */
    public ImageIcon getImageIcon() {
        if (_icon == null || _icon instanceof ImageIcon) {
            return (ImageIcon) _icon;
        }
        BufferedImage image = new BufferedImage(Math.max(1, _icon.getIconWidth()), Math.max(1, _icon.getIconHeight()),
                BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        _icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return new ImageIcon(image);
    }

    /** @return true when the cell shows nothing */
    public boolean isEmpty() {
        return (_text == null || _text.isEmpty()) && (_icon == null);
    }

    @Override
    public String toString() {
        return (_text == null) ? "" : _text;
    }
}
