package dtv.pos.framework.ui.model;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.ui.UIModelChangeType;
import dtv.ui.IDataAccessModifier;
import dtv.ui.model.DefaultCombinedListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of elements with their selection, used as the value of list fields and as the content of
 * list views. Emptying it with {@link #clearModel()} posts {@link UIModelChangeType#CLEARED}.
 */
public class DefaultListInputModel extends DefaultCombinedListModel<Object> {

    /** Posts the events of this model. */
    protected final Eventor events_ = new DefaultEventor(this);

    /** Makes an empty list. */
    public DefaultListInputModel() {
        super();
    }

    /**
     * Makes a list of elements, each wrapped by a data access modifier.
     * @param argElements the elements
     * @param argModifier wraps each element for display
     */
    public DefaultListInputModel(Object[] argElements, IDataAccessModifier argModifier) {
        super();
        List<Object> elements = new ArrayList<>();
        if (argElements != null) {
            for (Object e : argElements) {
                elements.add((argModifier == null) ? e : argModifier.wrap(e));
            }
        }
        getModel().setElements(elements);
    }

    /** Removes every element and the selection, and tells the listeners. */
    public void clearModel() {
        clear();
        events_.post(UIModelChangeType.CLEARED, this);
    }

    /** @return the selected elements as an array (empty when none is selected) */
    public Object getUserInput() {
        return getSelectedElements().toArray();
    }
}
