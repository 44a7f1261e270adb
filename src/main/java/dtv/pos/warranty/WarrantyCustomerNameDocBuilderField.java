/*
 * Supplies the customer name printed on a warranty receipt. For a warranty line item, the manager
 * returns the line's warranties. The customer of the first one is formatted as a basic name in the
 * receipt output context. Every other case yields null.
 */
package dtv.pos.warranty;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Prints customer name on warranty receipt.
 * <br>
 * The customer of the first warranty is formatted using {@link FormatterType#BASIC_NAME}.
 */
public class WarrantyCustomerNameDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private WarrantyManager _warrantyMgr;

    @Inject
    private FormattableFactory _formatter;

    /**
     * Passes all content, style, location, alignment, priority and formatter arguments to the base
     * field unchanged.
     */
    public WarrantyCustomerNameDocBuilderField(String argContents,
            String argStyle,
            Integer argLocation,
            DocBuilderAlignmentType argAlignment,
            int argPriority,
            IOutputFormatter argFormatter) {

        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * {@inheritDoc} The source must be an {@link IWarrantyLineItem}.
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Any other source type, including null, skips to the final null return.
        if(argSource instanceof IWarrantyLineItem) {
            // Forces @Inject processing so _warrantyMgr and _formatter are set before use.
            InjectionHammer.forceAtInjectProcessing(this);
            List<IWarranty> warranties = _warrantyMgr.getWarranties((IWarrantyLineItem)argSource);
            if(warranties != null && !warranties.isEmpty()) {
                // Only the first warranty counts. With two warranties for different customers,
                // only the first one's name is printed.
                IWarranty firstWarranty = warranties.get(0);

                IParty customer = firstWarranty.getCustomer();
                return _formatter.getSimpleFormattable(customer, FormatterType.BASIC_NAME)
                        .toString(OutputContextType.RECEIPT);
            }
        }
        // Reached when the source is not a warranty line item or it has no warranties.
        return null;
    }
}
