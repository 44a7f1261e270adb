package dtv.util.tree;

import java.util.LinkedHashSet;

/**
 * Children kept once each, in the order they were added.
 *
 * @param <E> the child type
 */
public class ChildrenSet<E> extends LinkedHashSet<E> implements IChildrenCollection<E> {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean addChild(E argChild) {
        return add(argChild);
    }
}
