package dtv.pos.framework.ui.component;

import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosLabel;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A label showing a text and/or an icon.
 */
public class XstLabel implements IXstViewComponent {

    private final PosLabel _label = PosComponentFactory.getInstance().createLabel();

    /**
     * @param argText the text, or null
     * @param argIcon the icon, or null
     */
    public XstLabel(String argText, Icon argIcon) {
        _label.setText(argText);
        _label.setIcon(argIcon);
    }

    /** @param argText the text */
    public void setText(String argText) {
        _label.setText(argText);
    }

    /** @param argIcon the icon */
    public void setIcon(Icon argIcon) {
        _label.setIcon(argIcon);
    }

    @Override
    public JComponent getDisplayComponent() {
        return _label;
    }

    @Override
    public JComponent getFocusComponent() {
        return _label;
    }
}
