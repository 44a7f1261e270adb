package dtv.ui.swing.lists.grouping;

/**
 * The header line of a group.
 */
public interface IGroupHeader {

    /**
     * @param argOther another header
     * @param argColumn the column sorted by
     * @return below, equal to or above zero as this header sorts before, with or after the other
     */
    int compareTo(IGroupHeader argOther, int argColumn);
}
