package dtv.pos.reporting.parameterHandlers;

import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.reporting.dataset.IParameterHandler;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Return the sale item type codes that are booked as sales: sale, send sale and order, plus layaway and special order when these are
 * configured to book as sales.
 */
public class SaleItemTypeCodeHandler implements IParameterHandler {

    @Override
    public void processParameter(String argParameterName, Map<String, Object> argParameters, OutputContextType argOutputContextType) {
        // Sale, send sale and order are always included, in that order. Layaway and special order
        // are added only when set to book as sales, and config is read on each call.
        List<String> typeCodes = new ArrayList<String>();
        typeCodes.add(SaleItemType.SALE.getName());
        typeCodes.add(SaleItemType.SEND_SALE.getName());
        typeCodes.add(SaleItemType.ORDER.getName());
        if (ConfigurationMgr.bookAsSaleOnLayawaySetup()) {
            typeCodes.add(SaleItemType.LAYAWAY.getName());
        }
        if (ConfigurationMgr.bookAsSaleOnSpecialOrderSetup()) {
            typeCodes.add(SaleItemType.SPECIAL_ORDER.getName());
        }
        argParameters.put(argParameterName, typeCodes);
    }

}
