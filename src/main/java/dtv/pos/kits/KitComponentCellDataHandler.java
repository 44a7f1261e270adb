/*
 * Builds list-view cell text naming the components of a kit line, taken from a sale line itself or
 * from the sale line inside a customer item account detail; other models and non-kit lines give a
 * cell with null text. Components are sorted by display order and shown as quantity, a translated
 * separator and description, one per row, capped by a system configuration count.
 */
package dtv.pos.kits;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class KitComponentCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        String cellStr = null;
        if (argModel instanceof ISaleReturnLineItem && KitUtils.isKit((ISaleReturnLineItem) argModel)) {
            cellStr = buildKitComponentRows((ISaleReturnLineItem) argModel);
        } else if (argModel instanceof ICustomerItemAccountDetail
            && ((ICustomerItemAccountDetail) argModel).getRetailLineItem() instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) ((ICustomerItemAccountDetail) argModel).getRetailLineItem();
            if (KitUtils.isKit(lineItem)) {
                cellStr = buildKitComponentRows(lineItem);
            }
        }

        return new CellContent(cellStr);
    }

    /**
     * Returns the display text for a single kit component row: its quantity, a separator and its
     * description, or a default description when no component is given.
     */
    protected String getKitComponentRowText(IKitComponentModifier argComponent) {
        if (argComponent != null) {
            String componentSeparator =
                _formattables.getTranslatable("_kitComponentSeparator")
                    .toString(OutputContextType.VIEW);

            return new StringBuilder(getComponentQuantity(argComponent)).append(componentSeparator)
                .append(argComponent.getComponentItemDesc()).toString();
        } else {
            String defaultComponentDesc = _formattables.getTranslatable("_kitDefaultComponentDesc")
                .toString(OutputContextType.VIEW);
            return defaultComponentDesc;
        }
    }

    /**
     * Builds kit component rows as a newline-separated list, limited to the configured number of
     * components; when there are more, the last shown row is replaced by an additional-components
     * text. If any component has a serial number, all components are shown, each followed by its
     * serial number where present.
     */
    private String buildKitComponentRows(ISaleReturnLineItem argLineItem) {

        List<IKitComponentModifier> kitComponents = argLineItem.getKitComponentModifiers();

        if (kitComponents != null && !kitComponents.isEmpty()) {
            List<IKitComponentModifier> kitComponentMods = new ArrayList<>();
            // Sorting a copy leaves the order of the line item's own modifier list untouched.
            kitComponentMods.addAll(kitComponents);
            Collections.sort(kitComponentMods, new KitComponentModifierComparator());

            StringBuilder newRows = new StringBuilder();

            int numComponents = kitComponentMods.size();
            int maxRows = _sysConfig.getNumKitComponentsToDisplay();
            // With 5 components and a limit of 3, this is true: rows 0 and 1 are shown and row 2
            // becomes the additional-components text.
            boolean requireEllipsis = numComponents > maxRows;

            // if any component has a serial number the whole list will be displayed
            for (int i = 0; i < numComponents; i++) {
                // A single serial number lifts the cap to every component and turns off the
                // additional-components row.
                if (kitComponentMods.get(i).getSerialNumber() != null) {
                    requireEllipsis = false;
                    maxRows = numComponents;
                }
            }

            // Math.min covers a limit larger than the number of components.
            for (int i = 0; i < Math.min(maxRows, numComponents); i++) {
                IKitComponentModifier componentModifier = kitComponentMods.get(i);
                if (requireEllipsis && i == maxRows - 1) {
                    String ellipsis =
                        _formattables.getTranslatable("_kitAdditionalComponents")
                            .toString(OutputContextType.VIEW);
                    newRows.append(ellipsis);
                } else {
                    newRows.append(getKitComponentRowText(componentModifier));
                    if (componentModifier.getSerialNumber() != null) {
                        newRows.append("\n");
                        newRows.append(componentModifier.getSerialNumber());
                    }
                }
                newRows.append("\n");
            }
            // Commas and whitespace right before a newline are removed, so "Cable, \n" becomes
            // "Cable\n" and blank lines collapse; trim drops the final newline.
            return newRows.toString().replaceAll("[,\\s]+\n", "\n").trim();

        } else {
            // A null or empty modifier list gives an empty string rather than null.
            return "";
        }
    }

    private String getComponentQuantity(IKitComponentModifier argComponent) {
        int result = argComponent.getQuantity();

        // When component quantity is not linked to kit quantity, the per-kit quantity from the kit
        // component is shown instead of the modifier's own quantity.
        if (!ConfigurationMgr.getLinkComponentQtyToKitQty()) {
            result = argComponent.getKitComponent().getQuantityPerKit();
        }

        return String.valueOf(result);
    }
}
