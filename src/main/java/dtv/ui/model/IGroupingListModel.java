package dtv.ui.model;

import dtv.ui.swing.lists.grouping.IGroupItem;

import java.util.List;

/**
 * The contents of a grouping list: a list header and groups of items, one item selected.
 *
 * @param <H> the list header type
 * @param <G> the group type
 */
public interface IGroupingListModel<H, G> {

    /** @return the groups, in order */
    List<G> getGroups();

    /** @return the list header; may be null */
    H getHeader();

    /** @return the selected item; may be null */
    IGroupItem getSelectedItem();

    /** @param argItem the item to select */
    void setSelectedItem(IGroupItem argItem);

    /** @param argRenderer the view element that renders group headers */
    void setGroupHeaderRenderer(String argRenderer);

    /** @param argRenderer the view element that renders group items */
    void setGroupItemRenderer(String argRenderer);

    /** @param argRenderer the view element that renders the list header */
    void setListHeaderRenderer(String argRenderer);
}
