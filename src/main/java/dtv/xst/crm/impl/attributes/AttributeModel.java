package dtv.xst.crm.impl.attributes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The definition of a registry attribute: its name, the kind of value, and the values it may take.
 */
public class AttributeModel implements Comparable<AttributeModel>, Serializable {
    private static final long serialVersionUID = 1L;

    private String _name;
    private AttributeDataType _dataType;
    private boolean _unique;
    private List<String> _possibleValues = new ArrayList<>();

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the data type */
    public AttributeDataType getDataType() {
        return _dataType;
    }

    /** @param argDataType the data type */
    public void setDataType(AttributeDataType argDataType) {
        _dataType = argDataType;
    }

    /** @return the unique */
    public boolean isUnique() {
        return _unique;
    }

    /** @param argUnique the unique */
    public void setUnique(boolean argUnique) {
        _unique = argUnique;
    }

    /** @return the possible values */
    public List<String> getPossibleValues() {
        return _possibleValues;
    }

    /** @param argPossibleValues the possible values */
    public void setPossibleValues(List<String> argPossibleValues) {
        _possibleValues = argPossibleValues;
    }

    /** Sorts by name. */
    @Override
    public int compareTo(AttributeModel argOther) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(_name), String.valueOf(argOther._name));
    }

    @Override
    public String toString() {
        return _name;
    }
}
