package dtv.pos.framework.ui;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.config.IconRefConfig;

import javax.swing.ImageIcon;

/**
 * An element of a message list: a text and an optional image.
 */
public class TextViewElement {

    /** Formattables for subclasses. */
    protected static final FormattableFactory FF = FormattableFactory.getInstance();

    private final IFormattable _text;
    private final ImageIcon _image;

    /** An element without text or image. */
    public TextViewElement() {
        this(null, (ImageIcon) null);
    }

    /**
     * @param argText the text
     */
    public TextViewElement(IFormattable argText) {
        this(argText, (ImageIcon) null);
    }

    /**
     * @param argText the text
     * @param argImage the image
     */
    public TextViewElement(IFormattable argText, ImageIcon argImage) {
        _text = argText;
        _image = argImage;
    }

    /**
     * @param argText the text
     * @param argResourceName the key of the image
     */
    public TextViewElement(IFormattable argText, String argResourceName) {
        this(argText, (argResourceName == null) ? null : new IconRefConfig(argResourceName).getIcon());
    }

    /** @return the text, or null */
    public IFormattable getText() {
        return _text;
    }

    /** @return the image, or null */
    public ImageIcon getImage() {
        return _image;
    }

    @Override
    public String toString() {
        return (_text == null) ? "" : _text.toString(OutputContextType.VIEW);
    }
}
