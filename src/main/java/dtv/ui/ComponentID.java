package dtv.ui;

import java.io.Serializable;

/**
 * The name under which a kind of component finds its look (its property set) in the
 * {@link DtvUIManager}.
 */
public final class ComponentID implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String _idName;

    /** @param argIdName the name */
    public ComponentID(String argIdName) {
        _idName = argIdName;
    }

    /** @return the name */
    public String getIDName() {
        return _idName;
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof ComponentID) && _idName.equals(((ComponentID) argOther)._idName);
    }

    @Override
    public int hashCode() {
        return _idName.hashCode();
    }

    @Override
    public String toString() {
        return _idName;
    }
}
