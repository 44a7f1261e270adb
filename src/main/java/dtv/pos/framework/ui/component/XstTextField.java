/*
 * Wraps a single PosTextField, made with each instance, and returns that same field as display
 * component, focus component and entry field.
 */
package dtv.pos.framework.ui.component;

import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.ui.component.PosTextField;

import javax.swing.JComponent;

/**
 * A text entry field.
 */
public class XstTextField implements IXstViewComponent {

    /**
     * Final, so every getter returns one object.
     */
    private final PosTextField _field = new PosTextField();

    /** @return the text field component */
    public PosTextField getTextFieldComponent() {
        return _field;
    }

    @Override
    public JComponent getDisplayComponent() {
        return _field;
    }

    @Override
    public JComponent getFocusComponent() {
        return _field;
    }
}
