package dtv.pos.framework.form;

import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Decides whether a component of a form is shown. A form configuration names the rule class of a
 * component; a rule whose class has a (boolean) constructor is made with the configured "visible"
 * flag.
 */
public abstract class AbstractFormComponentVisibilityRule {

    /**
     * @return GRANTED to show the component, DENIED to hide it
     * @throws Exception when the state needed cannot be read
     */
    public abstract IAccessLevel checkVisibility() throws Exception;
}
