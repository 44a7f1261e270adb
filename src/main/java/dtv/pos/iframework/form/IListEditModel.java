package dtv.pos.iframework.form;

import dtv.ui.model.ICombinedListModel;

/**
 * An edit model that is also a list with a selection.
 * @param <T> the type of the elements
 */
public interface IListEditModel<T> extends IEditModel, ICombinedListModel<T> {

    /** Starts the model after it was made (registers its event handlers). */
    void init();
}
