package dtv.util.tree;

import java.util.Collection;

/**
 * The children of a tree node.
 *
 * @param <E> the child type
 */
public interface IChildrenCollection<E> extends Collection<E> {
    /**
     * Adds a child.
     *
     * @param argChild the child
     * @return whether it was added
     */
    boolean addChild(E argChild);
}
