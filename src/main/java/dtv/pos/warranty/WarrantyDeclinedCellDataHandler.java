package dtv.pos.warranty;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.config.IconRefConfig;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.framework.ui.listview.NamedIconColumnDataHandler;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Cell data handler class to return CellContent object for add/remove warranty column
 *
 */
public class WarrantyDeclinedCellDataHandler extends NamedIconColumnDataHandler {

    /**
     * The cell shows the icon of the first warranty type, in getIconNames order, that still has an
     * uncovered quantity on the line. Otherwise the cell is empty.
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        ICellDataHandler.checkIllegalArgument(argModel, ISaleReturnLineItem.class);
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argModel;

        // While WARRANTY_STATUS is "Select" (in any case) no icon is shown. A null or empty status
        // counts as not selecting.
        String warrantyStatus = lineItem.getStringProperty("WARRANTY_STATUS");
        boolean isSelectingWarranty = false;
        if(StringUtils.isEmpty(warrantyStatus)) {
            isSelectingWarranty = false;
        }
        else {
            isSelectingWarranty = ("Select".equalsIgnoreCase(warrantyStatus));
        }

        if(isSelectingWarranty) {
            return new CellContent();
        }

        int declinedCount = 0;
        for(String warrantyType: getIconNames()) {
            declinedCount = getWarrantyDeclinedCountPerLineItem(lineItem,warrantyType);
            if(declinedCount > 0) {
                String iconKey = getIcon(warrantyType);
                ImageIcon img = (new IconRefConfig(iconKey)).getIcon();
                // The accessible name comes from the icon key's formattable. If the icon does not
                // load, the cell is built with a null image.
                if(img != null) {
                    IFormattable _accessibleText = _formattables.getSimpleFormattable(iconKey );
                    img.getAccessibleContext()
                    .setAccessibleName( _accessibleText.toString( OutputContextType.VIEW ) );
                }
                return new CellContent(img);
            }
        }

        return new CellContent();
    }

    /**
     * Returns the quantity of item not covered by warranty. All warranty line items associated
     * with the lineItem are considered. This is the return & void aware version.
     *
     * @param argSaleLine
     * @param argWarrantyType warranty type to count, or <code>null</code> for all types
     * @return quantity of item not covered by warranty.
     * @return 0 if the line item is either void/return
     * @return 0 if the line item does not qualify for warranties
     */
    public int getWarrantyDeclinedCountPerLineItem(ISaleReturnLineItem argSaleLine, String argWarrantyType) {
        BigDecimal declinedCount = BigDecimal.ZERO;
        BigDecimal warrantyQty = BigDecimal.ZERO;
        BigDecimal lineQty = argSaleLine.getQuantity();
        
        // A voided or returned line, a line with no item, or an item not flagged for warranty
        // always reports 0.
        if(argSaleLine.getVoid() || argSaleLine.getReturn() || argSaleLine.getItem() == null || !argSaleLine.getItem().getOptions().getWarranty())
        {
            return BigDecimal.ZERO.intValue();
        }
        
        List<ILineItemAssociationModifier> liaModifiers = argSaleLine.getLineItemAssociationModifiers();
        
        for(ILineItemAssociationModifier mod : liaModifiers) {
            if(mod.getChildLineItem() instanceof IWarrantyLineItem) {
                IWarrantyLineItem warrantyLine = (IWarrantyLineItem)mod.getChildLineItem();
                // Voided warranty lines are not counted. The type code matches in any case. A
                // warranty line without a type code gives "", so it matches only a null or ""
                // type.
                if(!warrantyLine.getVoid()) {
                    if(argWarrantyType == null 
                            || argWarrantyType.equalsIgnoreCase(getWarrantyTypeCode(warrantyLine))) {
                        warrantyQty = warrantyQty.add(warrantyLine.getQuantity());
                    }
                }
            }
        }
        // Example: line quantity 3, less two non-void matching warranties of 1 each, gives 1.
        // Coverage above the line quantity is clamped to 0. intValue drops any fraction, so 1.5
        // gives 1.
        declinedCount =  lineQty.subtract(warrantyQty);
        return (NumberUtils.isNegative(declinedCount))?0:declinedCount.intValue();
    }

    /**
     * Gets the wrty_type_code from the warranty modifier
     */
    public String getWarrantyTypeCode(IWarrantyLineItem argWarrantyLine) {
        // This returns the first non-null type code among the modifiers, or "" if there is none.
        String warrantyTypeCode = "";
        List<IWarrantyModifier> warrantyMods = argWarrantyLine.getWarrantyModifiers();
        for(IWarrantyModifier warrantyMod : warrantyMods) {
            if(warrantyMod.getWarrantyTypeCode() != null) {
                warrantyTypeCode = warrantyMod.getWarrantyTypeCode();
                break;
            }
        }
        return warrantyTypeCode;
    }
}
