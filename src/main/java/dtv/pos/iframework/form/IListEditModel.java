package dtv.pos.iframework.form;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.ui.model.ICombinedListModel;

/**
 * An edit model that is also a list with a selection.
 * @param <T> the type of the elements
 */
public interface IListEditModel<T> extends IEditModel, ICombinedListModel<T> {

    /** Starts the model after it was made (registers its event handlers). */
    void init();

    /**
     * Orders the elements (data models) of the list.
     * @param argComparator the order
     */
    default void setItemSortComparator(Comparator<IDataModel> argComparator) {
        List<T> elements = new ArrayList<>(getModel().getElements());
        elements.sort((argA, argB) -> argComparator.compare((IDataModel) argA, (IDataModel) argB));
        getModel().setElements(elements);
    }
}
