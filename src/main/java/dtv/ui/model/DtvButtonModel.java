package dtv.ui.model;

import javax.swing.DefaultButtonModel;

/**
 * The state of a button (pressed, armed, rollover, enabled).
 */
public class DtvButtonModel extends DefaultButtonModel {
    private static final long serialVersionUID = 1L;
}
