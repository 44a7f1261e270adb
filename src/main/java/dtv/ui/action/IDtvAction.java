package dtv.ui.action;

import dtv.i18n.IFormattable;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * An action of the user interface with a translatable name and a hot key.
 */
public interface IDtvAction extends Action {

    /** @return the name shown for the action; may be null */
    IFormattable getActionName();

    /** @return the hot key; may be null */
    KeyStroke getKeyStroke();
}
