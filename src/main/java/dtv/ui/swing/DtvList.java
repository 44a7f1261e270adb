package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.model.ICombinedListModel;

import javax.swing.JList;

/**
 * A list whose look comes from the property set of its component id, over a combined list model.
 *
 * @param <T> the element type
 */
public class DtvList<T> extends JList<T> implements IComponent {
    private static final long serialVersionUID = 1L;

    public static final ComponentID DEFAULT_ID = new ComponentID("LIST");
    /** A list made for touch screens. */
    public static final ComponentID TOUCH_READY_LIST_ID = new ComponentID("TOUCH_READY_LIST");

    private final ComponentPropertySet _propertySet;

    /** An empty list of the default look. */
    public DtvList() {
        this(DEFAULT_ID, null);
    }

    /**
     * @param argId the kind of list
     * @param argModel the elements and selection; may be null
     */
    public DtvList(ComponentID argId, ICombinedListModel<T> argModel) {
        _propertySet = new ComponentPropertySet(DtvUIManager.getPropertySet(argId));
        if (argModel != null) {
            setModel(argModel.getModel());
            setSelectionModel(argModel.getSelectionModel());
        }
    }

    /** {@inheritDoc} */
    @Override
    public ComponentPropertySet getPropertySet() {
        return _propertySet;
    }
}
