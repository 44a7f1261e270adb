package dtv.pos.till.count;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;

import java.util.List;

/**
 * List model of countables for denomination entry, keeping one countable selected.
 */
public class DenominationCountListEditModel
    extends DefaultListInputModel {

    private List<ICountable> _countables;

    public DenominationCountListEditModel(List<ICountable> argCountables, ICountable argCurrentCountable) {
        super();
        setItems(argCountables, argCurrentCountable);
    }

    /**
     * @return Returns the countables.
     */
    public List<ICountable> getItems() {
        return _countables;
    }

    /**
     * @param argItems The items to set.
     */
    public void setItems(List<ICountable> argItems, ICountable argCurrentCountable) {
        // The list is stored by reference, so later changes to the caller's list appear on the
        // next refresh.
        _countables = argItems;
        updateListItems(argCurrentCountable);
    }

    /**
     * Refreshes the list elements and selects the current countable.
     */
    public void updateListItems(ICountable argCurrentCountable) {
        // Computed before the hand-off so the runnable captures a fixed value. indexOf gives -1 if
        // the countable is not in the list.
        final int selectionIndex;
        if (argCurrentCountable != null) {
            // Use the current countable item to get the object from the list and return its index.
            selectionIndex = _countables.indexOf(argCurrentCountable);
        }
        else {
            // No current countable selected, so default to the first element
            selectionIndex = 0;
        }

        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // Elements are set before the selection so the index refers to the new list.
                getModel().setElements(_countables);

                // Select the current countable.
                getSelectionModel().setSelection(selectionIndex);
            }
        });
    }
}
