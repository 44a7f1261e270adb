package dtv.ui.swing.lists.grouping;

/**
 * Base of the header line of a whole grouping list.
 */
public abstract class ListHeader extends AbstractRowComponent {
    private static final long serialVersionUID = 1L;
}
