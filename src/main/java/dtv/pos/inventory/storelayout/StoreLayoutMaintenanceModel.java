package dtv.pos.inventory.storelayout;

import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class that holds all information about the selected inventory bucket and the count sections
 * of that inventory bucket.
 * 
 */
public class StoreLayoutMaintenanceModel extends BasicListEditModel {

    /** Bean property name for the INVENTORY_BUCKET_ID_FIELD property */
    private static final String INVENTORY_BUCKET_ID_FIELD = "inventoryBucketId";

    /** Bean property name for the INVENTORY_BUCKET_NAME_FIELD property */
    private static final String INVENTORY_BUCKET_NAME_FIELD = "inventoryBucketName";

    /** Current Inventory Bucket Id */
    private String _inventoryBucketId;

    /** Current Inventory Bucket Name */
    private String _inventoryBucketName;

    /** Current Inventory Location Id */
    private String _inventoryLocationId;

    /** Current Inventory Location Name */
    private String _inventoryLocationName;

    /** List of Inventory Count Section Models to be displayed */
    private final List<IInventoryCountSection> countSections_ = new ArrayList<>();

    /** List of Inventory Count Section Models that have been deleted from this model */
    private final List<IInventoryCountSection> deletedSections_ = new ArrayList<>();

    /** List of Inventory Count Section Models that have been added to this model */
    private final List<IInventoryCountSection> newSections_ = new ArrayList<>();

    /** Boolean indicator if a change to the Inventory Count Sections has occurred */
    private boolean _changeOccurred = false;

    /**
     * Constructs a {@code StoreLayoutMaintenanceModel}.
     */
    public StoreLayoutMaintenanceModel() {
        // Create model fields.
        addField(INVENTORY_BUCKET_ID_FIELD, String.class);
        addField(INVENTORY_BUCKET_NAME_FIELD, String.class);
        // These literal names must match the getters below, just as the bucket field constants do.
        addField("inventoryLocationId", String.class);
        addField("inventoryLocationName", String.class);
        initializeFieldState();
    }

    /**
     * Adds the specified section to the list of sections which correspond to the currently selected
     * category level value.
     * 
     * @param argSection The new tab section that the user requested to be added.
     */
    public void addCountSection(IInventoryCountSection argSection) {
        // Always refreshes the displayed list after adding.
        addCountSection(argSection, true);
    }

    /**
     * Adds the specified section detail to the layout of the specified section.
     * 
     * @param argSection The section to be updated.
     * @param argSectionDetail The new section detail for the specified section.
     */
    public void addCountSectionDetail(IInventoryCountSection argSection,
            IInventoryCountSectionDetail argSectionDetail) {
        // After the refresh, the parent section is selected, not the new detail.
        _changeOccurred = true;
        argSection.addInventoryCountSectionDetail(argSectionDetail);
        updateListItems(argSection);
    }

    /**
     * Returns the current list of InventoryCountSection objects represented by this model.
     * 
     * @return The current list of InventoryCountSection objects represented by this model.
     */
    public List<IInventoryCountSection> getCountSections() {
        // Returns the live list. Changes made through it skip _changeOccurred and the sort-order
        // renumbering.
        return countSections_;
    }

    /**
     * Returns the inventory bucket id represented by this model.
     * 
     * @return The inventory bucket id represented by this model.
     */
    public String getInventoryBucketId() {
        return _inventoryBucketId;
    }

    /**
     * Returns the inventory bucket name represented by this model.
     * 
     * @return The inventory bucket name represented by this model.
     */
    public String getInventoryBucketName() {
        return _inventoryBucketName;
    }

    /**
     * Returns the inventory location id represented by this model.
     * 
     * @return The inventory location id represented by this model.
     */
    public String getInventoryLocationId() {
        return _inventoryLocationId;
    }

    /**
     * Returns the inventory location name represented by this model.
     * 
     * @return The inventory location name represented by this model.
     */
    public String getInventoryLocationName() {
        return _inventoryLocationName;
    }

    /**
     * Gets all count sections to be persisted from this model.
     * <p>
     * NOTE: This list will be the list of all current sections plus the list of any deleted
     * sections that no longer exist in this model.
     * 
     * @return All count sections to be persisted.
     */
    public List<IInventoryCountSection> getSectionsToPersist() {
        List<IInventoryCountSection> sectionsToPersist = new ArrayList<>();
        // Example: 3 current sections and 1 deleted section give 4 items, with the deleted one
        // first. newSections_ is not read here, so new sections are saved only through
        // countSections_. A new section that is then removed appears in neither list.
        sectionsToPersist.addAll(deletedSections_);
        sectionsToPersist.addAll(countSections_);
        return sectionsToPersist;
    }

