package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

/**
 * Builds the content of the cells of one column of a list view.
 */
public interface ICellDataHandler {

    /**
     * Checks the type of a list element.
     * @param argModel the list element
     * @param argType a type it may have
     * @param argOtherTypes other types it may have
     * @throws IllegalArgumentException when the element has none of the types
     */
    static void checkIllegalArgument(Object argModel, Class<?> argType, Class<?>... argOtherTypes) {
        if (argType.isInstance(argModel)) {
            return;
        }
        if (argOtherTypes != null) {
            for (Class<?> type : argOtherTypes) {
                if (type != null && type.isInstance(argModel)) {
                    return;
                }
            }
        }
        throw new IllegalArgumentException("unexpected list element "
                + ((argModel == null) ? "null" : argModel.getClass().getName()) + " for " + argType.getName());
    }

    /**
     * @param argColConfig the column
     * @param argModel the list element
     * @return the content of the cell
     */
    CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel);

    /**
     * Sets a configured parameter of the handler; the handlers that take none ignore it.
     * @param argName the name
     * @param argValue the value
     */
    default void setParameter(String argName, String argValue) {
        // A handler without parameters has nothing to set.
    }
}
