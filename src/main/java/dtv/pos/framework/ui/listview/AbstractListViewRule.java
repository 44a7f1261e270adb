package dtv.pos.framework.ui.listview;

/**
 * Decides whether a list element is drawn by the view element it is configured on.
 */
public abstract class AbstractListViewRule {

    private String _parameter;

    /**
     * @param argData the list element
     * @return true when the element is drawn by the view element
     */
    public abstract boolean checkListViewRule(Object argData);

    /** @return the configured parameter, or null */
    public String getParameter() {
        return _parameter;
    }

    /** @param argParameter the configured parameter */
    public void setParameter(String argParameter) {
        _parameter = argParameter;
    }
}
