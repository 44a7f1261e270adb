package dtv.pos.iframework.form.config;

import java.util.Map;

/**
 * The configuration of a mapped edit model: the model class and the data object definitions.
 */
public interface IDaoEditMappingConfig {

    /** @return the name of the mapping (the edit model key) */
    String getName();

    /** @return the class name of the edit model */
    String getModelClassName();

    /** @return the definition of the fields of the model itself, or null */
    IDataObjectDefinitionConfig getSelfFieldConfig();

    /** @return the data object definitions, in their configured order */
    IDataObjectDefinitionConfig[] getDataDefs();

    /** @return the data object definitions by mapping id */
    Map<String, IDataObjectDefinitionConfig> getObjectMap();
}
