package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.pos.ui.plaf.component.PosPrettyListCellUI;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellPositionData;
import dtv.ui.swing.IListCell;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A list cell of the POS: rows of columns (its cell data) over a background that may run from
 * one color to a second one; its UI delegate paints it. Flags tell the delegate how to paint a
 * voided row (struck through), a tall row, and a row under the finger.
 */
public class PosPrettyListCell extends JComponent implements IListCell {
    private static final long serialVersionUID = 1L;

    static {
        if (UIManager.get(PosComponentUIType.PRETTY_LIST_CELL.toString()) == null) {
            UIManager.put(PosComponentUIType.PRETTY_LIST_CELL.toString(), PosPrettyListCellUI.class.getName());
        }
    }

    private ViewCellData _cellData = new ViewCellData();
    private final ViewCellPositionData _positionData = new ViewCellPositionData();
    private Color _background2;
    private Color _disabledForeground;
    private boolean _strikeThruRow;
    private boolean _tall;
    private boolean _hovering;
    private boolean _pressing;

    /** An empty cell. */
    public PosPrettyListCell() {
        setOpaque(true);
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("List.foreground"));
        setBackground(UIManager.getColor("List.background"));
        updateUI();
    }

    /** @return the accessible context, made on first use (a plain JComponent makes none) */
    @Override
    public javax.accessibility.AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJComponent() {
                private static final long serialVersionUID = 1L;
            };
        }
        return accessibleContext;
    }

    @Override
    public String getUIClassID() {
        return PosComponentUIType.PRETTY_LIST_CELL.toString();
    }

    @Override
    public void updateUI() {
        setUI(UIManager.getUI(this));
    }

    /** {@inheritDoc} */
    @Override
    public ViewCellData getCellData() {
        return _cellData;
    }

    /** {@inheritDoc} */
    @Override
    public void setCellData(ViewCellData argData) {
        _cellData = (argData == null) ? new ViewCellData() : argData;
        revalidate();
        repaint();
    }

    /** {@inheritDoc} */
    @Override
    public ViewCellPositionData getPositionData() {
        return _positionData;
    }

    /**
     * @return the text color of a disabled cell: the one set, else the look's
     *         "Label.disabledForeground", else the foreground
     */
    public Color getDisabledForeground() {
        if (_disabledForeground != null) {
            return _disabledForeground;
        }
        Color c = UIManager.getColor("Label.disabledForeground");
        return (c != null) ? c : getForeground();
    }

    /** @param argColor the text color of a disabled cell; null for the look's default */
    public void setDisabledForeground(Color argColor) {
        _disabledForeground = argColor;
        repaint();
    }

    /** @return the color text is painted in now: the foreground, or the disabled one */
    public Color getTextColor() {
        return isEnabled() ? getForeground() : getDisabledForeground();
    }

    /** @return the color the background runs to; null for a plain background */
    public Color getBackground2() {
        return _background2;
    }

    /** @param argColor the color the background runs to; null for a plain background */
    public void setBackground2(Color argColor) {
        _background2 = argColor;
    }

    /** @return true when the row is struck through */
    public boolean isStrikeThruRow() {
        return _strikeThruRow;
    }

    /** @param argValue true to strike the row through (voided lines) */
    public void setStrikeThruRow(boolean argValue) {
        _strikeThruRow = argValue;
    }

    /** @return true for a tall row */
    public boolean isTall() {
        return _tall;
    }

    /** @param argValue true for a tall row */
    public void setIsTall(boolean argValue) {
        _tall = argValue;
    }

    /** @return true while the pointer is over the row */
    public boolean isHovering() {
        return _hovering;
    }

    /** @param argValue true while the pointer is over the row */
    public void setIsHovering(boolean argValue) {
        _hovering = argValue;
    }

    /** @return true while the row is pressed */
    public boolean isPressing() {
        return _pressing;
    }

    /** @param argValue true while the row is pressed */
    public void setIsPressing(boolean argValue) {
        _pressing = argValue;
    }
}
