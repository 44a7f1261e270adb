package dtv.pos.iframework.ui.model;

import dtv.event.EventEnum;
import dtv.pos.framework.ApplicationData;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.ui.model.ICombinedListModel;

import java.util.Collection;

/**
 * All that the station's screen shows: the current list, the forms, the prompts, the menu, the
 * messages and the help. The model posts an event (it is the source) when any of them is set.
 */
public interface IStationModel {

    /** Posted when the current list model is set; payload: its key. */
    EventEnum SET_CURRENT_LIST_MODEL = new EventEnum("set current list model");
    /** Posted when a list model is set; payload: its key. */
    EventEnum SET_LIST_MODEL = new EventEnum("set list model");
    /** Posted when the help model is set. */
    EventEnum SET_HELP_MODEL = new EventEnum("set help model");
    /** Posted when the list prompt model is set; payload: the model. */
    EventEnum SET_LIST_PROMPT_MODEL = new EventEnum("set list prompt model");
    /** Posted when the long text prompt model is set; payload: the model. */
    EventEnum SET_LONG_TEXT_PROMPT_MODEL = new EventEnum("set long text prompt model");
    /** Posted when the menu model is set; payload: the model. */
    EventEnum SET_MENU_MODEL = new EventEnum("set menu model");
    /** Posted when the message model is set; payload: the model. */
    EventEnum SET_MESSAGE_MODEL = new EventEnum("set message model");
    /** Posted when the notify prompt model is set; payload: the model. */
    EventEnum SET_NOTIFY_PROMPT_MODEL = new EventEnum("set notify prompt model");
    /** Posted when the primary form model key is set; payload: the key. */
    EventEnum SET_PRIMARY_FORM_MODEL_KEY = new EventEnum("set primary form model key");
    /** Posted when the prompt action model is set; payload: the model. */
    EventEnum SET_PROMPT_ACTION_MODEL = new EventEnum("set prompt action model");
    /** Posted when the text prompt model is set; payload: the model. */
    EventEnum SET_TEXT_PROMPT_MODEL = new EventEnum("set text prompt model");

    /**
     * Starts the model for an application.
     * @param argApplicationData the application
     */
    void initialize(ApplicationData argApplicationData);

    /** @return the key of the application shown, or null */
    String getApplicationKey();

    /** @return the actions switching to other applications */
    Collection<IXstAction> getAppChangeActions();

    /** @return the key of the form shown, or null */
    String getActiveFormKey();

    /** @param argFormKey the key of the form shown */
    void setActiveFormKey(String argFormKey);

    /** @return the key of the prompt shown, or null */
    String getActivePromptKey();

    /** @param argPromptKey the key of the prompt shown */
    void setActivePromptKey(String argPromptKey);

    /** @return the key of the main form, or null */
    String getPrimaryFormModelKey();

    /** @param argFormKey the key of the main form */
    void setPrimaryFormModelKey(String argFormKey);

    /**
     * @param argFormKey a form key
     * @return the form model of the form (made on first use)
     */
    IFormModel getFormModel(String argFormKey);

    /**
     * @param argFormKey a form key
     * @return the edit model shown on the form, or null
     */
    IEditModel getEditModel(String argFormKey);

    /**
     * @param argFormKey a form key
     * @return the actions of the form
     */
    Collection<IXstAction> getFormActions(String argFormKey);

    /** @return the list shown */
    ICombinedListModel<Object> getCurrentListModel();

    /** @return the key of the list shown, or null */
    ModelKey<? extends IListEditModel<Object>> getCurrentListModelKey();

    /** @param argType the key of the list to show */
    void setCurrentListModel(ModelKey<? extends IListEditModel<Object>> argType);

    /**
     * @param argModelKey the name of a list model
     * @return the list model of that name, or null
     */
    ICombinedListModel<?> getListModel(String argModelKey);

    /**
     * @param argType a list model key
     * @return the list model of the key (made on first use)
     */
    <M extends IListEditModel<Object>> M getModel(ModelKey<M> argType);

    /**
     * @param argType a list model key
     * @param argCreate true to make the model when there is none
     * @return the list model of the key, or null
     */
    <M extends IListEditModel<Object>> M getModel(ModelKey<M> argType, boolean argCreate);

    /**
     * Sets the list model of a key and shows it.
     * @param argKey the key
     * @param argModel the model
     */
    <M extends IListEditModel<Object>> void setListModel(ModelKey<M> argKey, M argModel);

    /** @return the help model */
    IHelpModel getHelpModel();

    /** @param argModel the help model */
    void setHelpModel(IHelpModel argModel);

    /** @return the list prompt shown, or null */
    IListPromptModel<?> getListPromptModel();

    /** @param argModel the list prompt shown, or null */
    void setListPromptModel(IListPromptModel<?> argModel);

    /** @return the long text prompt shown, or null */
    ITextPromptModel getLongTextPromptModel();

    /** @param argModel the long text prompt shown, or null */
    void setLongTextPromptModel(ITextPromptModel argModel);

    /** @return the menu shown */
    IMenuModel getMenuModel();

    /** @param argModel the menu shown */
    void setMenuModel(IMenuModel argModel);

    /** @return the messages */
    IMessageModel getMessageModel();

    /** @param argModel the messages */
    void setMessageModel(IMessageModel argModel);

    /** @return the notify prompt shown, or null */
    INotifyPromptModel getNotifyPromptModel();

    /** @param argModel the notify prompt shown, or null */
    void setNotifyPromptModel(INotifyPromptModel argModel);

    /** @return the actions of the prompt shown */
    IPromptActionModel getPromptActionModel();

    /** @param argModel the actions of the prompt shown */
    void setPromptActionModel(IPromptActionModel argModel);

    /** @return the text prompt shown, or null */
    ITextPromptModel getTextPromptModel();

    /** @param argModel the text prompt shown, or null */
    void setTextPromptModel(ITextPromptModel argModel);
}
