package dtv.pos.iframework.ui;

/**
 * A view shown on a tab of the information area.
 */
public interface IInfoTab {

    /** @return true when the tab is to be shown */
    boolean isTabDisplayable();

    /** @return true when the view must be built again before it is shown */
    boolean isViewNeedReInitializing();

    /** Builds the items of the view again. */
    void reInitItems();
}
