package dtv.pos.framework.form.config;

import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration of a mapped edit model.
 */
public class DaoEditMappingConfig implements IDaoEditMappingConfig {

    private String _name;
    private String _modelClassName;
    private IDataObjectDefinitionConfig _selfFieldConfig;
    private final List<IDataObjectDefinitionConfig> _dataDefs = new ArrayList<>();
    private final Map<String, IDataObjectDefinitionConfig> _objectMap = new LinkedHashMap<>();

    @Override
    public String getName() {
        return _name;
    }

    /** @param argName the mapping name */
    public void setName(String argName) {
        _name = argName;
    }

    @Override
    public String getModelClassName() {
        return _modelClassName;
    }

    /** @param argModelClassName the class name of the edit model */
    public void setModelClassName(String argModelClassName) {
        _modelClassName = argModelClassName;
    }

    @Override
    public IDataObjectDefinitionConfig getSelfFieldConfig() {
        return _selfFieldConfig;
    }

    /** @param argConfig the definition of the model's own fields */
    public void setSelfFieldConfig(IDataObjectDefinitionConfig argConfig) {
        _selfFieldConfig = argConfig;
    }

    /** @param argDef a data object definition to add */
    public void addDataDef(IDataObjectDefinitionConfig argDef) {
        _dataDefs.add(argDef);
        _objectMap.put(argDef.getMappingId(), argDef);
    }

    @Override
    public IDataObjectDefinitionConfig[] getDataDefs() {
        return _dataDefs.toArray(new IDataObjectDefinitionConfig[0]);
    }

    @Override
    public Map<String, IDataObjectDefinitionConfig> getObjectMap() {
        return Collections.unmodifiableMap(_objectMap);
    }
}
