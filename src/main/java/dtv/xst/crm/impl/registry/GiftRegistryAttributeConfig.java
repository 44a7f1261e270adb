package dtv.xst.crm.impl.registry;

/**
 * One attribute definition of config/GiftRegistryAttributes.xml: &lt;Attribute group="" name="" dataType="Text|Numeric|Date|Logical|Enumerated" unique="false" values="a,b"/&gt;.
 */
public class GiftRegistryAttributeConfig {
    private String _group;
    private String _name;
    private String _dataType;
    private boolean _unique;
    private String _values;

    /** @return the group */
    public String getGroup() {
        return _group;
    }

    /** @param argGroup the group */
    public void setGroup(String argGroup) {
        _group = argGroup;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the data type */
    public String getDataType() {
        return _dataType;
    }

    /** @param argDataType the data type */
    public void setDataType(String argDataType) {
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

    /** @return the values */
    public String getValues() {
        return _values;
    }

    /** @param argValues the values */
    public void setValues(String argValues) {
        _values = argValues;
    }
}
