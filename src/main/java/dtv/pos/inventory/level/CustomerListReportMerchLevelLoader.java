/*
 * Builds the merchandise level choices for the customer list report. Entries for the first and
 * second hierarchy levels are added only when the organization has that many levels configured,
 * and an item entry is always last. The no-argument form uses the configured organization id. Each
 * SoftEnum's ordinal is the list size just before it is added, so ordinals run 0, 1, 2 in
 * insertion order.
 */
package dtv.pos.inventory.level;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.reporting.fill.SoftEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the merchandise level choices for the customer list report.
 */
public class CustomerListReportMerchLevelLoader implements IReportParamChoiceLoader {

    @SuppressWarnings("rawtypes")
    @Override
    public List<? extends Object> getInstances() throws Exception {
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final List<SoftEnum> getInstances(String argOrganizationId) {
        List<SoftEnum> softEnums = new ArrayList<>();
        FormattableFactory ff = FormattableFactory.getInstance();
        // A null string falls back to the configured organization; a non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        Long orgId = argOrganizationId == null ? ConfigurationMgr.getOrganizationId() : Long.parseLong(argOrganizationId);

        // Example: with one configured level the result is merchLevel1 at 0 and item at 1; with
        // none, only item at 0.
        if (ConfigurationMgr.getNumberOfMerchHierLevels(orgId) > 0) {
            IFormattable description = ff.getSimpleFormattable("+MERCHLEVEL1");
            softEnums.add(new SoftEnum("merchLevel1", description, softEnums.size()));

        }

        if (ConfigurationMgr.getNumberOfMerchHierLevels(orgId) > 1) {
            IFormattable description = ff.getSimpleFormattable("+MERCHLEVEL2");
            softEnums.add(new SoftEnum("merchLevel2", description, softEnums.size()));
        }

        IFormattable description = ff.getSimpleFormattable("_rptMerchLevelItem");
        softEnums.add(new SoftEnum("item", description, softEnums.size()));

        return softEnums;

    }

}
