package dtv.pos.framework.info;

import dtv.ui.context.ContextChangeEvent;

/**
 * A source of information shown in an information area, refreshed as the UI context changes.
 * @param <T> the type of the items
 */
public interface IInfoModel<T> {

    /** @return the information to show */
    IInfoSummary<T> getInfo();

    /**
     * Told when the UI context changes.
     * @param argEvent the change
     */
    void handleContextChange(ContextChangeEvent argEvent);
}
