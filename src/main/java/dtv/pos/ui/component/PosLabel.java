package dtv.pos.ui.component;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A label of the POS screens.
 */
public class PosLabel extends JLabel {
    private static final long serialVersionUID = 1L;

    /** The client property of a component holding its label (MoreAuthInfoPanel's rows), shown on its frame. */
    public static final String COMPONENT_LABEL = "COMPONENT_LABEL";

    /** An empty label. */
    public PosLabel() {
        super();
        showComponentLabel(this);
    }

    /* the label that the client property COMPONENT_LABEL gives the component is the title of its frame */
    static void showComponentLabel(JComponent argComponent) {
        Border own = argComponent.getBorder();
        argComponent.addPropertyChangeListener(COMPONENT_LABEL,
                e -> argComponent.setBorder(BorderFactory.createTitledBorder(own, (String) e.getNewValue())));
    }

    @Override
    public Dimension getPreferredSize() {
        // a label framed with its title (COMPONENT_LABEL) is as wide as the title set in its frame's insets
        Dimension size = super.getPreferredSize();
        if (getBorder() instanceof TitledBorder) {
            Insets insets = getInsets();
            size.width = Math.max(size.width,
                    ((TitledBorder) getBorder()).getMinimumSize(this).width + insets.left + insets.right);
        }
        return size;
    }

    /** @param argText the text */
    public PosLabel(String argText) {
        super(argText);
        showComponentLabel(this);
    }
}
