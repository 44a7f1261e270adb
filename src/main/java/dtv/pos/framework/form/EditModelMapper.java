package dtv.pos.framework.form;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.form.config.EditModelMapConfigReader;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;
import dtv.pos.iframework.form.mapping.IEditModelKey;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Makes edit models over data objects from the mappings of {@code config/EditModelMapConfig.xml}.
 * The model class of a mapping is built with its constructor
 * {@code (IDataModel[], IDaoEditMappingConfig, Boolean)}, or
 * {@code (IDataModel[], IDaoEditMappingConfig, Boolean, IDataObjectDefinitionConfig)} when the
 * mapping defines fields of the model itself.
 */
public class EditModelMapper implements IEditModelMapper {

    private static final EditModelMapper INSTANCE = new EditModelMapper();

    private volatile Map<String, IDaoEditMappingConfig> _mappings;

    /** @return the mapper */
    public static EditModelMapper getInstance() {
        return INSTANCE;
    }

    /**
     * @param argKey the mapping
     * @return the configuration of the mapping
     * @throws EditModelException when there is no such mapping
     */
    public IDaoEditMappingConfig getMappingConfig(IEditModelKey argKey) {
        if (_mappings == null) {
            _mappings = EditModelMapConfigReader.read();
        }
        IDaoEditMappingConfig config = _mappings.get(argKey.getName());
        if (config == null) {
            throw new EditModelException("no edit model mapping [" + argKey.getName() + "]");
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IEditModel> T mapDao(IEditModelKey argKey, IDataModel[] argDaos, boolean argIsNew) {
        IDaoEditMappingConfig config = getMappingConfig(argKey);
        try {
            Class<?> modelClass = Class.forName(config.getModelClassName());
            IDataObjectDefinitionConfig self = config.getSelfFieldConfig();
            Constructor<?> withSelf = null;
            Constructor<?> plain = null;
            for (Constructor<?> c : modelClass.getConstructors()) {
                if (c.getParameterCount() == 4) {
                    withSelf = c;
                }
                else if (c.getParameterCount() == 3) {
                    plain = c;
                }
            }
            // a model with only the constructor that takes the fields of the model itself gets
            // none when the mapping names none
            if (withSelf != null && (self != null || plain == null)) {
                return (T) withSelf.newInstance(argDaos, config, argIsNew, self);
            }
            Constructor<?> c = modelClass.getConstructor(IDataModel[].class,
                    dtv.pos.iframework.form.config.IDaoEditMappingConfig.class, Boolean.class);
            return (T) c.newInstance(argDaos, config, argIsNew);
        }
        catch (java.lang.reflect.InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new EditModelException("cannot make edit model [" + argKey.getName() + "]", cause);
        }
        catch (ReflectiveOperationException ex) {
            throw new EditModelException("cannot make edit model [" + argKey.getName() + "]", ex);
        }
    }

    @Override
    public <T extends IEditModel> T mapDao(IEditModelKey argKey, IDataModel argDao, boolean argIsNew) {
        return mapDao(argKey, new IDataModel[] {argDao}, argIsNew);
    }
}
