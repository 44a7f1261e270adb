package dtv.util.tree;

import java.util.Objects;

/**
 * A tree node; equal to another node holding equal data.
 *
 * @param <T> the data type
 */
public class Node<T> implements INode<T> {
    private T data_;
    private IChildrenCollection<INode<T>> children_;

    /** @return a new, empty children collection (subclasses may keep children otherwise) */
    protected IChildrenCollection<INode<T>> makeChildrenCollection() {
        return new ChildrenSet<>();
    }

    @Override
    public T getData() {
        return data_;
    }

    @Override
    public void setData(T argData) {
        data_ = argData;
    }

    @Override
    public IChildrenCollection<INode<T>> getChildren() {
        if (children_ == null) {
            children_ = makeChildrenCollection();
        }
        return children_;
    }

    @Override
    public boolean equals(Object argOther) {
        return argOther instanceof INode && Objects.equals(data_, ((INode<?>) argOther).getData());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data_);
    }
}
