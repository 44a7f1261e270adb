package dtv.pos.ui.component;

import dtv.ui.ComponentID;

/**
 * The panel a form lays its fields out on.
 */
public class PosFormPanel extends PosPanel {
    private static final long serialVersionUID = 1L;

    /** A form panel of the default look. */
    public PosFormPanel() {
        super();
    }

    /** @param argId the kind of panel */
    public PosFormPanel(ComponentID argId) {
        super(argId);
    }
}
