/*
 * Builds an IxRetail XML Disposal element for a return line by mapping the inventory bucket of the
 * reason code from getReason to a disposal method name. getContentsImpl writes the element, and
 * getDisposalMethodCode picks the method: only the ON_HAND and DAMAGED buckets are mapped, and any
 * other bucket becomes Undecided.
 */
package dtv.pos.register.returns;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.com.IReasonCode;

/**
 * Provides content into the IxRetail Return XML doc builder fields.
 */
public class IxRetailReturnDisposalDocBuilderField
        extends AbstractReturnReasonCodeDocBuilderField {

    /**
     * Inventory bucket ids, compared case-insensitively against the reason code's bucket id.
     */
    protected static final String XSTORE_BUCKET_ON_HAND = "ON_HAND";
    protected static final String XSTORE_BUCKET_DAMAGED = "DAMAGED";

    /**
     * Method attribute values; getDisposalMethodCode here only produces Undecided, WriteOff and
     * ReturnToStock.
     */
    protected static final String IXR_DISPOSAL_METHOD_UNDECIDED = "Undecided";
    protected static final String IXR_DISPOSAL_METHOD_WRITE_OFF = "WriteOff";
    protected static final String IXR_DISPOSAL_METHOD_RETURN_TO_STOCK = "ReturnToStock";
    protected static final String IXR_DISPOSAL_METHOD_TRANSFORM = "Transform";
    protected static final String IXR_DISPOSAL_METHOD_REPAIR = "Repair";
    protected static final String IXR_DISPOSAL_METHOD_RETURN_TO_MANUFACTURER = "ReturnToManufacturer";
    protected static final String IXR_DISPOSAL_METHOD_RETURN_TO_SUPPLIER = "ReturnToSupplier";

    public IxRetailReturnDisposalDocBuilderField(String argContents, String argStyle,
            Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    protected Object getContentsImpl(Object argSource) {
        // With no reason code nothing is appended, so an empty builder is returned rather than
        // null. For example, a reason in bucket "damaged" yields <Disposal Method="WriteOff" />.
        StringBuilder sb = new StringBuilder(32);
        IReasonCode reason = getReason(argSource);
        if (reason != null) {
            sb.append("<Disposal Method=\"");
            sb.append(getDisposalMethodCode(reason));
            sb.append("\" />");
        }
        return sb;
    }

    protected String getDisposalMethodCode(IReasonCode argReason) {
        // Calling equalsIgnoreCase on the constant keeps a null bucket id from throwing; such a
        // reason falls through to Undecided.
        if (XSTORE_BUCKET_DAMAGED.equalsIgnoreCase(argReason.getInventoryBucketId())) {
            return IXR_DISPOSAL_METHOD_WRITE_OFF;
        } else if (XSTORE_BUCKET_ON_HAND.equalsIgnoreCase(argReason.getInventoryBucketId())) {
            return IXR_DISPOSAL_METHOD_RETURN_TO_STOCK;
        } else {
            return IXR_DISPOSAL_METHOD_UNDECIDED;
        }
    }
}
