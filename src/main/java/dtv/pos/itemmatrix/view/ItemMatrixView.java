/*
 * Shows the current page of an item matrix as a grid of buttons in a table layout sized from the
 * helper's matrix width and height. setModel takes the ItemMatrixModel out of the form model's
 * edit model and calls updateUI, which passes a Runnable to UIServices.invoke that clears the
 * panel, builds one button per entry of the page's current matrix and places them row by row. Each
 * filled button carries an ACCEPT data action whose data is that button's model. The inner
 * ButtonPanel is the display and focus component, and its setModel goes back to the outer view.
 */
package dtv.pos.itemmatrix.view;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.component.AbstractCustomFormComponent;
import dtv.pos.framework.ui.component.XstButton;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.itemmatrix.ItemMatrixHelper;
import dtv.pos.itemmatrix.common.IItemMatrixButton;
import dtv.pos.itemmatrix.common.IItemMatrixPage;
import dtv.pos.itemmatrix.common.ItemMatrixConstants;
import dtv.pos.itemmatrix.gui.ItemMatrixButtonModel;
import dtv.pos.itemmatrix.gui.ItemMatrixModel;
import dtv.pos.ui.component.PosFormPanel;
import dtv.ui.ComponentID;
import dtv.ui.UIServices;
import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvButton;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.swing.JComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings({"serial"})
public class ItemMatrixView<T extends IFormModel> extends AbstractCustomFormComponent<T> {
    // Panel holding the buttons and standing in as a form component: config and container are
    // null, the init and setConfig calls do nothing, and focus and model calls go to the outer
    // view.
    class ButtonPanel extends PosFormPanel implements IFormComponent<T> {
        private static final long serialVersionUID = 1L;

        @Override
        public IFormComponentConfig getConfig() {
            return null;
        }

        @Override
        public JComponent getContainer() {
            return null;
        }

        @Override
        public JComponent getDisplayComponent() {
            return this;
        }

        @Override
        public JComponent getFocusComponent() {
            return ItemMatrixView.this.getFocusComponent();
        }

        @Override
        public void init(IFormComponentConfig argCfg) {
        }

        @Override
        public void init(ResolvedFieldConfig argFieidDef) {
        }

        @Override
        public void setConfig(IFormComponentConfig argNewValue) {
        }

        @Override
        public void setModel(T argModel) {
            ItemMatrixView.this.setModel(argModel);
        }
    }

    private static final Logger logger_ = LogManager.getLogger(ItemMatrixView.class);

    private final ButtonPanel matrix_;
    private ItemMatrixModel model_ = null;

    @Inject
    private IXstActionFactory _actionFactory;

    @Inject
    private ItemMatrixHelper _matrixHelper;

    public ItemMatrixView() {

        // Injection has to happen before the next lines, because the layout reads _matrixHelper
        // for its size and the field would still be null otherwise.
        InjectionHammer.forceAtInjectProcessing(this);

        matrix_ = new ButtonPanel();
        TableLayout layout = new TableLayout(_matrixHelper.getMatrixWidth(), _matrixHelper.getMatrixHeight());
        layout.setGaps(1, 1, 1, 1);
        layout.setVerticalStretch(true);
        matrix_.setLayout(layout);
    }

    @Override
    public JComponent getDisplayComponent() {
        return matrix_.getDisplayComponent();
    }

    @Override
    public JComponent getFocusComponent() {
        return matrix_.getDisplayComponent();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setModel(T argModel) {
        // A null form model clears model_, so updateUI logs an error instead of drawing; a
        // non-null edit model is cast and must be an ItemMatrixModel.
        model_ = argModel != null ? (ItemMatrixModel) argModel.getEditModel() : null;
        updateUI();
    }

    /**
     *
     * Given a page, returns a list of the buttons of its current matrix.
     *
     * Will be called to redraw the buttons when a page is displayed for the first time, or to
     * refresh the matrix with a new page.
     *
     * @return A list of components (buttons) to display on the matrix page.
     */
    private List<JComponent> getButtons(IItemMatrixPage argPage) {

        List<JComponent> buttons = new ArrayList<>();

        // A page with no matrices gives an empty list, so updateUI leaves the panel cleared and
        // empty.
        if (argPage.getMatrices().size() > 0) {
            for (IItemMatrixButton button : argPage.getCurrentMatrix().getButtons()) {
                ItemMatrixButtonModel model = new ItemMatrixButtonModel(button);

                // The action is fetched for each button and later gets that button's model through
                // setData, so pressing the button hands its own model to ACCEPT.
                IXstDataAction action = _actionFactory.getDataAction(XstDataActionKey.ACCEPT);
                XstButton xstButton = null;

                if (model != null && model.getButton() != null) {
                    ItemMatrixConstants.ButtonColor color = model.getButtonColor();
                    // The component ID is the color name plus "BUTTON", so a color named RED gives
                    // "REDBUTTON".
                    xstButton = new XstButton(action, null, new ComponentID(color.name() + "BUTTON"));
                    xstButton.getButton().setModel(model);
                    xstButton.getButton().setText(model.getDescription());
                    action.setData(model);
                    xstButton.setAction(action);
                } else {
                    // A cell without a matrix button still gets a default button with no action,
                    // so it keeps its place in the grid.
                    xstButton = new XstButton(DtvButton.DEFAULT_ID);
                    xstButton.setAction(null);
                }

                JComponent btn = xstButton.getDisplayComponent();
                btn.revalidate();
                buttons.add(btn);
            }
        }

        return buttons;
    }

    /**
     * Update the Item Matrix UI with the information from the model.
     */
    private void updateUI() {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                if (model_ != null) {
                    IItemMatrixPage page = model_.getCurrentPage();
                    if (page != null) {
                        matrix_.removeAll();
                        List<JComponent> buttons = getButtons(page);
                        int height = _matrixHelper.getMatrixHeight();
                        int width = _matrixHelper.getMatrixWidth();
                        // i is the row and j the column, and constraints read "column, row, 1, 1";
                        // with width 4 the fifth button goes at "0, 1, 1, 1", and with height 2
                        // the loop stops after the eighth button, dropping any extra buttons.
                        int i = 0, j = 0;
                        for (JComponent button : buttons) {
                            matrix_.add(button, j++ + ", " + i + ", 1, 1");
                            if (j >= width) {
                                j = 0;
                                i++;
                            }
                            if (i >= height) {
                                break;
                            }
                        }
                        // After removeAll and add, the panel must be validated and repainted for
                        // the new buttons to be laid out and shown.
                        matrix_.validate();
                        matrix_.repaint();
                    } else {
                        logger_.error("Cannot assign the current Item Matrix Page : NULL");
                    }
                } else {
                    logger_.error("Could not refresh the matrix as Item Matrix Model assigned.");
                }
            }
        });
    }

}
