/*
 * Models one button in an item matrix tree: a button carries an item id, a hierarchy id or just a
 * description, links to its parent, and keeps a sorted collection of the item nodes beneath it.
 * markItemAddition walks up the parent chain, so an added item is recorded in each ancestor's
 * collection as well as its own. isDisplayable and getItemCount read from that collection. equals
 * and hashCode treat buttons as the same when they share either id or, when both lack ids, share a
 * description.
 */
package dtv.pos.itemmatrix;

import dtv.pos.itemmatrix.common.IItemMatrixButton;
import dtv.pos.itemmatrix.common.ItemMatrixConstants;
import dtv.util.tree.INode;

public class ItemMatrixButton implements IItemMatrixButton
{
    String levelCode_;
    String itemId_;
    String hierarchyId_;
    String description_;
    int matrixSortOrder_;
    ItemMatrixConstants.ButtonColor color_;
    IItemMatrixButton parent_;

    public ItemMatrixButton(String description) {
        this();
        description_ = description;
    }

    public ItemMatrixButton() {

    }

    /**
     * The match is on the other button's hierarchy id or item id alone, so a button with hierarchy
     * id "H" equals any button with "H" whatever their item ids. The description decides only when
     * neither button has either id.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ItemMatrixButton) {
            ItemMatrixButton castedObject = (ItemMatrixButton) obj;
            if ((castedObject.getHierarchyId() != null &&
                    castedObject.getHierarchyId().equals(
                            this.getHierarchyId()))
                    || (castedObject.getItemId() != null &&
                    castedObject.getItemId().equals(this.getItemId()))
                    || (castedObject.getDescription() != null &&
                    castedObject.getDescription().equals(this.getDescription()) &&
                    castedObject.getItemId() == null &&
                    castedObject.getHierarchyId() == null &&
                    this.getItemId() == null &&
                    this.getHierarchyId() == null)) {
                return true;
            }
        }
        return false;
    }

    public ItemMatrixConstants.ButtonColor getBackgroundColor() {
        return color_;
    }

    public String getDescription() {
        return description_;
    }

    public String getHierarchyId() {
        return hierarchyId_;
    }

    /**
     * Filled by markItemAddition, so it holds items added under this button and, through the
     * parent chain, items added under its descendants.
     */
    ItemMatrixChildrenCollection itemsContained_ = new ItemMatrixChildrenCollection();

    public int getItemCount() {
        return itemsContained_.size();
    }

    public String getItemId() {
        return itemId_;
    }

    public ItemMatrixChildrenCollection getItemsContained() {
        return itemsContained_;
    }

    public String getLevelCode() {
        return levelCode_;
    }

    public int getMatrixSortOrder() {
        return matrixSortOrder_;
    }

    public IItemMatrixButton getParent() {
        return parent_;
    }

    /**
     * Buttons with a hierarchy id or item id all hash to 0, since equals may match them on either
     * id. Buttons without ids hash by description, else 0.
     */
    public int hashCode() {
        return (hierarchyId_ != null || itemId_ != null) ? 0 :
                (description_ != null ? description_.hashCode() : 0);
    }

    /**
     * True for a button that is an item itself or has at least one contained item, so an empty
     * hierarchy button is not displayable.
     */
    public boolean isDisplayable() {
        if (getItemId() != null || itemsContained_.size() > 0) {
            return true;
        }
        return false;
    }

    public void markItemAddition(INode<IItemMatrixButton> argItem) {
        // The parent records the node first, so in a chain of ItemMatrixButtons the node reaches
        // the root before it reaches this button's collection.
        if (getParent() != null) {
            getParent().markItemAddition(argItem);
        }
        itemsContained_.addChild(argItem);
    }

    public void setBackgroundColor(ItemMatrixConstants.ButtonColor argColor) {
        color_ = argColor;
    }

    public void setDescription(String argDescription) {
        description_ = argDescription;
    }

    public void setHierarchyId(String argHierarchyId) {
        hierarchyId_ = argHierarchyId;
    }

    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    public void setLevelCode(String argLevelCode) {
        levelCode_ = argLevelCode;
    }

    public void setMatrixSortOrder(int argSortOrder) {
        matrixSortOrder_ = argSortOrder;
    }

    public void setParent(IItemMatrixButton argParent) {
        parent_ = argParent;
    }

    /**
     * Prints only the fields that are set, below a separator line.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("###############\n");
        if (getItemId() != null) buff.append("ItemId: " + getItemId() + "\n");
        if (getHierarchyId() != null) buff.append("HierarchyId: " + getHierarchyId() + "\n");
        if (getDescription() != null) buff.append("Description: " + getDescription() + "\n");
        if (getLevelCode() != null) buff.append("LevelCode: " + getLevelCode() + "\n");
        if (getBackgroundColor() != null) buff.append("BackgroundColor: " +
                getBackgroundColor().color + "\n");
        return buff.toString();
    }

}
