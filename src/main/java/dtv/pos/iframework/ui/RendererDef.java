package dtv.pos.iframework.ui;

import dtv.pos.common.ViewElementType;

/**
 * Names how the elements of a list are drawn: the view element type whose configured list view
 * (columns and cell data handlers) renders them.
 */
public class RendererDef {

    private final ViewElementType _viewElementType;

    /**
     * @param argViewElementType the view element type
     */
    public RendererDef(ViewElementType argViewElementType) {
        _viewElementType = argViewElementType;
    }

    /** @return the view element type */
    public ViewElementType getViewElementType() {
        return _viewElementType;
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof RendererDef)
                && java.util.Objects.equals(_viewElementType, ((RendererDef) argOther)._viewElementType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(_viewElementType);
    }

    @Override
    public String toString() {
        return "RendererDef[" + _viewElementType + "]";
    }
}
