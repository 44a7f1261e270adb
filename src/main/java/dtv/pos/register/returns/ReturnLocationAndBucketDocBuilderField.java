/*
 * Document field that renders the inventory disposition of a return's reason code as one
 * self-closing dtv:Disposition element. The reason comes from the base class's getReason. Each of
 * the four attributes is appended only when its value is non-empty. For example, location L1, an
 * empty bucket, action A1 and an empty GL account give <dtv:Disposition dtv:LocationId="L1"
 * dtv:InventoryActionCode="A1"/>.
 */
package dtv.pos.register.returns;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.StringUtils;
import dtv.xst.dao.com.IReasonCode;

/**
 * The class <code>ReturnLocationAndBucketDocBuilderField</code> extends a {@link AbstractReturnReasonCodeDocBuilderField}
 */
public class ReturnLocationAndBucketDocBuilderField extends AbstractReturnReasonCodeDocBuilderField {
    public ReturnLocationAndBucketDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Return the appropriate contents from the given source.
     * @param argSource data object containing relevant data
     * @return contents result to be printed on this line
     */
    @Override
    protected Object getContentsImpl(Object argSource) {
        // 32 is only the starting capacity; the builder grows as attributes are appended.
        StringBuilder sb = new StringBuilder(32);
        IReasonCode reason = getReason(argSource);
        // With no reason the builder is returned empty, not null.
        if (reason != null) {
            sb.append("<dtv:Disposition");
            String locationId = reason.getInventoryLocationId();
            if (!StringUtils.isEmpty(locationId)) {
                sb.append(" dtv:LocationId=\"").append(locationId).append("\"");
            }
            String bucketId = reason.getInventoryBucketId();
            if (!StringUtils.isEmpty(bucketId)) {
                sb.append(" dtv:BucketId=\"").append(bucketId).append("\"");
            }
            String actionCode = reason.getInventoryActionCode();
            if (!StringUtils.isEmpty(actionCode)) {
                sb.append(" dtv:InventoryActionCode=\"").append(actionCode).append("\"");
            }
            String glAccountNumber = reason.getGlAccountNumber();
            if (!StringUtils.isEmpty(glAccountNumber)) {
                sb.append(" dtv:GlAccountNumber=\"").append(glAccountNumber).append("\"");
            }
            sb.append("/>");

        }
        // The builder itself is returned as the Object contents, without calling toString.
        return sb;
    }
}
