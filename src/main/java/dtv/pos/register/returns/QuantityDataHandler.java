package dtv.pos.register.returns;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.IModeController;
import dtv.util.Quantity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This class calculates and formats the quantity to be displayed in a listview. In the electronic journal the
 * original quantity is shown, otherwise the quantity available for return is shown.
 */
public class QuantityDataHandler implements ICellDataHandler {

    @Inject
    private FormatterFactory _formatterFactory;
    @Inject
    private Provider<IModeController> _modeProvider;

    /**
     * Sale/return lines pick their quantity by the current mode. Customer account details always
     * show the original quantity. Any other model gets an empty cell.
     */
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        if (argModel instanceof ISaleReturnLineItem) {
            return handleCellColumn((ISaleReturnLineItem) argModel, isEJournal());
        } else if (argModel instanceof ICustomerItemAccountDetail) {
            IRetailTransactionLineItem lineItem =
                    ((ICustomerItemAccountDetail) argModel).getRetailLineItem();
            if (lineItem instanceof ISaleReturnLineItem) {
                return handleCellColumn((ISaleReturnLineItem) lineItem, true);
            }
        }
        return new CellContent();

    }

    /**
     * Calculates the quantity to be displayed based on whether the electronic journal is shown
     * @param argSaleReturnLineItem line item
     * @param argIsEJournal electronic journal
     * @return CellContent obj
     */
    protected CellContent handleCellColumn(ISaleReturnLineItem argSaleReturnLineItem, boolean argIsEJournal) {

        // The electronic journal shows the original quantity. Everywhere else shows the quantity
        // still available for return.
        BigDecimal quantity = argIsEJournal
            ? argSaleReturnLineItem.getQuantity()
            : argSaleReturnLineItem.getQuantityAvailableForReturn();
        return handleQuantity(argSaleReturnLineItem.getItem(), quantity);
    }

    /**
     * Formats a quantity to be displayed.
     * @param argIItem item
     * @param argQuantity qty to display
     * @return CellContent obj
     */
    protected CellContent handleQuantity(IItem argIItem, BigDecimal argQuantity) {

        // Formatting uses the item's quantity scale and unit of measure, so the item and its
        // options must be present.
        BigDecimal quantity = argQuantity;
        // negative quantities are displayed as zero
        if (quantity.compareTo(BigDecimal.ZERO) < 0) {
            // For example, a quantity of -2 is shown as 0.
            quantity = BigDecimal.ZERO;
        }

        String formattedQty = _formatterFactory.getQuantityFormatter()
                .format(new Quantity(quantity, argIItem.getOptions().getQtyScale(), argIItem.getOptions()
                        .getUnitOfMeasureCode()), OutputContextType.VIEW);
        return new CellContent(formattedQty);
    }

    /**
     * Journal mode means the primary form model key is EJOURNAL_DETAIL. A null key counts as not
     * journal mode.
     */
    protected boolean isEJournal() {
        IModeController modeController = _modeProvider.get();
        String key = modeController.getStationModel().getPrimaryFormModelKey();
        if (key != null) {
            return "EJOURNAL_DETAIL".equals(key.toString());
        }
        return false;
    }
}
