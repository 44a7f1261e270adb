/*
 * Supplies the regular, promo and clearance price-change choices, each keyed by its price type's
 * enum name and shown with a translatable label.
 */
package dtv.pos.reporting.pricechange;

import dtv.i18n.FormattableFactory;
import dtv.pos.common.PriceTypes;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.reporting.fill.SoftEnum;

import java.util.ArrayList;
import java.util.List;

public class PriceChangeLoader implements IReportParamChoiceLoader {

    @Override
    public List<SoftEnum> getInstances() {
        List<SoftEnum> l = new ArrayList<>();
        FormattableFactory ff = FormattableFactory.getInstance();

        // Passing the list size before each add numbers the choices 0, 1 and 2 in the order they
        // are added.
        l.add(new SoftEnum(PriceTypes.REGULAR_PRICE.name(), ff.getSimpleFormattable("_rptPriceChangeReportPriceChangeTypeRegular"), l.size()));
        l.add(new SoftEnum(PriceTypes.PROMO_PRICE.name(), ff.getSimpleFormattable("_rptPriceChangeReportPriceChangeTypePromo"), l.size()));
        l.add(new SoftEnum(PriceTypes.CLEARANCE_PRICE.name(), ff.getSimpleFormattable("_rptPriceChangeReportPriceChangeTypeClearance"), l.size()));

        return l;
    }

}
