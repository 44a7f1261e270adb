package dtv.pos.framework.touch;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.plaf.component.PosComponentUIType;

/**
 * A list cell made for touch: its UI delegate is the touchable cell UI, which paints the row
 * pressed and hovered states of a finger.
 */
public class TouchablePrettyListCell extends PosPrettyListCell {

    private static final long serialVersionUID = 1L;

    @Override
    public String getUIClassID() {
        return PosComponentUIType.TOUCHABLE_PRETTY_LIST_CELL.toString();
    }
}