    /**
     * Returns true if a change occurs to the Inventory Count Layout.
     * 
     * @return Boolean indicator if a change to the Inventory Count Layout has been changed.
     */
    public boolean hasLayoutChanged() {
        return _changeOccurred;
    }

    /**
     * Method used to move a section down in the inventory count layout.
     * 
     * @param argSection The section being moved.
     */
    public void moveCountSectionDown(IInventoryCountSection argSection) {
        // argSection must be in the list. Otherwise indexOf gives -1, newIndex becomes 0, and
        // remove(-1) throws.
        int currentIndex = countSections_.indexOf(argSection);
        // Example: moving B down in [A, B, C] moves it from index 1 to 2, giving [A, C, B] with
        // sort orders 1, 2, 3. The last section does not move.
        int newIndex = currentIndex + 1;
        if (newIndex < countSections_.size()) {
            _changeOccurred = true;
            countSections_.remove(currentIndex);
            countSections_.add(newIndex, argSection);
            updateSectionNumbers();
            updateListItems(argSection);
        }
    }

    /**
     * Method used to move a section up in the inventory count layout.
     * 
     * @param argSection The section being moved.
     */
    public void moveCountSectionUp(IInventoryCountSection argSection) {
        // The first section does not move. A section not in the list gives newIndex -2, so nothing
        // changes.
        int currentIndex = countSections_.indexOf(argSection);
        int newIndex = currentIndex - 1;
        if (newIndex >= 0) {
            _changeOccurred = true;
            countSections_.remove(currentIndex);
            countSections_.add(newIndex, argSection);
            updateSectionNumbers();
            updateListItems(argSection);
        }
    }

    /**
     * Removes the specified section from the list of sections which correspond to the currently
     * selected category level value.
     * 
     * @param argSection The section being removed.
     */
    public void removeCountSection(IInventoryCountSection argSection) {
        // The section always leaves the displayed list. Only a section already stored is tracked
        // for deletion. A new one simply drops out and is never saved.
        countSections_.remove(argSection);
        _changeOccurred = true;
        // Sections and details must be IDataModelImpl instances; any other type throws a
        // ClassCastException here.
        if (!DaoState.isNew(((IDataModelImpl) argSection).getDAO())) {
            deletedSections_.add(argSection);
            ((IDataModelImpl) argSection).getDAO().setObjectState(DaoState.DELETED.intVal());
            // The section's details are marked deleted along with it.
            for (IInventoryCountSectionDetail detail : argSection.getSectionDetails()) {
                ((IDataModelImpl) detail).getDAO().setObjectState(DaoState.DELETED.intVal());
            }
        }
        updateSectionNumbers();
        // Passing null keeps the current selection if there is one, or else selects the first
        // item.
        updateListItems(null);
    }

    /**
     * Removes the specified section detail from the list of section details in its parent section.
     * 
     * @param argSectionDetail The section detail being removed.
     */
    public void removeCountSectionDetail(IInventoryCountSectionDetail argSectionDetail) {
        _changeOccurred = true;
        // The detail must have its parent section set; a null parent throws here.
        IInventoryCountSection section = argSectionDetail.getParentSection();
        section.removeInventoryCountSectionDetail(argSectionDetail);
        updateListItems(section);
    }

    /**
     * Sets the current list of InventoryCountSection objects.
     * 
     * @param argSections The list of InventoryCountSection objects to store in this model.
     */
    public void setCountSections(List<IInventoryCountSection> argSections) {
        // The sections are copied into the model's own list, so later changes to argSections do
        // not reach it. A null argument just clears the list. Loading does not set _changeOccurred
        // and does not reset the deleted or new lists.
        if (argSections != null) {
            countSections_.clear();
            countSections_.addAll(argSections);
        } else {
            countSections_.clear();
        }
        updateListItems(null);
    }

    /**
     * Sets the inventory bucket id for this model.
     * 
     * @param argInventoryBucketId This inventory bucket id will be stored in this model.
     */
    public void setInventoryBucketId(String argInventoryBucketId) {
        _inventoryBucketId = argInventoryBucketId;
    }

