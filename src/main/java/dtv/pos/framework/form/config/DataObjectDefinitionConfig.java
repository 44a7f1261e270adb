package dtv.pos.framework.form.config;

import dtv.pos.iframework.form.config.IDataEditFieldListConfig;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;

/**
 * The configuration of one data object under a mapped edit model.
 */
public class DataObjectDefinitionConfig implements IDataObjectDefinitionConfig {

    private String _mappingId;
    private int _daoIndex = -1;
    private Class<?> _dataObjectType;
    private String _factoryClassName;
    private final DataEditFieldListConfig _fields = new DataEditFieldListConfig();
    private final DataEditFieldListConfig _otherFields = new DataEditFieldListConfig();

    @Override
    public String getMappingId() {
        return _mappingId;
    }

    /** @param argMappingId the id of the definition */
    public void setMappingId(String argMappingId) {
        _mappingId = argMappingId;
    }

    @Override
    public int getDaoIndex() {
        return _daoIndex;
    }

    /** @param argDaoIndex the index of the data object */
    public void setDaoIndex(int argDaoIndex) {
        _daoIndex = argDaoIndex;
    }

    @Override
    public Class<?> getDataObjectType() {
        return _dataObjectType;
    }

    /** @param argType the type of the data object */
    public void setDataObjectType(Class<?> argType) {
        _dataObjectType = argType;
    }

    @Override
    public String getFactoryClassName() {
        return _factoryClassName;
    }

    /** @param argFactoryClassName the class name of the factory of new data objects */
    public void setFactoryClassName(String argFactoryClassName) {
        _factoryClassName = argFactoryClassName;
    }

    @Override
    public DataEditFieldListConfig getFields() {
        return _fields;
    }

    @Override
    public DataEditFieldListConfig getOtherFields() {
        return _otherFields;
    }
}
