/*
 * One panel of flag buttons in a TableLayout wrapped in a BorderLayout panel, also keeping the
 * added buttons in a list so the view can expose them as action components.
 */
package dtv.pos.info.flags;

import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

public class LocaleFlagsButton {
    private DtvPanel view = new DtvPanel(DtvPanel.TRANSPARENT_ID);
    private DtvPanel buttonView = new DtvPanel(DtvPanel.TRANSPARENT_ID);
    private int col = 0;
    private List<JComponent> flagsButtons = new ArrayList<JComponent>();
    public LocaleFlagsButton() {
        TableLayout layout = new TableLayout(5, 2);
        layout.setVerticalStretch(true);
        buttonView.setLayout(layout);
        BorderLayout layout1 = new BorderLayout();
        view.setLayout(layout1);
        view.add(buttonView);
    }

    public void addFlagButton(JComponent argButton) {
        // Each button takes the next column, so the first gets '0, 1, 1, 1' and the second '1, 1,
        // 1, 1'; nothing stops col from going past the layout's configured size.
        buttonView.add(argButton, col++ + ", 1, 1, 1");
        flagsButtons.add(argButton);
    }

    public Collection<JComponent> getButtons() {
        return flagsButtons;
    }

    public DtvPanel getPanel() {
        return view;
    }
}
