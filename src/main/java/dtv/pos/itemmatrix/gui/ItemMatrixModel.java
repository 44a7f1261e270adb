package dtv.pos.itemmatrix.gui;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.itemmatrix.common.IItemMatrixHelper;
import dtv.pos.itemmatrix.common.IItemMatrixPage;
import dtv.pos.itemmatrix.view.ItemMatrixView;
import dtv.pos.ui.plaf.component.PosTitledInstructionPanelUI;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;
import javax.swing.Action;

/**
 * This is the EditModel implementation for item matrices. It keeps the
 * stack of pages the user has navigated through.
 */
public class ItemMatrixModel extends BasicEditModel {
    public static final String MATRIX_ITEMS = "itemMatrixView";
    private ItemMatrixView<? extends IFormModel> itemMatrixView_;
    /**
     * Pages navigated through: the bottom is the main page and the top is the page shown. The
     * stack never drops below one entry, because the constructor pushes the main page and
     * moveUpOneLevel will not pop the last one.
     */
    private Stack<IItemMatrixPage> _pageStack = new Stack<IItemMatrixPage>();
    private final IXstAction breadCrumbBackAction_;

    @Inject private IXstActionFactory _actionFactory;
    @Inject private IItemMatrixHelper _matrixHelper;

    /**
     * Constructor
     */
    public ItemMatrixModel() {
        super(FF.getSimpleFormattable("_itemMatrixFormName"), FF.getSimpleFormattable("_itemMatrixKey"));

        addField(MATRIX_ITEMS, ItemMatrixView.class);
        initializeFieldState();

        _matrixHelper.reloadMatrix();
        IItemMatrixPage page = _matrixHelper.getMainPage();
        _pageStack.push(page);

        // One action instance is shared by every bread crumb.
        breadCrumbBackAction_ = createBreadCrumbAction();
    }

    /**
     * Drill down to lower level of item matrix.
     *
     * @param argHierarchyId - ID of hierarchy level requested.
     */
    public void drillDownToLevel(String argHierarchyId) {
        IItemMatrixPage page = _matrixHelper.getPage(argHierarchyId);
        // An unknown hierarchy ID leaves the stack unchanged, so the current page stays shown.
        if (page != null) {
            _pageStack.push(page);
        }
    }

    /**
     * Get the bread crumbs for the current navigation stack.
     *
     * @return bread crumbs for the current stack.
     */
    public List<PosTitledInstructionPanelUI.BreadCrumb> getBreadCrumbs() {
        List<PosTitledInstructionPanelUI.BreadCrumb> crumbs = new ArrayList<>();

        // The stack iterates from bottom to top, so back counts run down from size-1 to 0. With
        // three pages, the main crumb gets 2, the middle crumb 1, and the current page 0.
        int i = _pageStack.size() - 1;
        for (IItemMatrixPage page : _pageStack) {
            crumbs.add(new BackBreadCrumb(page.getName(), i--, breadCrumbBackAction_));
        }

        return crumbs;
    }

    /**
     * Get the current active page in the item matrix.
     *
     * @return current page.
     */
    public IItemMatrixPage getCurrentPage() {
        return _pageStack.peek();
    }

    // Accessors
    public ItemMatrixView<? extends IFormModel> getItemMatrixView() {
        return itemMatrixView_;
    }

    /**
     * Go to next page of the current level of the matrix.
     */
    public void goToNextPage() {
        _pageStack.peek().goToNextMatrix();
    }

    /**
     * Go to previous page of the current level of the matrix.
     */
    public void goToPreviousPage() {
        _pageStack.peek().goToPreviousMatrix();
    }

    /**
     * Determine if the current level of the matrix is the top level.
     * @return true if the current level is the top, otherwise false.
     */
    public boolean isAtTopLevel() {
        // True when only the main page is on the stack.
        return _pageStack.size() == 1;
    }

    /**
     * Move up one level.
     */
    public void moveUpOneLevel() {
        if (!isAtTopLevel()) {
            _pageStack.pop();
        }
    }

    /**
     * @param itemMatrixView
     */
    public void setItemMatrixView(ItemMatrixView<? extends IFormModel> itemMatrixView) {
        itemMatrixView_ = itemMatrixView;
    }

    /**
     * Creates the back action that each bread crumb fires to step back one level.
     */
    protected IXstAction createBreadCrumbAction() {
        // BACK data action (the op moves up one level on it) labelled as the previous menu and
        // bound to the Escape key.
        IXstDataAction action = _actionFactory.getDataAction(XstDataActionKey.valueOf("BACK"));
        action.setActionName(FF.getSimpleFormattable("_previousmenu"));
        action.setKeyStroke(XstKeyStroke.forName("escape").getKeyStroke());
        action.setVisible(true);
        return action;
    }

    /**
     * Bread crumb that fires the shared action backs_ times. A count of 0, as on the current
     * page's crumb, does nothing.
     */
    private static class BackBreadCrumb extends PosTitledInstructionPanelUI.BreadCrumb {

        private static final long serialVersionUID = 1L;
        private int backs_;

        public BackBreadCrumb(String argName, int argBacks, Action argAction) {
            super(argName);
            backs_ = argBacks;
            action_ = argAction;
        }

        @Override
        protected void actionPerformed(ActionEvent e) {
            for (int i = 0; i < backs_; ++i) {
                action_.actionPerformed(e);
            }
        }
    }
}
