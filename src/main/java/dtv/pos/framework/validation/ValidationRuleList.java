package dtv.pos.framework.validation;

import dtv.pos.iframework.validation.IValidationRule;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of validation rules, declared as a bean.
 */
public class ValidationRuleList {

    private List<IValidationRule> _rules = new ArrayList<>();

    /** @return the rules (the list may be changed) */
    public List<IValidationRule> getRules() {
        return _rules;
    }

    /** @param argRules the rules */
    public void setRules(List<IValidationRule> argRules) {
        _rules = new ArrayList<>(argRules);
    }
}
