package dtv.pos.ui.plaf.component;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * The UI delegate of a titled instruction panel; its bread crumbs are the links of the path to
 * the page shown.
 */
public class PosTitledInstructionPanelUI extends BasicPanelUI {

    private static final PosTitledInstructionPanelUI INSTANCE = new PosTitledInstructionPanelUI();

    /**
     * @param argComponent the panel
     * @return the shared delegate
     */
    public static ComponentUI createUI(JComponent argComponent) {
        return INSTANCE;
    }

    /** A link of the path shown over the panel; clicking it runs its action. */
    public static class BreadCrumb extends JLabel {
        private static final long serialVersionUID = 1L;

        /** The action run when the crumb is clicked; may be null. */
        protected Action action_;

        /** @param argName the text of the crumb */
        public BreadCrumb(String argName) {
            super(argName);
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent argE) {
                    BreadCrumb.this.actionPerformed(new ActionEvent(BreadCrumb.this, ActionEvent.ACTION_PERFORMED,
                            getText()));
                }
            });
        }

        /**
         * Runs the action of the crumb.
         *
         * @param argEvent the click
         */
        protected void actionPerformed(ActionEvent argEvent) {
            if (action_ != null) {
                action_.actionPerformed(argEvent);
            }
        }
    }
}
