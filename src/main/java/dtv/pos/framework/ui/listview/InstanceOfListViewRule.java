/*
 * Matches list elements against the class named by the parameter, loading that class on the first
 * check and keeping it until the parameter changes.
 */
package dtv.pos.framework.ui.listview;

/**
 * Matches the list elements that are instances of the class named by the parameter.
 */
public class InstanceOfListViewRule extends AbstractListViewRule {

    private Class<?> _type;

    @Override
    public boolean checkListViewRule(Object argData) {
        if (_type == null && getParameter() != null) {
            try {
                _type = Class.forName(getParameter().trim());
            }
            catch (ClassNotFoundException ex) {
                throw new IllegalStateException("unknown class " + getParameter(), ex);
            }
        }
        // With no parameter, nothing matches.
        return (_type != null) && _type.isInstance(argData);
    }

    @Override
    public void setParameter(String argParameter) {
        super.setParameter(argParameter);
        // Clearing the cached class makes the next check load the new name.
        _type = null;
    }
}
