/*
 * Builds the element description of a list field from a data object configuration: the element
 * type is read as given, and the factory is made by reflection from its configured class name. A
 * null configuration gives a null type and null factory, and a configuration without a factory
 * class name gives a null factory.
 */
package dtv.pos.framework.form;

import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.IDataModelFactory;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;
import dtv.util.temp.InjectionHammer;

/**
 * Describes the elements of a list field from the configuration of their data object.
 */
public class ListFieldElementDescr implements IListFieldElementDescr {

    private final Class<?> _elementType;
    private final IDataModelFactory _factory;

    /**
     * @param argConfig the data object configuration of the elements
     */
    public ListFieldElementDescr(IDataObjectDefinitionConfig argConfig) {
        _elementType = (argConfig == null) ? null : argConfig.getDataObjectType();
        String factoryClass = (argConfig == null) ? null : argConfig.getFactoryClassName();
        if (factoryClass == null) {
            _factory = null;
        }
        else {
            try {
                // The class needs an accessible no-argument constructor; a missing class or
                // constructor, or one that throws, ends as an EditModelException.
                _factory = (IDataModelFactory) Class.forName(factoryClass).getDeclaredConstructor().newInstance();
                // The factory is built by reflection, so its @Inject members are processed here.
                InjectionHammer.forceAtInjectProcessing(_factory);
            }
            catch (ReflectiveOperationException ex) {
                throw new EditModelException("cannot make data model factory " + factoryClass, ex);
            }
        }
    }

    @Override
    public Class<?> getElementType() {
        return _elementType;
    }

    @Override
    public IDataModelFactory getElementFactory() {
        // Null when the configuration named no factory class.
        return _factory;
    }
}
