/*
 * Fills a list-view cell for a tax line with the text of its tax group rule. The rule is found
 * through the tax helper by group id, tax location id and rule sequence.
 */
package dtv.pos.register.tax;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ITaxLineItem;

import javax.inject.Inject;

/**
 * Shows the translated description (or else the name) of the tax group rule of a tax line.
 */
public class TaxGroupRuleDescriptionCellDataHandler implements ICellDataHandler {

    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private FormattableFactory _formattables;

    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ITaxLineItem.class, new Class<?>[] {});

        // Stays empty when the model is not a tax line, no rule is found, or the rule has neither
        // a description nor a name.
        String displayText = "";

        if (argModel instanceof ITaxLineItem) {
            ITaxLineItem line = (ITaxLineItem) argModel;

            TaxGroupRule tgr = _taxHelper.getTaxGroupRule(line.getTaxGroupId(),
                line.getTaxLocationId(), line.getTaxRuleSequence());

            if (tgr != null) {
                // The description is used when non-empty, otherwise the name. The chosen text is
                // then passed to getTranslatable as a key and rendered for the view.
                String desc = !StringUtils.isEmpty(tgr.getDescription()) ? tgr.getDescription() : tgr
                    .getName();

                if (!StringUtils.isEmpty(desc)) {
                    displayText = _formattables.getTranslatable(desc).toString(OutputContextType.VIEW);
                }
            }
        }
        return new CellContent(displayText);
    }
}
