package dtv.pos.framework.ui.component;

import dtv.ui.ComponentID;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Makes the view components of the POS.
 */
public interface IXstViewComponentFactory {

    /**
     * @param argId the kind of button
     * @return a new button
     */
    XstButton createButton(ComponentID argId);

    /** @return a new list without elements */
    XstList createList();

    /**
     * @param argIcon the icon
     * @return a new label showing the icon
     */
    XstLabel createLabel(Icon argIcon);

    /**
     * @param argText the text
     * @return a new label showing the text
     */
    XstLabel createLabel(String argText);

    /** @return a new text entry field */
    XstTextField createTextField();

    /** @return a new read-only multi-line text area */
    JComponent createReadOnlyTextArea();
}
