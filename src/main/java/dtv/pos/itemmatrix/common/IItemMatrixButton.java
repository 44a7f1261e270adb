package dtv.pos.itemmatrix.common;

import dtv.pos.itemmatrix.ItemMatrixChildrenCollection;
import dtv.util.tree.INode;

/**
 * A button in the item matrix, either a category holding further buttons or a single item. Buttons
 * link to their container through getParent/setParent and so form a tree; top-level buttons have a
 * null parent.
 */
public interface IItemMatrixButton {

    /**
     * Get the number of items contained in this button
     * @return The number of items contained in this button.
     */
    public int getItemCount();

    /**
     * Returns the matrix button which contains this button.
     *
     * @return The matrix button containing this button, or
     * null if this button is at the top level.
     */
    public IItemMatrixButton getParent();

    /**
     * Returns the collection of entries held beneath this button.
     */
    public ItemMatrixChildrenCollection getItemsContained();

    /**
     * Records that a node was added beneath this button. The node is typed on IItemMatrixButton,
     * so it carries another matrix button.
     */
    public void markItemAddition(INode<IItemMatrixButton> argNode);

    /**
     * Sets the button which contains this button.
     *
     * @param argParent The parent matrix button to set for this button
     */
    public void setParent(IItemMatrixButton argParent);

    /**
     * Gets the color to set this button's background to when displayed.
     *
     * @return The background color for this button
     */
    public ItemMatrixConstants.ButtonColor getBackgroundColor();

    /**
     * Common description (used as button label) for this button.
     *
     * @return The common description of the item(s) represented by this button or the title of the category this button represents
     */
    public String getDescription();

    /**
     * ID for this button in the item hierarchy
     *
     * @return The ID for this button in the item hierarchy
     */
    public String getHierarchyId();

    /**
     * For an item-level button, the ID of the item this button represents
     *
     * @return The item ID if this button is at the item level, or null otherwise
     */
    public String getItemId();

    /**
     * The level code in the owner hierarchy that this button represents
     *
     * @return The level code of this button
     */
    public String getLevelCode();

    /**
     * Accessor for the matrix sorting order
     *
     * @return The sorting order
     */
    public int getMatrixSortOrder();

    /**
     * Determines whether or not this button is displayable
     *
     * @return true if the button is displayable
     */
    public boolean isDisplayable();

    /**
     * Sets the button's background color
     *
     * @param argBackgroundColor - The background color
     */
    void setBackgroundColor(ItemMatrixConstants.ButtonColor argBackgroundColor);

    /**
     * Sets the description for this button
     *
     * @param argDescription - The button's description
     */
    void setDescription(String argDescription);

    /**
     * Sets the ID of the hierarchy node that this button represents
     *
     * @param hierarchyId The ID for the hierarchy node to set for this button
     */
    void setHierarchyId(String hierarchyId);

    /**
     * Sets the item ID for this button
     *
     * @param itemId The item ID to set for this button
     */
    void setItemId(String itemId);

    /**
     * Sets the level code for the hierarchy node that this button represents
     *
     * @param argLevelCode The level code of this button
     */
    void setLevelCode(String argLevelCode);

    /**
     * Accessor for the button's matrix sorting order
     *
     * @param argMatrixSortOrder The matrix sorting order
     */
    void setMatrixSortOrder(int argMatrixSortOrder);
}
