/*
 * When the system setting is on, reads the physical count generation data from scope and gathers
 * the bucket ids used by its count sections. It then fails validation, listing every selected
 * bucket that no section points to. The missing bucket names are joined with ", ", prefixed with a
 * newline and placed into a translatable message. A null bucket map, or every bucket having a
 * section, gives success.
 */
package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryCountSection;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Validate that there's a section defined for the selected buckets. If there isn't,
 * the resulting physical count sheets would be blank, so don't let it happen.
 */
public class ValidateSectionExistsForBucketRule extends AbstractValidationRule {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // With the check disabled, the scoped generation data is never read.
        if (!_sysConfig.validateCountSectionExistsForEachBucket()) {
            // Feature turned off
            return result;
        }

        PhysicalCountGenerationData data =
                getScopedValue(ValueKeys.PHYSICAL_COUNT_GENERATION_DATA);

        List<IInventoryCountSection> sections = data.getCountSections();
        Map<String, IInventoryBucket> buckets = data.getInventoryBuckets();

        if (buckets != null) {
            // A set gives quick membership tests, and several sections in the same bucket collapse
            // to one entry.
            Set<String> sectionBuckets = new HashSet<String>();
            StringBuilder noSectionBuckets = new StringBuilder();

            for (IInventoryCountSection section : sections) {
                sectionBuckets.add(section.getInventoryBucketId());
            }

            // Only the map values are walked, and buckets are matched by getBucketId, not by map
            // key.
            for (IInventoryBucket bucket : buckets.values()) {
                if (!sectionBuckets.contains(bucket.getBucketId())) {
                    // Each name is rendered for the view context and followed by a ", " separator,
                    // including the last one.
                    noSectionBuckets.append(FF.getSimpleFormattable(bucket.getName()).toString(OutputContextType.VIEW)
                            + ", ");
                }
            }

            if (noSectionBuckets.length() != 0) {
                // Example: with buckets "A" and "B" missing, the text "A, B, " becomes "\nA, B, "
                // and then "\nA, B", because the delete uses the length after the insert to drop
                // the trailing two characters.
                noSectionBuckets.insert(0, StringUtils.NEW_LINE);
                noSectionBuckets.delete(noSectionBuckets.length() - 2, noSectionBuckets.length());
                IFormattable arg = FF.getLiteral(noSectionBuckets.toString());
                IFormattable msg = FF.getTranslatable("_invCountNonExistentSectionForBucket",
                        new IFormattable[] { arg });
                result = SimpleValidationResult.getFailed(msg);
            }
        }

        return result;
    }
}
