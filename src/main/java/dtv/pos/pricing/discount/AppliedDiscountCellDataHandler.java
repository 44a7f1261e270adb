/*
 * Builds the list-view cell text for an applied price modifier from its discount. The text is the
 * discount's description rendered for the view, with the modifier's formatted percent in front
 * when the discount is percent-based. A modifier whose discount cannot be found gets a fixed
 * placeholder text and an error log entry.
 */
package dtv.pos.pricing.discount;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.util.StringUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *         Fetches cell data associated with a applied discount.
 */
public class AppliedDiscountCellDataHandler
    implements ICellDataHandler {

    private static final Logger logger_ = LogManager.getLogger(AppliedDiscountCellDataHandler.class);
    @Inject
    private FormattableFactory _formattables;
    @Inject
    private DiscountHelper _discountHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects a model that is not a retail price modifier before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IRetailPriceModifier.class);
        String amountDesc = "";
        IRetailPriceModifier mod = (IRetailPriceModifier) argModel;
        Discount discount = _discountHelper.getDiscount(mod);

        if (discount == null) {
            logger_.error("Discount missing.  Likely not in central database " + mod);

            return new CellContent("Discount (Missing)");
        }

        String dtype = discount.getCalculationMethodCode();

        // Only the PERCENT and PROMPT_PERCENT calculation methods show a percent; for any other
        // method the amount text stays empty and the description is used alone.
        if (DiscountCalculationMethod.PERCENT.getName().equals(dtype)
            || DiscountCalculationMethod.PROMPT_PERCENT.getName().equals(dtype)) {
            amountDesc = FormatterFactory.getInstance().getPercentFormatter().format(mod.getPercent(),
                    OutputContextType.VIEW);
        }

        String discountDesc = discount.getDescription();
        discountDesc = _formattables.getSimpleFormattable(discountDesc).toString(OutputContextType.VIEW);

        // The percent is prefixed only if the description does not already contain it: with a
        // formatted percent of 10% and a description of Employee Discount the cell reads 10%
        // Employee Discount, while a description that already includes 10% is left unchanged.
        if (!StringUtils.isEmpty(amountDesc) && !discountDesc.contains(amountDesc)) {
            discountDesc = amountDesc + " " + discountDesc;
        }

        return new CellContent(discountDesc);
    }
}
