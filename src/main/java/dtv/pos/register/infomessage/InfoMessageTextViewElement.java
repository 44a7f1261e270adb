package dtv.pos.register.infomessage;

import dtv.pos.framework.ui.TextViewElement;
import dtv.pos.ui.util.IconUtils;

import javax.swing.ImageIcon;

/**
 * A list view element that shows a message's key as text beside an icon.
 */
public class InfoMessageTextViewElement extends TextViewElement {
    /**
     * Gets the message's own icon, or the default item message icon if it has none.
     * @param argMessage The message being displayed.
     * @return The image to display with the message.
     */
    protected static ImageIcon getImage(InfoMessage argMessage) {
        ImageIcon messageIcon = argMessage.getMessageIcon();
        // A message with no icon of its own gets the default item message icon, so an image is
        // always supplied.
        return (messageIcon != null) ? messageIcon
                : IconUtils.getVolatileComponentImageIcon("_iconCustomerMessageListViewItemMessage");
    }

    /**
     * Make a displayable item from a single message, using the message's icon.
     * @param argMessage The message being displayed.
     */
    public InfoMessageTextViewElement(InfoMessage argMessage) {
        super(FF.getSimpleFormattable(argMessage.getMessageKey()), InfoMessageTextViewElement.getImage(argMessage));
    }

    /**
     * Make a displayable item from a single message.
     * @param argMessage The message being displayed.
     * @param argImage The image to use for this instance.
     */
    public InfoMessageTextViewElement(InfoMessage argMessage, ImageIcon argImage) {
        // The given image is used as is. The message's own icon is ignored here.
        super(FF.getSimpleFormattable(argMessage.getMessageKey()), argImage);
    }

    /**
     * Make a displayable item from a single message.
     * @param argMessage The message being displayed.
     * @param argImageName A {@link String} containing the name of the image icon to use to render this instance.
     */
    public InfoMessageTextViewElement(InfoMessage argMessage, String argImageName) {
        super(FF.getSimpleFormattable(argMessage.getMessageKey()), argImageName);
    }

}
