package dtv.ui.swing.lists.grouping;

/**
 * Base of group header lines.
 */
public abstract class GroupHeader extends AbstractRowComponent implements IGroupHeader {
    private static final long serialVersionUID = 1L;
}
