package dtv.pos.flight.validation;

import dtv.pos.framework.validation.AbstractValidationRule;

import javax.inject.Inject;

import org.springframework.beans.factory.BeanFactory;

/**
 * Makes the validation rules declared as beans (prototypes), by bean name.
 */
public class ValidationsFactoryImpl
    implements ValidationsFactory {

    @Inject
    private BeanFactory _beanFactory;

    /**
     * {@inheritDoc}
     * @return a new rule of the bean named <code>valuesKey</code>, or null if no such rule is declared
     */
    @Override
    public AbstractValidationRule getValidationRule(String valuesKey) {
        if ((valuesKey == null) || !_beanFactory.containsBean(valuesKey)
            || !_beanFactory.isTypeMatch(valuesKey, AbstractValidationRule.class)) {
            return null;
        }
        return _beanFactory.getBean(valuesKey, AbstractValidationRule.class);
    }
}
