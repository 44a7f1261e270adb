package dtv.util.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A configuration holding a list of children of one kind, each in an element named
 * {@link #getChildTag()}.
 *
 * @param <T> the kind of children
 */
public abstract class AbstractSetConfig<T extends IConfigObject> extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;
    private final List<T> children_ = new ArrayList<>();

    /** @return the tag of the child elements */
    public abstract String getChildTag();

    /**
     * Adds a child.
     *
     * @param argChild the child
     */
    public void addChild(T argChild) {
        children_.add(argChild);
    }

    /** @return the children, in configuration order */
    public List<T> getChildren() {
        return Collections.unmodifiableList(children_);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (getChildTag().equals(argKey)) {
            addChild((T) argValue);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
