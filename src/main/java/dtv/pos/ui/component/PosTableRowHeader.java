package dtv.pos.ui.component;

import java.awt.Font;

/**
 * The row header cell of a table view: its columns in bold.
 */
public class PosTableRowHeader extends PosPrettyListCell {
    private static final long serialVersionUID = 1L;

    /** An empty row header. */
    public PosTableRowHeader() {
        setFont(getFont().deriveFont(Font.BOLD));
    }
}
