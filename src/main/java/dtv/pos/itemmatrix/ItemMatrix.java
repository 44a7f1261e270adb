/*
 * Holds a grid of item matrix buttons sized by width and height. The button list is created on
 * first read or add. setButtons accepts only a list that fits width times height, so set the
 * dimensions before calling it.
 */
package dtv.pos.itemmatrix;

import dtv.pos.itemmatrix.common.IItemMatrix;
import dtv.pos.itemmatrix.common.IItemMatrixButton;

import java.util.ArrayList;
import java.util.List;

public class ItemMatrix implements IItemMatrix {
    private List<IItemMatrixButton> buttons;
    private int width;
    private int height;

    @Override
    public List<IItemMatrixButton> getButtons() {
        if (buttons == null) {
            buttons = new ArrayList<>();
        }
        return buttons;
    }

    @Override
    public boolean setButtons(List<IItemMatrixButton> argButtons) {
        // A null list, or one larger than the grid (for example 13 buttons on a 3 by 4 grid),
        // leaves an empty list in place and returns false.
        if (argButtons == null || argButtons.size() > (width * height)) {
            buttons = new ArrayList<>();
            return false;
        } else {
            buttons = argButtons;
            return true;
        }

    }

    @Override
    public boolean addButton(IItemMatrixButton argButton) {
        if (buttons == null) {
            buttons = new ArrayList<>();
        }
        return buttons.add(argButton);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int argWidth) {
        this.width = argWidth;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int argHeight) {
        this.height = argHeight;
    }
}
