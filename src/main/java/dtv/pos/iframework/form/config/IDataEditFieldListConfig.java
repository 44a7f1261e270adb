package dtv.pos.iframework.form.config;

import java.util.List;

/**
 * A list of configured fields.
 */
public interface IDataEditFieldListConfig {

    /** @return the fields, in their configured order */
    List<IDataEditFieldConfig> getFieldConfigs();

    /**
     * @param argFieldKey the field key
     * @return the field with this key, or null
     */
    IDataEditFieldConfig getFieldConfig(String argFieldKey);
}
