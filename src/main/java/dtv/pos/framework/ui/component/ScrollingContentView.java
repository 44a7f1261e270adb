package dtv.pos.framework.ui.component;

import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.ui.swing.DtvScrollPane;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A scrolling panel of rows stacked from top to bottom.
 */
public class ScrollingContentView extends DtvScrollPane implements IXstViewComponent {

    private static final long serialVersionUID = 1L;

    private final JPanel _rows;

    /** Makes an empty view. */
    public ScrollingContentView() {
        this(new JPanel());
    }

    private ScrollingContentView(JPanel argRows) {
        super(DtvScrollPane.DEFAULT_ID, argRows);
        _rows = argRows;
        _rows.setLayout(new BoxLayout(_rows, BoxLayout.PAGE_AXIS));
        _rows.setOpaque(false);
    }

    /**
     * Appends a row.
     * @param argRow the row
     * @return the row
     */
    @Override
    public Component add(Component argRow) {
        return _rows.add(argRow);
    }

    /** Removes every row. */
    @Override
    public void removeAll() {
        _rows.removeAll();
    }

    /** @param argIncrement the scroll distance of one unit, in pixels */
    public void setUnitIncrement(int argIncrement) {
        getVerticalScrollBar().setUnitIncrement(argIncrement);
    }

    /**
     * Scrolls so that a row is shown.
     * @param argRow the index of the row
     */
    public void ensureRowIsVisible(int argRow) {
        if (argRow >= 0 && argRow < _rows.getComponentCount()) {
            Component row = _rows.getComponent(argRow);
            _rows.scrollRectToVisible(new Rectangle(row.getX(), row.getY(), row.getWidth(), row.getHeight()));
        }
    }

    @Override
    public void revalidate() {
        super.revalidate();
        if (_rows != null) {
            _rows.revalidate();
        }
    }

    @Override
    public JComponent getDisplayComponent() {
        return this;
    }

    @Override
    public JComponent getFocusComponent() {
        return this;
    }
}
