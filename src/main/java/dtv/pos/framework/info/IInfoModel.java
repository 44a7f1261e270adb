package dtv.pos.framework.info;

import dtv.ui.context.IContextChangeListener;

/**
 * A source of information shown in an information area, refreshed as the UI context changes.
 * @param <T> the type of the items
 */
public interface IInfoModel<T> extends IContextChangeListener {

    /** @return the information to show */
    IInfoSummary<T> getInfo();
}
