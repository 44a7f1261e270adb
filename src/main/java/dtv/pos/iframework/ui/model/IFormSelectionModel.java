package dtv.pos.iframework.ui.model;

/**
 * Which tab of a form is shown.
 */
public interface IFormSelectionModel {

    /** @return the key of the tab shown, or null */
    String getSelectedTab();

    /** @param argTabKey the key of the tab to show */
    void setSelectedTab(String argTabKey);
}
