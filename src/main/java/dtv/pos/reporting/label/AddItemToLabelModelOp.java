/*
 * Builds one shelf label entry for the current item and adds it to the label selection list. It
 * prices the item as of the transaction date and sets the entered quantity as the label count. It
 * keeps the item's default stock label only if the label configuration knows it. Then it records
 * the entry as the selected label item and switches the station's primary form to the label
 * document list.
 */
package dtv.pos.reporting.label;

import dtv.hardware.labelprinting.config.LabelConfigHelper;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.pricing.PriceProvider;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Op that adds an item to the {@link LabelSelectionListModel LabelSelectionListModel}.
 * The current item, from the ValueKeys.CURRENT_ITEM persisted object, is used
 * along with the entered quantity from the ValueKeys.ENTERED_ITEM_QUANTITY
 * persisted object.
 */
public class AddItemToLabelModelOp extends AbstractLabelSelectionOp {

    private static final Logger logger = LogManager.getLogger(AddItemToLabelModelOp.class);

    /**
     * {@inheritDoc}
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // get scoped values
        int quantity = ((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY)).intValue();
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        // The same transaction date serves as the label's effective date and as the pricing date
        // below.
        Date effectiveDate = _transDateProvider.getDate();

        BigDecimal price = PriceProvider.getActualPrice(item.getItemId(), _transDateProvider.getDate()).getPrice();

        // This is the same model lookup that getModel in the base class performs.
        LabelSelectionListModel model = (LabelSelectionListModel) ((IModeController) _modeProvider.get())
                .getStationModel().getModel(ModelKeys.ITEM_LABEL_SELECTION);

        LabelItem selection = new LabelItem(item);
        selection.setEffectiveDate(effectiveDate);
        selection.setShelfPrice(price);
        // An entered quantity of 0 still prints one label, while 3 prints 3. The quantity comes
        // from BigDecimal.intValue, so a fraction such as 2.7 is truncated to 2.
        selection.setLabelCount(quantity == 0 ? 1 : quantity);

        // The stock label stays null when the item has no label properties or when its default
        // label is not defined in the current label configuration.
        String stockLabel = null;
        if (item.getItemLabelProperties() != null) {
            stockLabel = item.getItemLabelProperties().getStockLabel();
            // check to make sure that the default stock label is valid in this configuration
            if (LabelConfigHelper.getInstance().getLabel(stockLabel) == null) {
                stockLabel = null;
                logger.debug("Invalid default stock label for item " + item.getItemId());
            }
        }
        selection.setStockLabel(stockLabel);

        model.addItem(selection);
        model.updateListItems();

        // The new entry becomes the selected label item for later ops, and the UI moves to the
        // label list form.
        setScopedValue(ValueKeys.SELECTED_LABEL_ITEM, selection);
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        sm.setPrimaryFormModelKey("LABEL_DOCUMENT_LIST");
        return HELPER.completeResponse();
    }
}
