/*
 * List edit model that holds drill-down items for display. Each call to setSelectableItems stores
 * the list and passes a SelectItem runnable to UIServices.invoke. That runnable loads the items
 * into the list model and sets single selection. Both constructors go through setSelectableItems,
 * so this refresh also runs on construction, with a null list from the no-argument constructor.
 */
package dtv.pos.reporting.drilldown.model;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.ui.model.IListSelectionModel;

import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Edit model representing a selection list edit model.
 */
public class ItemDrillDownSelectionModel extends BasicListEditModel {

    private List<IDrillDownItem> selectableItems_ = null;

    /**
     * Constructor
     */
    public ItemDrillDownSelectionModel() {
        this(null);
    }

    public ItemDrillDownSelectionModel(List<IDrillDownItem> argResultList) {
        setSelectableItems(argResultList);
    }

    public List<IDrillDownItem> getSelectableItems() {
        return selectableItems_;
    }

    /**
     * Sets the selectable items and refreshes the list model with them.
     * 
     * @param argSelectableItems List<IDrillDownItem>
     */
    public void setSelectableItems(List<IDrillDownItem> argSelectableItems) {
        selectableItems_ = argSelectableItems;
        UIServices.invoke(doSelection());
    }

    /**
     * Subclasses can override this to supply a different refresh runnable.
     */
    protected Runnable doSelection() {
        return new SelectItem();
    }

    protected class SelectItem implements Runnable {
        public SelectItem() {
            super();
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Runnable.run()
         */
        @Override
        public void run() {
            // The field is read when the runnable runs, so the list set most recently is the one
            // loaded.
            getModel().setElements(getSelectableItems());
            IListSelectionModel sm = getSelectionModel();
            // Single selection is set again on every refresh.
            sm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }
}
