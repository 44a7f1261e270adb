package dtv.pos.ui.component;

/**
 * The column header of a table view.
 */
public class PosTableHeader extends PosPrettyListHeader {
    private static final long serialVersionUID = 1L;
}
