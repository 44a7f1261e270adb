package dtv.pos.framework.info;

import java.util.List;

/**
 * The information shown in an information area: a title and the items.
 * @param <T> the type of the items
 */
public interface IInfoSummary<T> {

    /** @return the title */
    String getTitle();

    /** @return the items */
    List<T> getItems();
}
