package dtv.pos.framework.form.config;

import dtv.pos.iframework.form.config.IFieldDependencyConfig;

import java.util.Properties;

/**
 * The configured dependency of a field on others.
 */
public class FieldDependencyConfig implements IFieldDependencyConfig {

    private String _filterClassName;
    private String _dependentField;
    private String _dependentFields;
    private Properties _dependencyProps = new Properties();

    @Override
    public String getFilterClassName() {
        return _filterClassName;
    }

    /** @param argFilterClassName the class name of the set-field filter */
    public void setFilterClassName(String argFilterClassName) {
        _filterClassName = argFilterClassName;
    }

    @Override
    public String getDependentField() {
        return _dependentField;
    }

    /** @param argDependentField the field depended on */
    public void setDependentField(String argDependentField) {
        _dependentField = argDependentField;
    }

    @Override
    public String getDependentFields() {
        return _dependentFields;
    }

    /** @param argDependentFields the comma separated fields depended on */
    public void setDependentFields(String argDependentFields) {
        _dependentFields = argDependentFields;
    }

    @Override
    public Properties getDependencyProps() {
        return _dependencyProps;
    }

    /** @param argDependencyProps the dependency properties */
    public void setDependencyProps(Properties argDependencyProps) {
        _dependencyProps = argDependencyProps;
    }
}
