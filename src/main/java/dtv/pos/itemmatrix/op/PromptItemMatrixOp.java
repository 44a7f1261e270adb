/*
 * Form op that shows the item matrix and answers its actions. BACK pops a level or leaves the
 * form, NEXT and PRIOR page within the current level, and a button click either adds the item or
 * drills down. Add-item options come from the action that opened the op and are used when an item
 * button is chosen.
 */
package dtv.pos.itemmatrix.op;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.level.MerchLevelType;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.pos.itemmatrix.gui.ItemMatrixButtonModel;
import dtv.pos.itemmatrix.gui.ItemMatrixModel;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;

public class PromptItemMatrixOp extends AbstractFormOp<ItemMatrixModel>
{
    /**
     * Set on first entry in handleBeforeDataAction and read in handleFormResponse to pick the
     * add-item chain.
     */
    private AddItemOptions _addItemOptions = null;

    @Override
    protected ItemMatrixModel createModel() {
             ItemMatrixModel model = new ItemMatrixModel();
             return model;
    }

    @Override
    protected String getFormKey() {
        return "ITEM_MATRIX";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent)
    {
        //If the op state has not been set, this is the initial entry
        //If the argEvent is an actionable event (IXStAction)
        if (getOpState() == null && argEvent instanceof IXstAction)
        {
            // A null op state means first entry, so the options are built once from the current
            // transaction and the opening action.
            IXstAction action = (IXstAction)argEvent;
            IPosTransaction trans = _transactionScope.getTransaction();
            _addItemOptions = AddItemOptions.buildFromAction(trans, action);
        }
        return super.handleBeforeDataAction(argEvent);
    }
    
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent)
    {
      IXstActionKey actionKey = argEvent.getActionKey();
      ItemMatrixModel model = (ItemMatrixModel) getModel();

      // At the top level, BACK becomes CANCEL and the backup response leaves the form. Otherwise
      // one level is popped and the form is shown again; with pages main, A and B, BACK shows A.
      if (actionKey.equals(XstDataActionKey.valueOf("BACK")))
      {
        if (model.isAtTopLevel())
        {
          argEvent.setActionKey(XstDataActionKey.CANCEL);
          return HELPER.getBackupResponse();
        }

        model.moveUpOneLevel();
        return handleDisplayAgain();
      }
      else if (actionKey.equals(FormConstants.NEXT))
      {
        // The move happens only if another matrix exists, but the form is shown again either way.
        if (model.getCurrentPage().hasNextMatrix())
        {
            model.goToNextPage();
        }

        return handleDisplayAgain();
      }
      else if (actionKey.equals(FormConstants.PRIOR))
      {
        if (model.getCurrentPage().hasPreviousMatrix())
        {
            model.goToPreviousPage();
        }
        return handleDisplayAgain();
      }
      else
      {
        // Any other key goes to the base class.
        return super.handleDataAction(argEvent);
      }
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        //if a matrix button is clicked, the user has made a selection
       ItemMatrixButtonModel model = (ItemMatrixButtonModel) argEvent.getData();
       final String itemId = model.getItemId();

        // An item-level button looks up the item, stores it and a keyboard entry method in scope,
        // and runs the add-item chain. Any other button pushes its hierarchy page; if none exists,
        // the stack is unchanged and the same page is shown again.
        if (MerchLevelType.ITEM.matches(model.getLevelCode())) {
            final IItem item = ItemLocator.getLocator().lookupItem(itemId);
            setScopedValue(ValueKeys.CURRENT_ITEM, item);
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
            return HELPER.getCompleteStackChainResponse(_addItemOptions.getAddItemChainKey(), argEvent);
        } else {
            ((ItemMatrixModel)getModel()).drillDownToLevel(model.getHierarchyId());
            return handleDisplayAgain();
        }
    }

}
