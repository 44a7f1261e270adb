package dtv.pos.iframework.ui;

import dtv.pos.common.ViewElementType;

/**
 * Names how the elements of a list are drawn: the view element type whose configured list view
 * (columns and cell data handlers) renders them.
 */
public class RendererDef {

    private final ViewElementType _viewElementType;
    private final String _listViewName;

    /**
     * @param argViewElementType the view element type
     */
    public RendererDef(ViewElementType argViewElementType) {
        _viewElementType = argViewElementType;
        _listViewName = (argViewElementType == null) ? null : argViewElementType.name();
    }

    /**
     * Names a list view of the list view configuration directly (list prompts and list models name
     * list views that are no view element type).
     * @param argListViewName the name of the list view
     */
    public RendererDef(String argListViewName) {
        ViewElementType type = null;
        if (argListViewName != null) {
            for (ViewElementType t : ViewElementType.values()) {
                if (t.name().equalsIgnoreCase(argListViewName)) {
                    type = t;
                }
            }
        }
        _viewElementType = type;
        _listViewName = argListViewName;
    }

    /** @return the name of the list view in the list view configuration, or null */
    public String getListViewName() {
        return _listViewName;
    }

    /** @return the view element type */
    public ViewElementType getViewElementType() {
        return _viewElementType;
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof RendererDef)
                && java.util.Objects.equals(_listViewName, ((RendererDef) argOther)._listViewName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(_listViewName);
    }

    @Override
    public String toString() {
        return "RendererDef[" + _listViewName + "]";
    }
}
