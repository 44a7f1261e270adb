/*
 * Supplies the text of a receipt field that names one dimension of a sale line's item as "name:
 * value", with the dimension chosen by the DimensionIndex parameter. Only sale/return line sources
 * are handled. The item style helper is consulted only when the item's parent is a valid style,
 * and both the dimension name and the description must be non-empty. Both parts are rendered for
 * the RECEIPT context in the locale passed in. Any other source, or a missing part, returns null.
 */
package dtv.pos.register.sale;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Locale;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;

/**
 * Returns a specific part of an Items dimension info string (dimension name plus colon, then dimension value),
 * selected by the "DimensionIndex" parameter.
 *
 */
public class ItemDimensionDocBuilderField extends AbstractDocBuilderField {

    @Inject private ItemStyleHelper _itemStyleHelper;
    @Inject private FormattableFactory _ff;

    /**
     * Stays 0 until setParameter receives DimensionIndex.
     */
    private int _index;

    public ItemDimensionDocBuilderField(String inContents, String inStyle, Integer inLocation,
            DocBuilderAlignmentType inAlignment, int inPriority, IOutputFormatter inContentFormatter) {
        super(inContents, inStyle, inLocation, inAlignment, inPriority, inContentFormatter);
    }

    @Override
    public String getContents(Object inSource, IDocElementFactory inDocElementFactory, Locale inLocale) {
        if (inSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) inSource;
            IItem item = saleLine.getItem();
            if (_itemStyleHelper.isValidStyle(item.getParentItem())) {
                String dimName =_itemStyleHelper.getItemDimensionName(item, _index);
                String dimDesc = _itemStyleHelper.getItemDimensionDescription(item, _index);
                if (!StringUtils.isEmpty(dimName) && !StringUtils.isEmpty(dimDesc)) {
                    IFormattable nameFormattable = _ff.getSimpleFormattable(dimName);
                    IFormattable descFormattable = _ff.getSimpleFormattable(dimDesc);
                    // The locale given to getContents is passed to both formattables, so the name
                    // and the value are formatted in the same locale.
                    return nameFormattable.toString(OutputContextType.RECEIPT, inLocale) + ": "
                            + descFormattable.toString(OutputContextType.RECEIPT, inLocale);
                }
            }
        }
        return null;
    }

    @Override
    public void setParameter(String inKey, IConfigObject inValue) {
        if ("DimensionIndex".equalsIgnoreCase(inKey)) {
            // ConfigUtils.toInt converts the config value to the index; any other key goes to the
            // superclass so the standard field parameters still apply.
            _index = ConfigUtils.toInt(inValue);
        } else {
            super.setParameter(inKey, inValue);
        }
    }

}
