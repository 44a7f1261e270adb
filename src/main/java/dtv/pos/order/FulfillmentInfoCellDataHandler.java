package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

/**
 * Handles the Fulfillment Info Column of the Order Line Detail listView
 */
public class FulfillmentInfoCellDataHandler implements ICellDataHandler {

    private static final String TRANSLATION_KEY = "LabelTranslationKey";

    private static final String FULFILLMENT_DATA = "FulfillmentData";

    private static final String EMAIL = "EMAIL";

    private static final String PHONE = "PHONE";

    /**
     * Set from the column parameters through setParameter. Both stay null until configured.
     */
    private String _translationKey;

    private String _fulfillmentData;

    @Inject
    private FormattableFactory _formattables;

    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // checkIllegalArgment method checks to see that the object passed in is of a valid type
        ICellDataHandler.checkIllegalArgument(argModel, IOrderLineDetail.class);
        // Show either the customer phone number or email address regarding the setting of the _fulfillmentData
        IOrderLineDetail orderLine = (IOrderLineDetail) argModel;

        // Localize the final output, using particular translations according to the data we need to display
        String valueToShow = null;
        // Parameter values are matched ignoring case. Any other value, or none at all, leaves the
        // cell text null.
        if (PHONE.equalsIgnoreCase(_fulfillmentData)) {
            IFormattable value = _formattables.getSimpleFormattable(orderLine.getFulfillmentModifier().getTelephone1(), FormatterType.PHONE);
            // The formatted phone number becomes the single argument of the translation named by
            // the configured label key.
            valueToShow = _formattables.getTranslatable(_translationKey, new IFormattable[]{ value }).toString(OutputContextType.VIEW);
        } else if (EMAIL.equalsIgnoreCase(_fulfillmentData)) {
            IFormattable value = _formattables.getSimpleFormattable(orderLine.getFulfillmentModifier().getEmailAddress(), FormatterType.TEXT);
            // Same pattern as the phone branch, with the email formatted as plain text.
            valueToShow = _formattables.getSimpleFormattable(_translationKey, new IFormattable[]{ value }).toString(OutputContextType.VIEW);
        }

        return new CellContent(valueToShow);
    }

    /**
     * Parameter names are matched ignoring case, and unknown names are ignored. A null value for a
     * known name throws, because toString is called on it.
     */
    public void setParameter(String argName, String argValue) {
        // getting translation key text and fulfillment data from the column parameters
        if (TRANSLATION_KEY.equalsIgnoreCase(argName)){
            _translationKey = argValue.toString();
        } else if (FULFILLMENT_DATA.equalsIgnoreCase(argName)){
            _fulfillmentData = argValue.toString();
        }
    }
}
