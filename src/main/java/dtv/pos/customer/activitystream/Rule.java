/*
 * Implements a rendering rule as a name, a list of visibility rules and a map of parameters.
 * Callers first call evaluate() with the activity model, then isVisible(), then read parameters
 * such as "title", "details" or "icon".
 */
package dtv.pos.customer.activitystream;

import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.IHasParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rule implements IRule {

    private String name_;

    private List<IVisibilityRule> visibilityRules_;

    private Map<String, Object> parameters_;

    public Rule(String argName) {
        // A name is required; a null name throws NullPointerException at construction.
        if (argName == null) {
            throw new NullPointerException("Rule name argument should not be null.");
        }
        name_ = argName;
        visibilityRules_ = new ArrayList<IVisibilityRule>();
        parameters_ = new HashMap<String, Object>();
    }

    @Override
    public void addVisibilityRule(IVisibilityRule argRule) {
        if (argRule == null) {
            throw new NullPointerException("Cannot add null values for visibility rules.");
        }
        visibilityRules_.add(argRule);
    }

    @Override
    public void addVisibilityRules(Collection<? extends IVisibilityRule> argRules) {
        if (argRules == null) {
            throw new NullPointerException("Cannot add null values for visibility rules.");
        }
        visibilityRules_.addAll(argRules);
    }

    @Override
    public void evaluate(Object argTarget) {
        // Gives the target to every visibility rule that accepts parameters, as "targetObject".
        // Call this before isVisible() so those rules check the current model.
        for (IVisibilityRule rule : visibilityRules_) {
            if (rule instanceof IHasParameters) {
                ((IHasParameters) rule).setParameter("targetObject", argTarget);
            }
        }
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public Object getParameter(String argName) {
        return parameters_.get(argName);
    }

    @Override
    public boolean isVisible() {
        // Visible only if every visibility rule grants access. An exception thrown by a rule
        // counts as granted, and a rule with no visibility rules is always visible.
        for (IVisibilityRule rule : visibilityRules_) {
            IAccessLevel level = AccessLevel.GRANTED;
            try {level = rule.checkVisibility();} catch (Exception e) {}
            if (level.equals(AccessLevel.GRANTED)) {continue;}
            return false;
        }
        return true;
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        // Keys are stored in lowercase but getParameter does not lowercase its argument. For
        // example, after setParameter("Title", x), getParameter("title") returns x and
        // getParameter("Title") returns null.
        parameters_.put(argName.toLowerCase(), argValue);
    }
}
