package dtv.pos.inventory.count;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@code CycleCountItemsModel} contains various information regarding the
 * items that were projected for a cycle count along with the results of the
 * actual count process.
 *
 */
public class CycleCountItemsModel extends BasicListEditModel {

    private static final String COUNT_NUMBER_FIELD = "countNumber";
    private static final String COUNT_DESCRIPTION_FIELD = "countDescription";

    // list contents
    private String _countNumber;
    private String _countDescription;
    /**
     * The getter returns this list itself. Changes made through that list reach the view only on
     * the next add or remove.
     */
    private final List<ICountDetailData> _countDetailData = new ArrayList<ICountDetailData>();

    /**
     * Construct the {@code CycleCountItemsModel}.
     * 
     * @param argCountNumber
     *            identifier for the parent count
     * @param argCountDescription
     *            description of the parent count
     */
    @SuppressWarnings({ "boxing", "unchecked" })
    public CycleCountItemsModel(String argCountNumber, String argCountDescription) {
        setCountNumber(argCountNumber);
        setCountDescription(argCountDescription);

        // add the top level fields
        addField(COUNT_NUMBER_FIELD, String.class);
        addField(COUNT_DESCRIPTION_FIELD, String.class);

        initializeFieldState();
    }

    /**
     * Add an item to the cycle count list.
     * 
     * @param argItem
     */
    public void addCycleCountItem(ICountDetailData argItem) {
        // Every add refreshes the whole view list. Duplicates are allowed, since the backing list
        // is a plain ArrayList.
        _countDetailData.add(argItem);
        updateListItems();
    }

    /**
     * Retrieve the inventory count's description.
     * 
     * @return the the inventory count's description
     */
    public String getCountDescription() {
        return _countDescription;
    }

    /**
     * Retrieve the inventory count number this cycle count was tied to.
     * 
     * @return the the inventory count number this cycle count was tied to
     */
    public String getCountNumber() {
        return _countNumber;
    }

    /**
     * Retrieve the cycle count items associated with this inventory count.
     * 
     * @return the the cycle count items associated with this inventory count
     */
    public List<ICountDetailData> getCycleCountItems() {
        return _countDetailData;
    }

    /**
     * Remove an item from the cycle count list.
     * 
     * @param argItem
     */
    public void removeCycleCountItem(ICountDetailData argItem) {
        // Only the first equal entry is removed. Removing an item that is absent still refreshes
        // the view.
        _countDetailData.remove(argItem);
        updateListItems();
    }

    /**
     * Assign the inventory count's description.
     * 
     * @param argCountDescription
     *            the inventory count's description to set
     */
    public void setCountDescription(String argCountDescription) {
        _countDescription = argCountDescription;
    }

    /**
     * Assign the inventory count number this cycle count was tied to.
     * 
     * @param argCountNumber
     *            the inventory count number this cycle count was tied to to set
     */
    public void setCountNumber(String argCountNumber) {
        _countNumber = argCountNumber;
    }

    /**
     * Update all of the list items that are part of this model.
     */
    protected void updateListItems() {
        // The list is copied before the hand-off, so the UI task sees a fixed snapshot even if
        // items change afterwards.
        final List<Object> elements = new ArrayList<Object>(_countDetailData);

        // Both the model update and the selection update are handed to UIServices.invoke together.
        // The first row is selected only when nothing is selected and the list is not empty, so an
        // existing selection is kept.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(elements);

                if (getSelectionModel().isSelectionEmpty() && !elements.isEmpty()) {
                    getSelectionModel().selectFirst();
                }
            }
        });
    }
}
