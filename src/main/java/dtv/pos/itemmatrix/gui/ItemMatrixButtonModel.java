/*
 * Swing button model that wraps one IItemMatrixButton and forwards the color, description,
 * hierarchy ID, item ID and level code to it. While no button is wrapped, as after the no-arg
 * constructor, each getter returns null and each setter does nothing. The op reads the item ID,
 * level code and hierarchy ID from this model when a matrix button is clicked.
 */
package dtv.pos.itemmatrix.gui;

import dtv.pos.itemmatrix.common.IItemMatrixButton;
import dtv.pos.itemmatrix.common.ItemMatrixConstants;
import dtv.ui.model.DtvButtonModel;

public class ItemMatrixButtonModel extends DtvButtonModel {
    private static final long serialVersionUID = 1L;

    private IItemMatrixButton matrixButton;

    public ItemMatrixButtonModel() {
        super();
    }

    public ItemMatrixButtonModel(IItemMatrixButton argButton) {
        // Runs the no-arg constructor first so the base model is set up before the button is
        // stored.
        this();
        matrixButton = argButton;
    }

    public IItemMatrixButton getButton() {
        return matrixButton;
    }

    public ItemMatrixConstants.ButtonColor getButtonColor() {
        // A null wrapped button yields null here instead of throwing.
        return matrixButton != null ? matrixButton.getBackgroundColor() : null;
    }

    public String getDescription() {
        return matrixButton != null ? matrixButton.getDescription() : null;
    }

    public String getHierarchyId() {
        return matrixButton != null ? matrixButton.getHierarchyId() : null;
    }

    public String getItemId() {
        return matrixButton != null ? matrixButton.getItemId() : null;
    }

    public String getLevelCode() {
        return matrixButton != null ? matrixButton.getLevelCode() : null;
    }

    public void setButtonColor(ItemMatrixConstants.ButtonColor argColor) {
        if(matrixButton != null) {
            matrixButton.setBackgroundColor(argColor);
        }
    }

    /**
     * Swaps the wrapped button, so later reads and writes go to the new one. Passing null makes
     * each getter return null again.
     */
    public void setButtonSettings(IItemMatrixButton argButton) {
        matrixButton = argButton;
    }

    public void setDescription(String argDescription) {
        if(matrixButton != null) {
            matrixButton.setDescription(argDescription);
        }
    }

    public void setHierarchyId(String argHierarchyId) {
        if(matrixButton != null) {
            matrixButton.setHierarchyId(argHierarchyId);
        }
    }

    public void setItemId(String argItemId) {
        if(matrixButton != null) {
            matrixButton.setItemId(argItemId);
        }
    }

    public void setLevelCode(String argLevelCode) {
        if(matrixButton != null) {
            matrixButton.setLevelCode(argLevelCode);
        }
    }
}
