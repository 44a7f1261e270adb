/*
 * Builds an ItemSummaryModel and fills it before the first data action, using the item whose ID
 * the event data carries, looked up under the configured organization.
 */
package dtv.pos.item;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;

import oracle.retail.xstore.itm.IHasItemId;

/**
 * {@link ViewItemSummaryOp} shows a summary of the item referenced by the event data, or a prompt
 * when the item cannot be found.
 */
public class ViewItemSummaryOp
    extends AbstractFormOp<ItemSummaryModel>{

  @Override
  protected ItemSummaryModel createModel() {
    return new ItemSummaryModel();
  }

  protected String getFormKey() {
    return "ITEM_SUMMARY";
  }

  @Override
  protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
    // A null op state marks the first pass, so the lookup happens only once; event data without an
    // item ID leaves the model empty, and the form still shows.
    if (getOpState() == null) {
      if (argAction.getData() instanceof IHasItemId) {
        IHasItemId hasItemId = (IHasItemId)argAction.getData();
        ItemId itemId = new ItemId();
        itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        itemId.setItemId(hasItemId.getItemId());

        try {
          IItem item = (IItem)DataFactory.getObjectById(itemId);
          ((ItemSummaryModel)getModel()).setItem(item);
        } catch (ObjectNotFoundException ex) {
          // A missing item ends the op with a prompt instead of showing an empty summary.
          return HELPER.getCompletePromptResponse("ITEM_INFO_NOT_AVAILABLE", new IFormattable[0]);
        }
      }
    }
    return super.handleBeforeDataAction(argAction);
  }

}
