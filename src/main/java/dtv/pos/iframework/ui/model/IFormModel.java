package dtv.pos.iframework.ui.model;

import dtv.event.EventEnum;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.form.IEditModel;

/**
 * What a form shows: its edit model, its action group and whether it may be edited. The model is
 * the source of {@link #VALUES_SET} when these change.
 */
public interface IFormModel {

    /** Posted when the values of the form model are set; payload: the edit model. */
    EventEnum VALUES_SET = new EventEnum("form model values set");

    /** @return the key of the form */
    String getFormKey();

    /** @return the name shown as the title of the form (the title of its edit model) */
    String getFormName();

    /** @return the edit model shown, or null */
    IEditModel getEditModel();

    /** @return the group of actions offered, or null */
    DataActionGroupKey getActionGroup();

    /** @return true when the fields may be edited */
    boolean isEditable();

    /** @return which tab is shown */
    IFormSelectionModel getSelectionModel();

    /**
     * @param argEditModel the edit model shown
     * @param argActionGroup the group of actions offered, or null
     * @param argEditable true when the fields may be edited
     */
    void setValues(IEditModel argEditModel, DataActionGroupKey argActionGroup, boolean argEditable);
}
