package dtv.pos.ui.component;

import java.awt.Font;

/**
 * The header cell of a list: its columns in bold.
 */
public class PosPrettyListHeader extends PosPrettyListCell {
    private static final long serialVersionUID = 1L;

    /** An empty header. */
    public PosPrettyListHeader() {
        setFont(getFont().deriveFont(Font.BOLD));
    }
}
