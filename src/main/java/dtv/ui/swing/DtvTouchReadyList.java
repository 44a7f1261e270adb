package dtv.ui.swing;

import dtv.ui.model.ICombinedListModel;
import dtv.ui.touch.SwipeScrollHandler;

import java.awt.BorderLayout;

import javax.swing.JList;

/**
 * A list made for touch screens: in a scroll pane that scrolls as the finger drags over the list.
 *
 * @param <T> the element type
 */
public class DtvTouchReadyList<T> extends DtvPanel {
    private static final long serialVersionUID = 1L;

    private final DtvList<T> _list;

    /** @param argModel the elements and selection */
    public DtvTouchReadyList(ICombinedListModel<T> argModel) {
        super(TRANSPARENT_ID, new BorderLayout());
        _list = new DtvList<>(DtvList.TOUCH_READY_LIST_ID, argModel);
        SwipeScrollHandler.createSwipeScrollingFor(_list);
        add(new DtvScrollPane(DtvScrollPane.ENCLOSED_ID, _list), BorderLayout.CENTER);
    }

    /** @return the list */
    public JList<T> getList() {
        return _list;
    }
}
