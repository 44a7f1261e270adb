/*
 * Shows a page indicator: a closed circle for the current page, with an open circle to its left
 * when an earlier page exists and one to its right when a later page exists. The circles sit in a
 * BorderLayout panel placed in the middle cell of a three-column row. Each setter stores its flag
 * and calls updateCircles only when the flag changes. Each rebuild removes the labels and adds
 * them again.
 */
package dtv.pos.info.quickitems;

import dtv.pos.framework.ui.component.XstLabel;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvPanel;

import java.awt.BorderLayout;

public class ItemsNavigationPanel extends DtvPanel {

    private static final long serialVersionUID = 1L;
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    private DtvPanel circlesPanel_ = new DtvPanel(DtvPanel.TRANSPARENT_ID);

    private XstLabel currentLabel_ = XstViewComponentFactory.getInstance()
            .createLabel(UIRM.getImageIcon("_imageCircleClosed"));
    private XstLabel previousLabel_ = XstViewComponentFactory.getInstance()
            .createLabel(UIRM.getImageIcon("_imageCircleOpened"));
    private XstLabel nextLabel_ = XstViewComponentFactory.getInstance()
            .createLabel(UIRM.getImageIcon("_imageCircleOpened"));

    /**
     * Both flags start false, so the first updateCircles in the constructor shows only the current
     * circle.
     */
    private boolean hasPrevious;
    private boolean hasNext;

    public ItemsNavigationPanel() {
        super(DtvPanel.TRANSPARENT_ID);

        TableLayout navLayout = new TableLayout();
        navLayout.setColumn(new double[] {-1.0, -2.0, -1.0 });
        navLayout.setRow(new double[] {-1.0 });
        this.setLayout(navLayout);

        circlesPanel_.setLayout(new BorderLayout());
        add(circlesPanel_, "1, 0, 1, 1");

        updateCircles();
    }

    public void setHasNext(boolean argHasNext) {
        // An unchanged value is skipped, so no rebuild or repaint happens.
        if (hasNext != argHasNext) {
            hasNext = argHasNext;
            updateCircles();
        }
    }

    public void setHasPrevious(boolean argHasPrevious) {
        if (hasPrevious != argHasPrevious) {
            hasPrevious = argHasPrevious;
            updateCircles();
        }
    }

    protected void updateCircles() {
        // Clearing first lets a flag that was turned off drop its circle. The same three label
        // instances are added again on every rebuild.
        circlesPanel_.removeAll();
        circlesPanel_.add(currentLabel_.getDisplayComponent(), BorderLayout.CENTER);

        if (hasPrevious) {
            circlesPanel_.add(previousLabel_.getDisplayComponent(), BorderLayout.WEST);
        }

        if (hasNext) {
            circlesPanel_.add(nextLabel_.getDisplayComponent(), BorderLayout.EAST);
        }

        // revalidate lays out the changed children again and repaint redraws them, because adding
        // and removing components alone does not refresh a panel already on screen.
        circlesPanel_.revalidate();
        circlesPanel_.repaint();
    }

}
