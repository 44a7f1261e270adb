package dtv.pos.ui.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.pos.ui.plaf.component.PosTitledInstructionPanelUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A panel with a header (icon, title and the bread crumbs of the path to it) over its content.
 */
public class PosTitledInstructionPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    static {
        if (UIManager.get(PosComponentUIType.TITLED_INSTRUCTION_PANEL.toString()) == null) {
            UIManager.put(PosComponentUIType.TITLED_INSTRUCTION_PANEL.toString(),
                    PosTitledInstructionPanelUI.class.getName());
        }
    }

    private final JLabel _title = new JLabel();
    private final JPanel _crumbs = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    private final JPanel _header = new JPanel(new BorderLayout()) {
        private static final long serialVersionUID = 1L;

        @Override
        public Dimension getPreferredSize() {
            Dimension size = getPreferredHeaderSize();
            return (size != null) ? size : super.getPreferredSize();
        }
    };
    private JComponent _content;

    /** An empty panel. */
    public PosTitledInstructionPanel() {
        super(new BorderLayout());
        _crumbs.setOpaque(false);
        _header.add(_title, BorderLayout.CENTER);
        _header.add(_crumbs, BorderLayout.SOUTH);
        add(_header, BorderLayout.NORTH);
    }

    @Override
    public String getUIClassID() {
        return PosComponentUIType.TITLED_INSTRUCTION_PANEL.toString();
    }

    /** @return the size of the header; null for its preferred size */
    public Dimension getPreferredHeaderSize() {
        return null;
    }

    /** @param argTitle the title */
    public void setTitle(String argTitle) {
        _title.setText(argTitle);
    }

    /** @param argTitle the title, shown as formatted for the screen; null for none */
    public void setTitle(IFormattable argTitle) {
        setTitle((argTitle == null) ? "" : argTitle.toString(OutputContextType.VIEW));
    }

    /** @param argFont the font of the title */
    public void setTitleFont(Font argFont) {
        _title.setFont(argFont);
    }

    /** @param argIcon the icon before the title */
    public void setIcon(Icon argIcon) {
        _title.setIcon(argIcon);
    }

    /** @param argCrumbs the links of the path to this panel, first to last */
    public void setBreadCrumbs(List<? extends PosTitledInstructionPanelUI.BreadCrumb> argCrumbs) {
        _crumbs.removeAll();
        if (argCrumbs != null) {
            for (PosTitledInstructionPanelUI.BreadCrumb c : argCrumbs) {
                if (_crumbs.getComponentCount() > 0) {
                    _crumbs.add(new JLabel(">"));
                }
                _crumbs.add(c);
            }
        }
        revalidate();
        repaint();
    }

    /** @param argContent the content under the header */
    public void setContent(JComponent argContent) {
        if (_content != null) {
            remove(_content);
        }
        _content = argContent;
        if (argContent != null) {
            add(argContent, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }
}
