package dtv.pos.ui.component;

import javax.swing.JLabel;

/**
 * Makes the plain components of the POS screens.
 */
public final class PosComponentFactory {

    private static final PosComponentFactory INSTANCE = new PosComponentFactory();

    private PosComponentFactory() {
    }

    /** @return the factory */
    public static PosComponentFactory getInstance() {
        return INSTANCE;
    }

    /** @return a new label */
    public PosLabel createLabel() {
        return new PosLabel();
    }

    /** @return a new label on a rounded background */
    public PosLabel createPrettyLabel() {
        return new PosPrettyLabel();
    }

    /** @return a new label whose text wraps (shown as HTML) */
    public JLabel createWrappingLabel() {
        return new PosLabel() {
            private static final long serialVersionUID = 1L;

            @Override
            public void setText(String argText) {
                super.setText((argText == null || argText.startsWith("<html>")) ? argText
                        : "<html>" + argText.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
            }
        };
    }

    /** @return a new panel of the default look */
    public PosPanel createPanel() {
        return new PosPanel();
    }

    /** @return a new panel without a look of its own (opaque, default background) */
    public PosPanel createPlainPanel() {
        PosPanel panel = new PosPanel();
        panel.setOpaque(true);
        return panel;
    }

    /** @return a new panel that paints no background */
    public PosTransparentPanel createTransparentPanel() {
        return new PosTransparentPanel();
    }
}
