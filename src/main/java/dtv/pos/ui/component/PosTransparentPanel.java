package dtv.pos.ui.component;

import dtv.ui.swing.DtvPanel;

/**
 * A panel that paints no background.
 */
public class PosTransparentPanel extends PosPanel {
    private static final long serialVersionUID = 1L;

    /** Constructor. */
    public PosTransparentPanel() {
        super(DtvPanel.TRANSPARENT_ID);
    }
}
