package dtv.pos.inventory.count;

import java.util.List;

/**
 * Something chosen for a cycle count: one item or a merchandise hierarchy node, with the items it
 * stands for.
 */
public interface ICountDetailData {

    /** @return the hierarchy level code (ITEM for one item) */
    String getLevelCode();

    /** @return the item or hierarchy id */
    String getId();

    /** @return the description */
    String getDescription();

    /** @return the items to count */
    List<CountItemQueryResult> getItems();

    /** @return the number of items to count */
    int getNumberOfItems();
}
