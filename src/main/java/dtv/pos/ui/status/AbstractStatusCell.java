package dtv.pos.ui.status;

import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.renderer.WrappingTextRenderer;
import dtv.ui.swing.DtvButton;
import dtv.util.temp.InjectionHammer;

import javax.swing.JComponent;

/**
 * Base of the cells of the status bar: a button framed by the border of the subclass. The
 * injected fields of the subclass are filled before its constructor runs.
 */
public abstract class AbstractStatusCell {

    /** The UI resources (fonts, colors, images) of the cells. */
    protected static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    /** The default text of a status cell: black, wrapped, in the small control font. */
    protected static final IRenderer DEFAULT_DSR_FOREGROUND =
            new WrappingTextRenderer(UIRM.getRGBColor("_labelFontColorBlack"), UIRM.getFont("_fontControlSmall"));

    private final DtvButton _cell = new DtvButton(DtvButton.DEFAULT_ID);

    /** Fills the injected fields and frames the cell. */
    protected AbstractStatusCell() {
        InjectionHammer.forceAtInjectProcessing(this);
        _cell.setBorder(getStatusCellBorder());
        _cell.setFocusable(false);
    }

    /** @return the button of the cell */
    protected DtvButton getCell() {
        return _cell;
    }

    /** @return the component shown in the status bar */
    public JComponent getDisplayComponent() {
        return _cell;
    }

    /** @return the frame of the cell */
    protected abstract StatusCellBorder getStatusCellBorder();

    /** @return true when the cell's look follows the screen context */
    protected boolean isContextSensitive() {
        return false;
    }
}
