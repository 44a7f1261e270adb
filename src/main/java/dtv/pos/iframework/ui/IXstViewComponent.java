package dtv.pos.iframework.ui;

import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import javax.swing.JComponent;

/**
 * A piece of the user interface: the component shown and the component that takes the focus.
 */
public interface IXstViewComponent {

    /** The UI resources (sizes, fonts, colors, insets). */
    IUIResourceManager UIRM = UIResourceManager.getInstance();

    /** @return the component shown */
    JComponent getDisplayComponent();

    /** @return the component that takes the focus */
    JComponent getFocusComponent();
}
