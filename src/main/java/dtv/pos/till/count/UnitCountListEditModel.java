package dtv.pos.till.count;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit Count List Edit model
 * 
 */
@SuppressWarnings("serial")
public class UnitCountListEditModel extends BasicListEditModel {

    /** The list of tender count objects. */
    private List<ICountable> _countables = new ArrayList<>();

    /**
     * Instantiates a new unit count list edit model.
     *
     */
    public UnitCountListEditModel() {
    }

    /**
     * Gets the items.
     *
     * @return the items
     */
    public List<ICountable> getItems() {
        return _countables;
    }

    /**
     * Sets the items.
     *
     * @param argItems the new items
     */
    public void setItems(List<ICountable> argItems) {
        // Keeps the caller's list itself, so later changes to that list show up here.
        this._countables = argItems;
        updateListItems();
    }

    /**
     * Updates the list data model and selects the last item.
     */
    public void updateListItems() {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(_countables);
                // Selects the last entry so the newest unit stays selected. An empty list leaves
                // the selection unchanged.
                if (!_countables.isEmpty()) {
                    getSelectionModel().setSelection((_countables.size() - 1));
                }
            }
        });
    }

}
