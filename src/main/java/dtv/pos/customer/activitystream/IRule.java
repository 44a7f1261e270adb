/*
 * Defines a named rendering rule: it holds parameters used to format an activity and visibility
 * rules that are evaluated against a target object.
 */
package dtv.pos.customer.activitystream;

import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.IHasParameters;

import java.util.Collection;

public interface IRule extends IHasParameters {

    void addVisibilityRule(IVisibilityRule argRule);

    void addVisibilityRules(Collection<? extends IVisibilityRule> argRules);

    void evaluate(Object argTarget);

    String getName();

    Object getParameter(String argName);

    boolean isVisible();
}
