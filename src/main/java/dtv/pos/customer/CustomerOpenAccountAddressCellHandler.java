/*
 * Builds list cell text for an account maintenance row by formatting its shipping information with
 * the basic address formatter, using the CityLocation format key. Any other model gives an empty
 * cell.
 */
package dtv.pos.customer;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.account.AccountMaintEditModel;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.i18n.format.BasicAddressFormatter;
import dtv.util.address.IAddress;

/**
 * Handler for retreiving the shipping address from a AccountMaintEditModel.
 *
 */
public class CustomerOpenAccountAddressCellHandler
        implements ICellDataHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        String formattedAddress = "";

        if (argModel instanceof AccountMaintEditModel) {

            AccountMaintEditModel result = (AccountMaintEditModel) argModel;

            BasicAddressFormatter addressFormatter =
                    (BasicAddressFormatter) FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_ADDRESS);

            // The format key is set on each call before formatting, so the output uses that layout
            // whatever key the formatter held before.
            addressFormatter.setFormatKey("CityLocation");
            IAddress address = TemporaryAddress.makeAddress(result.getShippingInfo());
            formattedAddress = addressFormatter.format(address, OutputContextType.VIEW);
        }

        return new CellContent(formattedAddress);
    }

}
