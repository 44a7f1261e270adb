package dtv.util.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree of data; each data appears once and is found by equality.
 *
 * @param <T> the data type
 */
public class Tree<T> implements ITree<T> {
    /** The root node. */
    protected final INode<T> root_;
    /** Every node, the root too, by itself (nodes are equal by data). */
    protected final Map<INode<T>, INode<T>> nodes_ = new HashMap<>();

    /**
     * @param argRoot the data of the root
     */
    public Tree(T argRoot) {
        root_ = makeNode();
        root_.setData(argRoot);
        nodes_.put(root_, root_);
    }

    /** @return a new, empty node */
    protected INode<T> makeNode() {
        return new Node<>();
    }

    private INode<T> nodeOf(T argData) {
        INode<T> node = makeNode();
        node.setData(argData);
        return node;
    }

    @Override
    public T getRoot() {
        return root_.getData();
    }

    @Override
    public boolean addChild(T argData) {
        return addChild(nodeOf(argData));
    }

    @Override
    public boolean addChildOf(T argParent, T argData) {
        if (argParent != null && argParent.equals(root_.getData())) {
            return addChild(argData);
        }
        return addChildOf(nodeOf(argParent), nodeOf(argData));
    }

    @Override
    public boolean contains(T argData) {
        return contains(nodeOf(argData));
    }

    @Override
    public Collection<T> getChildren(T argData) {
        if (argData != null && argData.equals(root_.getData())) {
            return getChildren(root_);
        }
        return getChildren(nodeOf(argData));
    }

    @Override
    public T getData(T argData) {
        INode<T> node = nodes_.get(nodeOf(argData));
        return (node == null) ? null : node.getData();
    }

    /**
     * @param argNode a node
     * @return whether the tree holds it
     */
    protected boolean contains(INode<T> argNode) {
        return nodes_.containsKey(argNode);
    }

    /**
     * Adds a node under the root.
     *
     * @param argNode the node
     * @return whether it was new
     */
    protected boolean addChild(INode<T> argNode) {
        if (contains(argNode)) {
            return false;
        }
        root_.getChildren().addChild(argNode);
        nodes_.put(argNode, argNode);
        return true;
    }

    /**
     * Adds a node under a parent (adding the parent under the root when it is missing).
     *
     * @param argParent the parent
     * @param argNode the node
     * @return whether it was new
     */
    protected boolean addChildOf(INode<T> argParent, INode<T> argNode) {
        if (contains(argNode)) {
            return false;
        }
        if (!contains(argParent)) {
            addChild(argParent);
        }
        nodes_.get(argParent).getChildren().addChild(argNode);
        nodes_.put(argNode, argNode);
        return true;
    }

    /**
     * @param argNode a node
     * @return the data of its children (empty when it is not in the tree)
     */
    protected Collection<T> getChildren(INode<T> argNode) {
        INode<T> node = (argNode == root_) ? root_ : nodes_.get(argNode);
        List<T> data = new ArrayList<>();
        if (node != null) {
            for (INode<T> child : node.getChildren()) {
                data.add(child.getData());
            }
        }
        return data;
    }
}
