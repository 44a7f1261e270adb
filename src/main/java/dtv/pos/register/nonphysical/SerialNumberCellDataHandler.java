/*
 * Builds a list cell that shows a line's serial number inside a translated label. Sale/return
 * lines and voucher tender lines supply the serial number; the column's configured formatter is
 * applied only to voucher sale lines and voucher tender lines, while other sale lines show it raw.
 * A model of any other type, or a line without a serial number, gets a cell with null text.
 */
package dtv.pos.register.nonphysical;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import javax.inject.Inject;

public class SerialNumberCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;
    @Inject
    private FormatterFactory _formatters;

    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        String serialNumber = null;
        String cellText = null;
        boolean isMatchingType = false;
        if (argModel instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argModel;
            serialNumber = lineItem.getSerialNumber();
            // Voucher sale lines are checked inside the sale/return branch, so they take their
            // serial number there and also get formatting.
            if (argModel instanceof IVoucherSaleLineItem) {
                isMatchingType = true;
            }
        } else if (argModel instanceof IVoucherTenderLineItem) {
            IVoucherTenderLineItem lineItem = (IVoucherTenderLineItem) argModel;
            serialNumber = lineItem.getSerialNumber();
            isMatchingType = true;
        }
        if (serialNumber != null) {
            String displayValue = null;
            if (isMatchingType) {
                // A column without a formatter name leaves formatterType null, so the raw serial
                // number is shown.
                FormatterType formatterType = argColConfig.getFormatter() != null
                        ? FormatterType.forName(argColConfig.getFormatter())
                        : null;
                if (formatterType != null) {
                    IFormatter formatter = this._formatters.getFormatter(formatterType);
                    displayValue =
                            formatter.format(serialNumber, OutputContextType.VIEW);
                } else {
                    displayValue = serialNumber;
                }
            } else {
                displayValue = serialNumber;
            }
            // The shown value is wrapped as a literal so it is placed into the translated label as
            // is.
            IFormattable label = this._formattables.getTranslatable("_serialNbrWithValue", new IFormattable[] {
                    this._formattables.getLiteral(displayValue)
                });
            cellText = label.toString(OutputContextType.VIEW);
        }
        return new CellContent(cellText);
    }

}
