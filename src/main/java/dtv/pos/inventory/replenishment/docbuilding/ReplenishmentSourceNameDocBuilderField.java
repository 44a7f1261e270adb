/*
 * Produces document text naming the source entity of a replenishment line. For an inventory
 * transaction detail, it follows the detail to its document line item, then to that line's
 * replenishment detail. It then asks the injected helper for the entities matching that detail's
 * source id and source type. The first match's entity name goes through the field's formatter; any
 * other source object, or an empty result, formats null instead.
 */
package dtv.pos.inventory.replenishment.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.replenishment.SourceEntityQueryResult;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;
import dtv.xst.dao.inv.IInventoryTransactionDetail;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Doc builder that retrieves the source entity name.
 *
 */
public class ReplenishmentSourceNameDocBuilderField
        extends AbstractDocBuilderField {

    /**
     * Filled by injection, so it stays null until the container sets it; getContents uses it only
     * for transaction detail sources.
     */
    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    public ReplenishmentSourceNameDocBuilderField(String argContents, String argStyle, Integer argLocation,
                                                  DocBuilderAlignmentType argAlignment, int argPriority,
                                                  IOutputFormatter argFormatter) {

        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String contents = null;

        if (argSource instanceof IInventoryTransactionDetail) {
            IInventoryDocumentLineItem lineItem =
                    ((IInventoryTransactionDetail) argSource).getInventoryDocumentLineItem();
            IInventoryReplenishmentDocumentLineItem itemDetail = lineItem.getInventoryReplenishmentDocumentLineItem();
            List<SourceEntityQueryResult> result =
                    _replenishmentHelper.getSourceEntities(itemDetail.getSourceId(), itemDetail.getSourceType());
            // Only the first entity in the list is used, and any further matches are ignored.
            if (!result.isEmpty()) {
                contents = result.get(0).getEntityName();
            }
        }

        return getFormatter().format(contents, argLocale);
    }

}
