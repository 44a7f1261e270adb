package dtv.pos.framework.form;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.iframework.form.IDaoEditModel;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.form.config.IDataEditFieldConfig;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;

import java.util.Map;

/**
 * An edit model whose fields are mapped to properties of data objects by a mapping configuration.
 * Values set on mapped fields are written to the data objects at once; {@link #commitChanges()}
 * saves those.
 */
public class DaoEditModel extends BasicEditModel implements IDaoEditModel {

    /** The data objects. */
    protected IDataModel[] daos_;
    /** The mapping configuration. */
    protected IDaoEditMappingConfig mappingConfig_;
    /** True when the data objects are new. */
    protected boolean isNew_;

    /**
     * @param argDaos the data objects
     * @param argConfig the mapping configuration
     * @param argIsNew true when the data objects are new
     */
    public DaoEditModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig, Boolean argIsNew) {
        this(argDaos, argConfig, argIsNew, (argConfig == null) ? null : argConfig.getSelfFieldConfig());
    }

    /**
     * @param argDaos the data objects
     * @param argConfig the mapping configuration
     * @param argIsNew true when the data objects are new
     * @param argSelfFieldConfig the configuration of the fields of the model itself, or null
     */
    public DaoEditModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig, Boolean argIsNew,
            IDataObjectDefinitionConfig argSelfFieldConfig) {
        super();
        daos_ = (argDaos == null) ? new IDataModel[0] : argDaos;
        mappingConfig_ = argConfig;
        isNew_ = Boolean.TRUE.equals(argIsNew);
        if (argConfig != null) {
            for (IDataObjectDefinitionConfig def : argConfig.getDataDefs()) {
                int index = def.getDaoIndex();
                if (index < 0 || index >= daos_.length || daos_[index] == null) {
                    continue;
                }
                for (IDataEditFieldConfig field : def.getFields().getFieldConfigs()) {
                    addField(new DaoField<>(this, daos_[index], field, getAttributes(field), null));
                }
            }
            if (argSelfFieldConfig != null) {
                for (IDataEditFieldConfig field : argSelfFieldConfig.getFields().getFieldConfigs()) {
                    addSelfField(field, getAttributes(field), argConfig.getObjectMap());
                }
            }
        }
        resetInitialState();
    }

    /**
     * @param argField a field configuration
     * @return the attribute bits of the field
     */
    protected int getAttributes(IDataEditFieldConfig argField) {
        return argField.getAttributes();
    }

    /**
     * Adds a configured field for a property of the model itself.
     * @param argFieldConfig the field configuration
     * @param argAttributes the attribute bits
     * @param argObjectMap the data object definitions by mapping id
     */
    protected void addSelfField(IDataEditFieldConfig argFieldConfig, int argAttributes,
            Map<String, IDataObjectDefinitionConfig> argObjectMap) {
        addField(new EditModelField<>(this, this, argFieldConfig.getFieldKey(), argFieldConfig.getDataType(),
                argAttributes, argFieldConfig.getFieldDependencyConfig(), argFieldConfig.getCardinality(),
                argFieldConfig.getPossibleValues(), null, argFieldConfig.getValueWrapper(),
                argFieldConfig.getSecuredObject()));
    }

    @Override
    public IDataModel[] getDaos() {
        return daos_;
    }

    @Override
    public boolean isNew() {
        return isNew_;
    }

    /**
     * The mapped fields wrote their values to the data objects already.
     * @return true, so that the data objects are saved
     */
    @Override
    protected boolean commitChangesImpl() {
        return true;
    }

    /** Saves the data objects. */
    @Override
    protected void saveChanges() {
        DataFactory.makePersistent(daos_);
    }
}
