package dtv.ui.action;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Base of the user interface actions: the name and hot key are kept as the Swing action values
 * NAME and ACCELERATOR_KEY too.
 */
public abstract class AbstractDtvAction extends AbstractAction implements IDtvAction {
    private static final long serialVersionUID = 1L;

    private IFormattable _actionName;

    /** {@inheritDoc} */
    @Override
    public IFormattable getActionName() {
        return _actionName;
    }

    /** @param argName the name shown for the action */
    public void setActionName(IFormattable argName) {
        _actionName = argName;
        putValue(NAME, (argName == null) ? null : argName.toString(OutputContextType.VIEW));
    }

    /** {@inheritDoc} */
    @Override
    public KeyStroke getKeyStroke() {
        return (KeyStroke) getValue(ACCELERATOR_KEY);
    }

    /** @param argKeyStroke the hot key */
    public void setKeyStroke(KeyStroke argKeyStroke) {
        putValue(ACCELERATOR_KEY, argKeyStroke);
    }
}
