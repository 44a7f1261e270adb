/*
 * Produces list-view cell text for an address's type. An IQualifiedAddress with a non-empty type
 * code is looked up in the ADDRESS_TYPE code category for the configured organization. The code's
 * description, rendered for the VIEW output context, becomes the cell text.
 */
package dtv.pos.customer;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import javax.inject.Inject;

public class AddressTypeCellDataHandler
        implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("rawtypes")
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        // Stays empty when the model is not an IQualifiedAddress or has no type code, so such rows
        // show a blank cell instead of failing.
        String text = "";
        if (argModel instanceof IQualifiedAddress) {

            IQualifiedAddress address = (IQualifiedAddress) argModel;
            if (!StringUtils.isEmpty(address.getAddressType())) {

                ICodeValue addressType = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(), "ADDRESS_TYPE",
                        address.getAddressType());

                if (addressType != null){

                    IFormattable typeFmt = _formattables.getSimpleFormattable(addressType.getDescription());
                    text = typeFmt.toString(OutputContextType.VIEW);

                }else{

                    // An unknown code falls back to the raw code itself, e.g. a type "XYZ" with no
                    // code entry shows "XYZ".
                    text = address.getAddressType();

                }

            }

        }

        return new CellContent(text);
    }

}
