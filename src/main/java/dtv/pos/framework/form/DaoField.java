package dtv.pos.framework.form;

import dtv.data2.access.IDataModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.config.IDataEditFieldConfig;

/**
 * A field of a mapped edit model whose value is a property of a data object. A value set on the
 * field is written to the data object at once; the model saves the object when it commits.
 * @param <T> the type of the field value
 */
public class DaoField<T> extends EditModelField<T> {

    private final IDataModel _dao;
    private final String _propertyName;

    /**
     * @param argOwner the owning model
     * @param argDao the data object
     * @param argConfig the field configuration
     * @param argAttributes the attribute bits
     * @param argListElementDescr the description of list elements, or null
     */
    @SuppressWarnings("unchecked")
    public DaoField(IEditModel argOwner, IDataModel argDao, IDataEditFieldConfig argConfig, int argAttributes,
            IListFieldElementDescr argListElementDescr) {
        super(argOwner, argDao, argConfig.getFieldKey(), (Class<T>) argConfig.getDataType(), argAttributes,
                argConfig.getFieldDependencyConfig(), argConfig.getCardinality(), argConfig.getPossibleValues(),
                argListElementDescr, argConfig.getValueWrapper(), argConfig.getSecuredObject());
        _dao = argDao;
        _propertyName = argConfig.getPropertyName();
    }

    /** @return the data object */
    public IDataModel getDao() {
        return _dao;
    }

    @Override
    protected String getPropertyName() {
        return _propertyName;
    }
}