    /**
     * Sets the inventory bucket name for this model.
     * 
     * @param argInventoryBucketName This inventory bucket name will be stored in this model.
     */
    public void setInventoryBucketName(String argInventoryBucketName) {
        _inventoryBucketName = argInventoryBucketName;
    }

    /**
     * Sets the inventory location id for this model.
     * 
     * @param argInventoryLocationId This inventory location id will be stored in this model.
     */
    public void setInventoryLocationId(String argInventoryLocationId) {
        _inventoryLocationId = argInventoryLocationId;
    }

    /**
     * Sets the inventory location name for this model.
     * 
     * @param argInventoryLocationName This inventory location name will be stored in this model.
     */
    public void setInventoryLocationName(String argInventoryLocationName) {
        _inventoryLocationName = argInventoryLocationName;
    }

    /**
     * Updates the list of model items to correspond to the current count sections.
     * 
     * @param argItemToSelect Item to be selected in the updated model. If
     *            null, this method will attempt to select the first item in the resulting list.
     */
    public void updateListItems(IDataModel argItemToSelect) {
        // The element list is built on the calling thread, so it reflects the sections as they are
        // at call time. Only applying it is handed to UIServices.
        List<IDataModel> elements = buildElementList(countSections_);
        ListUpdater updater = new ListUpdater(elements, argItemToSelect);
        UIServices.invoke(updater);
    }

    /**
     * Adds the specified section to the list of sections which correspond to the currently selected
     * category level value.
     * 
     * @param argSection The new tab section that the user requested to be added.
     * @param argUpdate Indicates whether lists of items being used should be updated.
     */
    protected void addCountSection(IInventoryCountSection argSection, boolean argUpdate) {
        _changeOccurred = true;
        countSections_.add(argSection);
        newSections_.add(argSection);
        // Sort orders are kept as 1..n, so the appended section takes the new size. Example: with
        // 3 sections, the added one gets 4.
        argSection.setSortOrder(countSections_.size());
        // Passing false lets a caller add several sections and refresh the list once.
        if (argUpdate) {
            updateListItems(null);
        }
    }

    /**
     * Helper method to build element list that contains all of the nested section items for
     * display.
     * 
     * @param argSections The current section data that requires representation in the form of an
     *            element list.
     * @return Element list derived from the passed in argSections.
     */
    protected List<IDataModel> buildElementList(List<IInventoryCountSection> argSections) {
        // Flattened so that each section is followed directly by its details. Example: S1, D1a,
        // D1b, S2.
        List<IDataModel> elements = new ArrayList<>();
        for (IInventoryCountSection section : argSections) {
            elements.add(section);
            for (IInventoryCountSectionDetail sectionDetail : section.getSectionDetails()) {
                elements.add(sectionDetail);
            }
        }
        return elements;
    }

    /**
     * Helper method to update the sort order of the custom tab sections to reflect the most
     * up-to-date location for each.
     */
    protected void updateSectionNumbers() {
        // Numbers run from 1 in list order and are rewritten for every section.
        int i = 1;
        for (IInventoryCountSection section : countSections_) {
            section.setSortOrder(i++);
        }
    }

    /**
     * ListUpdater updates the current list and selects the item specified.
     * 
     */
    private class ListUpdater implements Runnable {

        private final List<IDataModel> elements_;

        private final IDataModel itemToSelect_;

        /**
         * Creates a list updater with specified element list and item to select.
         * 
         * @param argElements The elements to show in the list.
         * @param argItemToSelect The item to select, or null to select the first item.
         */
        public ListUpdater(List<IDataModel> argElements, IDataModel argItemToSelect) {
            elements_ = argElements;
            itemToSelect_ = argItemToSelect;
        }

        @Override
        public void run() {
            // The elements are replaced first, so the index found below refers to the new list.
            getModel().setElements(elements_);
            if (itemToSelect_ != null) {
                int indexToSelect = elements_.indexOf(itemToSelect_);
                // An item no longer in the list leaves the selection as it was.
                if (indexToSelect >= 0) {
                    getSelectionModel().setSelectionInterval(indexToSelect, indexToSelect);
                }
            } else if (getSelectionModel().isSelectionEmpty()) {
                getSelectionModel().selectFirst();
            }
        }
    }
}
