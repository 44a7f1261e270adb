/*
 * Builds the popup content for order message details. The content is a titled instruction panel
 * with an icon, and its content panel is sized from a resource. An empty detail collection shows
 * one centred no-data label; otherwise each key/value pair becomes a row of two labels in a table
 * layout. The inner panel subclass fixes the header size and the popup width from a cached
 * resource dimension.
 */
package dtv.pos.register.ui.status;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.ui.component.PosTitledInstructionPanel;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvPanel;
import dtv.util.KeyValuePair;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class perform following operations:<br>
 * <li> shows Order Message details.<br>
 */
public class OrderMessagesSummaryPopUp implements IXstViewComponent {

    private static final Font TITLE_FONT = UIRM.getFont("_fontControlXLarge");
    private static final Font DATA_FONT = UIRM.getFont("_fontDetailPopup");
    /**
     * Values use the same font resource key as the descriptions, so both columns share one font.
     */
    private static final Font DATA_VALUE_FONT = UIRM.getFont("_fontDetailPopup");
    private static final ImageIcon ICON = UIRM.getImageIcon("_orderPopup");
    private final PosTitledInstructionPanel _instructionPanel;

    private DtvPanel _panel;

    /**
     * Constructor.
     */
    public OrderMessagesSummaryPopUp(Collection<KeyValuePair<String, String>> argDetails) {
        super();
        _instructionPanel = new OrderTitledInstructionPanel();
        _panel = new DtvPanel();
        // The collection must not be null; an empty one shows the no-data message instead of a
        // table.
        if (argDetails.isEmpty()) {
            layoutNoData();
        } else {
            layoutWithData(argDetails);
        }
        _panel.setPreferredSize(UIResourceManager.getInstance().getDimension("_sizeMessageDetailPopup"));
        _instructionPanel.setContent(_panel);
        _instructionPanel.setTitle(FormattableFactory.getInstance().getTranslatable("_orderMessageDetailTitle"));
        _instructionPanel.setIcon(ICON);
        _instructionPanel.setTitleFont(TITLE_FONT);
    }

    @Override
    public JComponent getDisplayComponent() {
        return _instructionPanel;
    }

    /**
     * Obtains the component that should be focused upon when this component is displayed.
     *
     * @return The component that should be focused on when this component is first displayed.
     */
    @Override
    public JComponent getFocusComponent() {
        return _instructionPanel;
    }

    /**
     * Creates a label through the view component factory.
     */
    protected JLabel createLabel(String argDesc) {
        return (JLabel) XstViewComponentFactory.getInstance().createLabel(
                argDesc).getDisplayComponent();
    }

    protected void layoutNoData() {
        JLabel noData = createLabel(FormattableFactory.getInstance().getTranslatable(
                "_orderMessageDetailNoData").toString(OutputContextType.VIEW));
        noData.setFont(DATA_FONT);
        noData.setVerticalAlignment(SwingConstants.CENTER);
        noData.setHorizontalAlignment(SwingConstants.CENTER);
        _panel.setLayout(new BorderLayout());
        _panel.add(noData, BorderLayout.CENTER);
    }

    /**
     * @param argDetails
     */
    protected void layoutWithData(Collection<KeyValuePair<String, String>> argDetails) {
        // The table has five columns and one row per detail. Columns 0, 2 and 4 are 25-wide gaps,
        // column 3 is 220 wide for values, and column 1 is set to -3.0 for descriptions.
        TableLayout layout = new TableLayout(5, argDetails.size());
        layout.setColumn(0, 25.0);
        layout.setColumn(1, -3.0);
        layout.setColumn(2, 25.0);
        layout.setColumn(3, 220.0);
        layout.setColumn(4, 25.0);

        _panel.setLayout(layout);

        int i = 0;

        for (KeyValuePair<String, String> detail : argDetails) {
            JLabel descLabel = createLabel(detail.getKey());
            JLabel valueLabel = createLabel(detail.getValue());
            descLabel.setFont(DATA_FONT);
            valueLabel.setFont(DATA_VALUE_FONT);
            // For the third row (i = 2) these constraints are "1, 2, 1, 1, R, F" for the
            // description and "3, 2, 1, 1, L, F" for the value, so descriptions sit right-aligned
            // against left-aligned values.
            String descConstraints = "1, " + String.valueOf(i) + ", 1, 1, R, F";
            String valuConstraints = "3, " + String.valueOf(i) + ", 1, 1, L, F";
            _panel.add(descLabel, descConstraints);
            _panel.add(valueLabel, valuConstraints);
            i++;
        }
    }

    /**
     * Simple inner class for setting the title panel size
     */
    private class OrderTitledInstructionPanel extends PosTitledInstructionPanel {

        /** The serial version UID */
        private static final long serialVersionUID = 1L;

        /**
         * Filled on first use by getHeaderSize and then reused.
         */
        private Dimension headerSize_;

        /**
         * Get the preferred header size.
         */
        @Override
        public Dimension getPreferredHeaderSize() {
            return getHeaderSize();
        }

        /**
         * Override to correct the width the title bar of the popup.
         */
        @Override
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            // Only the width is replaced with the header width; the height still comes from the
            // content's preferred size.
            size.width = getHeaderSize().width;
            return size;
        }

        /**
         * Get the size of the header for the popup.
         */
        protected Dimension getHeaderSize() {
            if (headerSize_ == null) {
                headerSize_ = IXstViewComponent.UIRM.getDimension("_sizePopupHeader");
            }
            return headerSize_;
        }
    }
}
