/*
 * Drops queued attached items whose selling group differs from the transaction's selling group,
 * then shows its prompt. isOperationApplicable filters the queue to find out whether anything
 * would be dropped. handleOpExec filters again and writes the shorter list back to scope before
 * prompting.
 */
package dtv.pos.register.attacheditems;

import dtv.pos.common.SellingGroupHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IAttachedItems;

import java.util.ArrayList;
import java.util.List;

public class PromptAttachedItemSellingGroupDifferentOp extends PromptOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<IAttachedItems> attachedItemsToProcess = getScopedValue(ValueKeys.ATTACHED_ITEMS_TO_PROCESS);
        List<IAttachedItems> validAttachedItems = getAttachedItemsWithTransSellingGroup(attachedItemsToProcess);
        setScopedValue(ValueKeys.ATTACHED_ITEMS_TO_PROCESS, validAttachedItems);
        return super.handleOpExec(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        List<IAttachedItems> attachedItemsToProcess = getScopedValue(ValueKeys.ATTACHED_ITEMS_TO_PROCESS);
        if (attachedItemsToProcess == null) { return false;}
        List<IAttachedItems> validAttachedItems = getAttachedItemsWithTransSellingGroup(attachedItemsToProcess);
        // Applies only when filtering removes at least one item. For example, three queued items
        // with two matches gives 3 != 2, so the op applies. A null queue gives false.
        return attachedItemsToProcess.size() != validAttachedItems.size();
    }
    
    private List<IAttachedItems> getAttachedItemsWithTransSellingGroup(List<IAttachedItems> argAttachedItemsToProcess){
        List<IAttachedItems> correctOnes = new ArrayList<>();
        // The transaction's selling group is the receiver of equalsIgnoreCase, so case is ignored
        // and an item with a null group does not match. Matching items keep their queue order.
        String sellingGroup = SellingGroupHelper.getTransactionSellingGroup(_transactionScope.getTransaction());
        
        for(IAttachedItems attachedItem : argAttachedItemsToProcess) {
            String itemSellingGroup = SellingGroupHelper.getItemSellingGroup(attachedItem.getAttachedItem());
            if (sellingGroup.equalsIgnoreCase(itemSellingGroup)) {     
                    correctOnes.add(attachedItem);
            }
        }
        return correctOnes;        
    }
}
