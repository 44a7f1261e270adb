package dtv.util;

/**
 * A code with its description and sort order, ordered by sort order.
 */
public interface ICodeInterface extends Comparable<ICodeInterface> {
    /** @return the code */
    String getCode();

    /** @return the description */
    String getDescription();

    /** @return the sort order */
    int getSortOrder();
}
