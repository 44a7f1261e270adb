/*
 * Builds a set-field filter for an edit model field by reflection. The filter class name comes
 * from a dependency configuration. The new instance gets injection processing, then its dependent
 * field, dependent fields and dependency properties through optional public setters. A field with
 * no configuration, or with no filter class, gets null.
 */
package dtv.pos.framework.form;

import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.util.temp.InjectionHammer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Makes the set-field filters of an edit model's fields from their dependency configuration: the
 * one configured on this factory for the field key, or else the one on the field itself.
 */
public class DefaultEditModelSetFieldFilterFactory implements IEditModelSetFieldFilterFactory {

    private Map<String, IFieldDependencyConfig> _dependencies = new HashMap<>();

    /**
     * @param argDependencies the dependency configuration of each field key
     */
    public void setDependencies(Map<String, IFieldDependencyConfig> argDependencies) {
        // Copied, so later changes to the caller's map do not change the lookups.
        _dependencies = new HashMap<>(argDependencies);
    }

    @SuppressWarnings("unchecked")
    @Override
    public IEditModelSetFieldFilter<Object> getSetFieldFilter(IEditModelField<?> argField) {
        IFieldDependencyConfig config = _dependencies.get(argField.getFieldKey());
        if (config == null) {
            config = argField.getFieldDependencyConfig();
        }
        if (config == null || config.getFilterClassName() == null) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor. A failure there, or a class
            // that is not a set-field filter, becomes an EditModelException naming both the class
            // and the field.
            Object filter = Class.forName(config.getFilterClassName()).getDeclaredConstructor().newInstance();
            InjectionHammer.forceAtInjectProcessing(filter);
            invokeSetter(filter, "setDependentField", String.class, config.getDependentField());
            invokeSetter(filter, "setDependentFields", String.class, config.getDependentFields());
            invokeSetter(filter, "setDependencyProps", Properties.class, config.getDependencyProps());
            return (IEditModelSetFieldFilter<Object>) filter;
        }
        catch (ReflectiveOperationException | ClassCastException ex) {
            throw new EditModelException("cannot make set-field filter [" + config.getFilterClassName()
                    + "] for field [" + argField.getFieldKey() + "]", ex);
        }
    }

    private static void invokeSetter(Object argTarget, String argName, Class<?> argType, Object argValue)
            throws ReflectiveOperationException {
        // Null values and empty Properties are not passed on. A filter without a public setter of
        // that name and exact parameter type is left as it is. An exception thrown by the setter
        // itself surfaces as InvocationTargetException.
        if (argValue == null) {
            return;
        }
        if (argValue instanceof Properties && ((Properties) argValue).isEmpty()) {
            return;
        }
        Method m;
        try {
            m = argTarget.getClass().getMethod(argName, argType);
        }
        catch (NoSuchMethodException ex) {
            return;
        }
        m.invoke(argTarget, argValue);
    }
}
