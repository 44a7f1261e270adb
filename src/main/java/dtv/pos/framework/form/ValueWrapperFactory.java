package dtv.pos.framework.form;

import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;

/**
 * Wraps values in new instances of a wrapper class.
 */
public class ValueWrapperFactory implements IValueWrapperFactory {

    private final Class<? extends IEnumValueWrapper> _wrapperClass;

    /**
     * @param argWrapperClass the wrapper class (with a public no-argument constructor)
     * @return a factory making wrappers of that class
     */
    public static IValueWrapperFactory makeWrapperFactory(Class<? extends IEnumValueWrapper> argWrapperClass) {
        return new ValueWrapperFactory(argWrapperClass);
    }

    /**
     * @param argWrapperClass the wrapper class
     */
    protected ValueWrapperFactory(Class<? extends IEnumValueWrapper> argWrapperClass) {
        _wrapperClass = argWrapperClass;
    }

    @Override
    public IEnumValueWrapper wrapValue(Object argValue) {
        if (argValue instanceof IEnumValueWrapper && _wrapperClass.isInstance(argValue)) {
            return (IEnumValueWrapper) argValue;
        }
        try {
            IEnumValueWrapper wrapper = _wrapperClass.getDeclaredConstructor().newInstance();
            wrapper.setActualValue(argValue);
            return wrapper;
        }
        catch (ReflectiveOperationException ex) {
            throw new EditModelException("cannot make value wrapper " + _wrapperClass.getName(), ex);
        }
    }
}
