package dtv.ui.swing.lists.grouping;

/**
 * An item line of a group (the thing a grouping list selects).
 */
public interface IGroupItem {
}
