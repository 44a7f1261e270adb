package dtv.pos.ui.component;

import dtv.ui.ComponentID;
import dtv.ui.swing.DtvPanel;

/**
 * A panel of the POS screens.
 */
public class PosPanel extends DtvPanel {
    private static final long serialVersionUID = 1L;

    /** A panel of the default look. */
    public PosPanel() {
        super();
    }

    /** @param argId the kind of panel */
    public PosPanel(ComponentID argId) {
        super(argId);
    }
}
