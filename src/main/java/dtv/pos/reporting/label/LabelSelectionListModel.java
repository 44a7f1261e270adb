package dtv.pos.reporting.label;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Model the holds the list of items for label printing.
 */
public class LabelSelectionListModel extends BasicListEditModel {

    //List of items passed for labeling
    private final List<LabelItem> _items = new ArrayList<>();

    /**
     * Adds item for model. This will initialize but not update the model.
     * @param argItem label item
     */
    public void addItem(LabelItem argItem) {
        // Only stores the item. The list shows it after updateListItems runs.
        _items.add(argItem);
    }

    /**
     * Gets list of all items associated to this model.
     * @return List of items selected for label printing
     */
    public List<LabelItem> getItems() {
        // Returns the backing list itself, so changes made through it appear at the next
        // updateListItems.
        return _items;
    }

    /**
     * Updates the models collection with the stored items.
     */
    public void updateListItems() {
        // _items is read when the runnable runs, so items added before then are included.
        UIServices.invoke(new Runnable() {

            @Override
            public void run() {
                // An empty list clears the model. Otherwise the elements are replaced, and the
                // first one is selected only if nothing is selected, so an existing selection is
                // kept.
                if (_items != null && !_items.isEmpty()) {
                    getModel().setElements(_items);
                    if (getSelectionModel().isSelectionEmpty()) {
                        getSelectionModel().selectFirst();
                    }
                } else {
                    clearModel();
                }
            }
        });
    }

}
