/*
 * Fills a list-view cell for an order line detail with a translated label, but only when the line
 * has a selected shipping method. The label's translation key is supplied beforehand through
 * setParameter under the name TranslationKey.
 */
package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.inv.IShipperMethod;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

public class ShippingMethodCellHandler implements ICellDataHandler {

	private static final String PARAM_TRANSLATION_KEY = "TranslationKey";

	private String _translationKey;

	@Inject
	private FormattableFactory _formattables;

	@Override
	public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
		ICellDataHandler.checkIllegalArgument(argModel, IOrderLineDetail.class);
		IOrderLineDetail orderLine = (IOrderLineDetail) argModel;
		IShipperMethod shippingAgent = orderLine.getSelectedShipMethodObject();
		String text = null;
		// With no selected method the cell text is null. The text shown is the configured key's
		// translation, not anything read from the shipping method.
		if (shippingAgent != null) {
			IFormattable shipVia = _formattables.getTranslatable(_translationKey);
			text = shipVia.toString(OutputContextType.VIEW);
		}

		return new CellContent(text);
	}

	@Override
	public void setParameter(String argName, String argValue) {
		// Parameter names are matched ignoring case, and every other parameter is ignored.
		if (PARAM_TRANSLATION_KEY.equalsIgnoreCase(argName)) {
			_translationKey = argValue;
		}
	}

}
