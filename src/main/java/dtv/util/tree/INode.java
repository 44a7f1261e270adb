package dtv.util.tree;

/**
 * A node of a tree: its data and its children. Nodes are equal when their data are.
 *
 * @param <T> the data type
 */
public interface INode<T> {
    /** @return the data */
    T getData();

    /** @param argData the data */
    void setData(T argData);

    /** @return the children */
    IChildrenCollection<INode<T>> getChildren();
}
