package dtv.ui.swing.lists.grouping;

/**
 * Base of group item lines.
 */
public abstract class GroupItem extends AbstractRowComponent implements IGroupItem {
    private static final long serialVersionUID = 1L;
}
