package dtv.pos.iframework.ui.model;

import dtv.pos.iframework.action.IXstAction;

import java.util.List;

/**
 * The menu shown: its title and its actions.
 */
public interface IMenuModel {

    /** @return the key of the menu */
    String getMenuKey();

    /** @return the actions of the menu */
    List<IXstAction> getActions();
}
