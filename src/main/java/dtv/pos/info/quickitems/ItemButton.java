/*
 * Lays out one screen page of quick item buttons in a grid of width columns by height rows,
 * wrapped in an outer BorderLayout panel that getPanel returns. Buttons are placed left to right
 * and then top to bottom. When the page has an up button, the first cell of the bottom row is
 * skipped so setUpButton can take it. The capacity checks count every component in the grid, the
 * up button included.
 */
package dtv.pos.info.quickitems;

import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ItemButton {
    private DtvPanel view = new DtvPanel(DtvPanel.TRANSPARENT_ID);
    private DtvPanel buttonView = new DtvPanel(DtvPanel.TRANSPARENT_ID);
    /**
     * Next free cell. col advances with each add, and once it reaches width it wraps to 0 and row
     * goes up by one.
     */
    private int row = 0;
    private int col = 0;
    private final int width;
    private final int height;
    private boolean hasUpButton_;
    private final List<JComponent> quickItemsButtons_;
    private JButton upButton_;

    public ItemButton(boolean argHasUpButton, int argWidth, int argHeight) {
        width = argWidth;
        height = argHeight;
        quickItemsButtons_ = new ArrayList<>();
        hasUpButton_ = argHasUpButton;
        TableLayout layout = new TableLayout(width, height);
        layout.setGaps(1, 1, 1, 1);
        layout.setVerticalStretch(true);
        buttonView.setLayout(layout);
        view.setLayout(new BorderLayout());
        view.add(buttonView, BorderLayout.CENTER);
    }

    public void addQuickItemButton(JComponent argButton) {

        // The first cell of the last row is reserved for the up button
        if (hasUpButton_ && row == height - 1 && col == 0) {
            col++;
        }
        // The post-increment puts the current column into the constraint and then advances it. For
        // example, width 3 and height 3 with an up button put items at (0,0) to (2,1), then at
        // (1,2) and (2,2): eight items in all.
        buttonView.add(argButton, col++ + ", " + row + ", 1, 1");
        quickItemsButtons_.add(argButton);
        if (col == width) {
            col = 0;
            row++;
        }
    }

    public Collection<JComponent> getButtons() {
        return quickItemsButtons_;
    }

    public DtvPanel getPanel() {
        return view;
    }

    public JButton getUpButton() {
        return upButton_;
    }

    public boolean isFull() {
        // The up button is counted as well, so a 3 by 3 page holding an up button is full after
        // eight items.
        return buttonView.getComponents().length >= height * width;
    }

    public void setUpButton(JButton argButton) {
        upButton_ = argButton;
        buttonView.add(argButton, "0, " + (height - 1) + ", 1, 1");
    }

    protected int getAvailableSpace() {
        return height * width - buttonView.getComponents().length;
    }

};
