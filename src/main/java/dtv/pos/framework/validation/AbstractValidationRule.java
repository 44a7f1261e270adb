package dtv.pos.framework.validation;

import dtv.i18n.FormattableFactory;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.util.config.IConfigObject;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.convert.TypeDescriptor;

/**
 * Base of the validation rules: they read the values to check from the default scope.
 */
public abstract class AbstractValidationRule implements IValidationRule {

    /** The result of a rule that passed. */
    protected static final IValidationResult SUCCESS = IValidationResult.SUCCESS;
    /** Makes the messages of the results. */
    protected static final FormattableFactory FF = FormattableFactory.getInstance();

    private static final Logger logger_ = LogManager.getLogger(AbstractValidationRule.class);

    /** The station: store, register, user, business date. */
    @Inject
    protected StationState _stationState;
    /** The date of the transactions. */
    @Inject
    protected TransDateProvider _transDateProvider;
    /** Privileges and access levels. */
    @Inject
    protected SecurityUtil _securityUtil;

    @Inject
    private DefaultScope _defaultScope;

    /** Fills the injected fields also when the rule is made with new. */
    protected AbstractValidationRule() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public abstract IValidationResult validate();

    /**
     * Sets a parameter of the configuration: by default the rule's bean property of that name (a list
     * property from a comma separated list); an unknown name is logged.
     * @param argName the name
     * @param argValue the value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        BeanWrapperImpl bean = new BeanWrapperImpl(this);
        String property = StringUtils.uncapitalize(argName);
        if (bean.isWritableProperty(property)) {
            TypeDescriptor type = bean.getPropertyTypeDescriptor(property);
            bean.setPropertyValue(property, (type != null && type.isCollection() && argValue != null)
                    ? listValue(type.getElementTypeDescriptor(), argValue) : argValue);
        }
        else {
            logger_.warn("{} has no parameter [{}] (value [{}])", getClass().getName(), argName, argValue);
        }
    }

    /* A list's elements; a code enum element is found by its forName(String). */
    private static List<Object> listValue(TypeDescriptor argElementType, String argValue) {
        List<Object> list = new ArrayList<>();
        for (String element : argValue.split(",")) {
            Object value = element.trim();
            try {
                if (argElementType != null) {
                    value = argElementType.getType().getMethod("forName", String.class).invoke(null, value);
                }
            }
            catch (ReflectiveOperationException ex) {
                // no code enum: the text, which the bean wrapper converts
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Sets a parameter given as a configuration object: by its text.
     * @param argName the name
     * @param argValue the value
     */
    public void setParameter(String argName, IConfigObject argValue) {
        setParameter(argName, (argValue == null) ? null : argValue.toString());
    }

    /**
     * @param argKey a key
     * @return the value in the default scope, or null
     */
    protected <T> T getScopedValue(ValueKey<T> argKey) {
        return _defaultScope.getValue(argKey);
    }

    /** @return a description of the rule for logs and audits */
    protected String getSourceDescription() {
        return getClass().getName();
    }
}
