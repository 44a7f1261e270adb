package dtv.ui.swing.lists.grouping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A group of a grouping list: a header line over its item lines.
 *
 * @param <H> the header type
 * @param <I> the item type
 */
public class Group<H extends IGroupHeader, I extends IGroupItem> extends JPanel {
    private static final long serialVersionUID = 1L;

    private H _header;
    private final List<I> _items = new ArrayList<>();

    /** An empty group. */
    public Group() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** @return the header; may be null */
    public H getHeader() {
        return _header;
    }

    /** @param argHeader the header, shown first */
    public void setHeader(H argHeader) {
        if (_header instanceof java.awt.Component) {
            remove((java.awt.Component) _header);
        }
        _header = argHeader;
        if (argHeader instanceof java.awt.Component) {
            add((java.awt.Component) argHeader, 0);
        }
    }

    /** @param argItem an item, shown after the others */
    public void addItem(I argItem) {
        _items.add(argItem);
        if (argItem instanceof java.awt.Component) {
            add((java.awt.Component) argItem);
        }
    }

    /** @return the items */
    public List<I> getItems() {
        return Collections.unmodifiableList(_items);
    }
}
