package dtv.pos.itemmatrix.common;

import java.util.List;

/**
 * Describes basic functionality of an item matrix panel.
 * 
 */
public interface IItemMatrix {
    /**
     * Adds a button to the list of those contained by this matrix.
     * 
     * @param argMatrixButton - The button to add
     * @return true if the button is successfully added and the matrix's size is updated appropriately
     */
    public boolean addButton(IItemMatrixButton argMatrixButton);

    /**
     * Returns the buttons contained in this matrix
     * 
     * @return The buttons in this matrix
     */
    public List<IItemMatrixButton> getButtons();

    /**
     * Returns the height of this matrix (in buttons)
     * 
     * @return The height of this matrix
     */
    public int getHeight();

    /**
     * Returns the width of this matrix (in buttons)
     * 
     * @return The width of this matrix
     */
    public int getWidth();

    /**
     * Sets all buttons for this matrix.
     * 
     * @param argButtons - List of buttons to set for this matrix
     * @return true if all buttons are set properly
     */
    public boolean setButtons(List<IItemMatrixButton> argButtons);

    /**
     * Sets the height (in buttons) for this matrix
     * 
     * @param argHeight - The height to set
     */
    public void setHeight(int argHeight);

    /**
     * Sets the width (in buttons) for this matrix
     * 
     * @param argWidth - The width to set
     */
    public void setWidth(int argWidth);
}
