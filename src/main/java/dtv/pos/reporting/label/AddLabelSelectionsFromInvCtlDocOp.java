package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.PriceProvider;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Op that will add items in a control document document to the
 * LabelSelectionListModel.
 */
public class AddLabelSelectionsFromInvCtlDocOp extends AbstractLabelSelectionOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        LabelSelectionListModel model = getModel();
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        Date currentBusinessDate = _transDateProvider.getDate();
        for (IInventoryDocumentLineItem line : doc.getInventoryDocumentLineItems()) {
            // Void lines are skipped, matching "VOID" ignoring case.
            if ("VOID".equalsIgnoreCase(line.getStatusCode())) {
                continue;
            }
            IItem item = line.getInventoryItem();

            // This hook always allows the item here. Subclasses can override it to filter by
            // document or item.
            if (!isItemSelectable(doc, item)) {
                continue;
            }

            LabelItem labelItem = makeLabelItem(item, currentBusinessDate);
            labelItem.setLabelCount(getCount(line));
            model.addItem(labelItem);
        }
        model.updateListItems();
        return HELPER.completeResponse();
    }

    /**
     * Find count to use for label.
     * 
     * @param argLine line item
     * @return int
     */
    protected int getCount(IInventoryDocumentLineItem argLine) {
        int count = 1;
        count = Math.max(count, argLine.getExpectedCount().intValue());
        if (argLine.getUnitCount() != null) {
            count = Math.max(count, argLine.getUnitCount().intValue());
        }
        return count;
    }

    /**
     * Determines whether item can be added to list.
     * 
     * @param argDocument control document
     * @param argItem item
     * @return boolean
     */
    protected boolean isItemSelectable(IInventoryDocument argDocument, IItem argItem) {
        return true;
    }

    /**
     * Make and initialize a shelf label.
     * 
     * @param argItem item
     * @param argDate date
     * @return label item
     */
    protected LabelItem makeLabelItem(IItem argItem, Date argDate) {
        BigDecimal price = PriceProvider.getActualPrice(argItem.getItemId(), argDate).getPrice();

        LabelItem item = new LabelItem(argItem);
        item.setEffectiveDate(argDate);
        item.setShelfPrice(price);

        return item;
    }
}
