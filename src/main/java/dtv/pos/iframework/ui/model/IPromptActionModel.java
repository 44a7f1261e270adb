package dtv.pos.iframework.ui.model;

import dtv.pos.iframework.action.IXstAction;

import java.util.List;

/**
 * The actions (buttons) offered by the prompt shown.
 */
public interface IPromptActionModel {

    /** @return the actions */
    List<IXstAction> getActions();
}
