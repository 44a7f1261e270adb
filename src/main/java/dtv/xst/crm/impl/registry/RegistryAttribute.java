package dtv.xst.crm.impl.registry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An attribute of a registry: its name and its values, and whether it is to be deleted.
 */
public class RegistryAttribute implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _name;

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    private List<String> _values = new ArrayList<>();
    private boolean _deleted;

    /** @return the values */
    public List<String> getValues() {
        return _values;
    }

    /** @param argValues the values (they replace the earlier ones) */
    public void setValue(List<String> argValues) {
        _values = new ArrayList<>(argValues);
    }

    /** @return the values joined by ", " */
    public String getStringValue() {
        return String.join(", ", _values);
    }

    /** Marks the attribute to be deleted when the registry is saved. */
    public void delete() {
        _deleted = true;
    }

    /** @return whether the attribute is to be deleted */
    public boolean isDeleted() {
        return _deleted;
    }

    @Override
    public String toString() {
        return _name + ": " + getStringValue();
    }
}
