package dtv.pos.framework.validation;

import javax.inject.Inject;

import org.springframework.beans.factory.BeanFactory;

/**
 * Finds the validation rule lists declared as beans, by bean name.
 */
public class ValidationRuleListFactory {

    @Inject
    private BeanFactory _beanFactory;

    /**
     * @param argName the bean name of the list
     * @return a fresh list (a new rule list object each time), or an empty one if none is declared
     */
    public ValidationRuleList getRuleList(String argName) {
        ValidationRuleList copy = new ValidationRuleList();
        if (argName != null && _beanFactory.containsBean(argName)) {
            copy.setRules(_beanFactory.getBean(argName, ValidationRuleList.class).getRules());
        }
        return copy;
    }
}
