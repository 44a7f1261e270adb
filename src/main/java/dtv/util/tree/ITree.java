package dtv.util.tree;

import java.util.Collection;

/**
 * A tree of data; each data appears once and is found by equality.
 *
 * @param <T> the data type
 */
public interface ITree<T> {
    /** @return the data of the root */
    T getRoot();

    /**
     * Adds data under the root.
     *
     * @param argData the data
     * @return whether it was new
     */
    boolean addChild(T argData);

    /**
     * Adds data under a parent (the parent is added under the root first when it is missing).
     *
     * @param argParent the parent's data
     * @param argData the data
     * @return whether it was new
     */
    boolean addChildOf(T argParent, T argData);

    /**
     * @param argData data
     * @return whether the tree holds equal data
     */
    boolean contains(T argData);

    /**
     * @param argData a node's data
     * @return the data of its children (empty when it is not in the tree)
     */
    Collection<T> getChildren(T argData);

    /**
     * @param argData data
     * @return the equal data held by the tree, null when none
     */
    T getData(T argData);
}
