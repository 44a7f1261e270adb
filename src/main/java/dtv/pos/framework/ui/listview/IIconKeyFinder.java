package dtv.pos.framework.ui.listview;

/**
 * Finds the key of the icon shown for a list element.
 */
public interface IIconKeyFinder {

    /**
     * @param argModel the list element
     * @return the icon key, or null for no icon
     */
    String findIconKey(Object argModel);
}
