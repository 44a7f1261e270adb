/*
 * Lists first-level merchandise hierarchy nodes as report parameter choices. The organization id
 * is resolved first. When at least one hierarchy level is configured, MerchHierHelper supplies
 * code and description pairs for that organization's level-one code. Each pair becomes a SoftEnum
 * keyed by its code and labelled through "_rptMerchCodeLevelDescription" with the code and
 * description, using sequential ordinals.
 */
package dtv.pos.inventory.level;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.reporting.fill.SoftEnum;
import dtv.util.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the first-level merchandise hierarchy choices.
 */
public class MerchLevel1ListLoader implements IReportParamChoiceLoader {


    @SuppressWarnings("rawtypes")
    @Override
    public List<? extends Object> getInstances() throws Exception {
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final List<SoftEnum> getInstances(String argOrganizationId) {
        // A null string falls back to the configured organization; a non-numeric string makes
        // parseLong throw.
        Long orgId = argOrganizationId == null ? ConfigurationMgr.getOrganizationId() : Long.parseLong(argOrganizationId);
        // Starts empty, so an organization with no hierarchy levels gets an empty choice list.
        List<KeyValuePair<String, String>> merchlevels = new ArrayList<>();

        if (ConfigurationMgr.getNumberOfMerchHierLevels(orgId) > 0) {
            merchlevels = MerchHierHelper.getInstance()
                    .enumerateKeyValuePairItemHierarchyLevel(ConfigurationMgr.getMerchHierLevel1Code(orgId),
                            String.valueOf(orgId));     
        }
        List<SoftEnum> softEnums = new ArrayList<>();
        FormattableFactory ff = FormattableFactory.getInstance(); 
        
        for (KeyValuePair<String, String> merchLevel : merchlevels) {
            // The ordinal is the list size before the add, giving 0, 1, 2 in the helper's order.
            softEnums.add(new SoftEnum(merchLevel.getKey(), ff.getSimpleFormattable("_rptMerchCodeLevelDescription", 
                    new IFormattable[]{ff.getSimpleFormattable(merchLevel.getKey()), 
                                       ff.getSimpleFormattable(merchLevel.getValue())}),softEnums.size()));
        }

        return softEnums;

    }

}
