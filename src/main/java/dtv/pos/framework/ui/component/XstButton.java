package dtv.pos.framework.ui.component;

import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.ui.ComponentID;
import dtv.ui.swing.DtvButton;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * A button, doing an action when pressed.
 */
public class XstButton implements IXstViewComponent {

    private final DtvButton _button;

    /**
     * @param argId the kind of button
     */
    public XstButton(ComponentID argId) {
        _button = new DtvButton(argId);
    }

    /**
     * @param argAction the action done when pressed (it gives the text), or null
     * @param argText the text shown instead of the action's, or null
     * @param argId the kind of button
     */
    public XstButton(Action argAction, String argText, ComponentID argId) {
        this(argId);
        setAction(argAction);
        if (argText != null) {
            _button.setText(argText);
        }
    }

    /** @return the button component */
    public DtvButton getButton() {
        return _button;
    }

    /** @param argAction the action done when pressed, or null for none */
    public void setAction(Action argAction) {
        _button.setAction(argAction);
    }

    @Override
    public JComponent getDisplayComponent() {
        return _button;
    }

    @Override
    public JComponent getFocusComponent() {
        return _button;
    }
}
