package dtv.pos.framework.info;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The payload of an information refresh event: the title and the items to show.
 * @param <T> the type of the items
 */
public class InfoRefreshPayload<T> implements IInfoSummary<T> {

    private final String _title;
    private final List<T> _items;

    /**
     * @param argTitle the title
     * @param argItems the items
     */
    public InfoRefreshPayload(String argTitle, List<T> argItems) {
        _title = argTitle;
        _items = (argItems == null) ? Collections.emptyList() : new ArrayList<>(argItems);
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public List<T> getItems() {
        return Collections.unmodifiableList(_items);
    }
}
