package dtv.util;

/**
 * Has a sort order.
 */
public interface ISortable {
    /** @return the sort order */
    int getSortOrder();
}
