/*
 * Binds a quick items button to one action. A QUICK_ITEM action either opens the category page of
 * its item or passes the event on to XstChainAction, which was given the QUICK_ITEMS_ADD_ITEM
 * chain key. A BACK action asks QuickItemsModel to go up a level. Whether an item opens a page is
 * decided at click time, from its parent flag and from its children in the model's tree.
 */
package dtv.pos.info.quickitems;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.xst.dao.itm.IQuickItem;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Action for quick items buttons. Depending on the button it opens a category page, goes up a
 * level or runs the add item chain.
 * 
 */

public class QuickItemsAction extends XstChainAction {

    public enum QuickItemsActionType {
        BACK, QUICK_ITEM
    };

    private static final long serialVersionUID = 1L;

    /**
     * Static and shared by every instance. It holds the last leaf item whose click was passed on
     * to the superclass, and nothing here resets it.
     */
    public static IQuickItem LAST = null;

    @Inject
    private QuickItemsModel _quickItemsModel;
    private final IQuickItem quickItem_;
    private final QuickItemsActionType quickItemsActionType_;

    public QuickItemsAction(IQuickItem argQuickItem) {
        this(argQuickItem, QuickItemsActionType.QUICK_ITEM);
    }

    public QuickItemsAction(IQuickItem argQuickItem, QuickItemsActionType argActionType) {
        // Every instance carries the add item chain key, BACK actions included, but a BACK action
        // never passes the event on to the superclass.
        super(XstChainActionType.DEFAULT, OpChainKey.valueOf("QUICK_ITEMS_ADD_ITEM"));
        quickItem_ = argQuickItem;
        quickItemsActionType_ = argActionType;

        if (quickItem_ != null) {
            setData(quickItem_.getItemId());
        }
    }

    public QuickItemsAction(QuickItemsActionType argActionType) {
        this(null, argActionType);
    }

    @Override
    protected void actionPerformedImpl(ActionEvent argEvent) {
        switch (quickItemsActionType_) {
            case QUICK_ITEM:
                if (quickItem_ != null) {
                    Collection<IQuickItem> childs = _quickItemsModel.getQuickItemsTree().getChildren(quickItem_);

                    // An item counts as a category if it is flagged as a parent or has any
                    // children in the tree. A category with a null id does nothing when clicked.
                    if (quickItem_.isParentItem() || (childs != null && !childs.isEmpty())) {
                        if (quickItem_.getItemId() != null) {
                            _quickItemsModel.gotoPage(quickItem_.getItemId());
                        }
                    } else {
                        // LAST is set before the superclass runs, so it already holds this item
                        // while the event is handled.
                        LAST = quickItem_;
                        super.actionPerformedImpl(argEvent);
                    }
                }
                break;
            case BACK:
                _quickItemsModel.goUpALevel();
                break;
            default:
                break;
        }

    }

}
