package dtv.pos.services;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.DateUtils;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.RetailLocationTaxMapping;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxBracket;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.cleandto.tax.TaxRateRuleOverride;
import dtv.xst.cleandto.tax.TaxTaxGroupMapping;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.ws.rs.NotFoundException;

/**
 * The taxes service, answered from the store's tax tables. Single records are asked for by their
 * id ("organization::key"); a missing one raises {@link NotFoundException}. Lists take a limit as
 * last argument (null: all rows) and come wrapped in an Optional that is never empty.
 */
public class TaxesServiceApi {

    private static final IQueryKey<TaxGroup> TAX_GROUP = new QueryKey<>("TAXSVC_TAX_GROUP", TaxGroup.class);
    private static final IQueryKey<TaxTaxGroupMapping> TAX_GROUP_MAPPINGS =
            new QueryKey<>("TAXSVC_TAX_GROUP_MAPPINGS", TaxTaxGroupMapping.class);
    private static final IQueryKey<TaxLocation> TAX_LOCATION = new QueryKey<>("TAXSVC_TAX_LOCATION", TaxLocation.class);
    private static final IQueryKey<DefaultQueryResult> POSTAL_CODE_MAPPINGS =
            new QueryKey<>("TAXSVC_POSTAL_CODE_MAPPINGS", DefaultQueryResult.class);
    private static final IQueryKey<DefaultQueryResult> RETAIL_LOCATION_TAX_MAPPING =
            new QueryKey<>("TAXSVC_RTL_LOC_TAX_MAPPING", DefaultQueryResult.class);
    private static final IQueryKey<DefaultQueryResult> TAX_GROUP_RULES =
            new QueryKey<>("TAXSVC_TAX_GROUP_RULES", DefaultQueryResult.class);
    private static final IQueryKey<TaxAuthority> TAX_AUTHORITY =
            new QueryKey<>("TAXSVC_TAX_AUTHORITY", TaxAuthority.class);
    private static final IQueryKey<TaxRateRule> TAX_RATE_RULES =
            new QueryKey<>("TAXSVC_TAX_RATE_RULES", TaxRateRule.class);
    private static final IQueryKey<TaxRateRuleOverride> TAX_RATE_RULE_OVERRIDES =
            new QueryKey<>("TAXSVC_TAX_RATE_RULE_OVERRIDES", TaxRateRuleOverride.class);
    private static final IQueryKey<TaxBracket> TAX_BRACKETS = new QueryKey<>("TAXSVC_TAX_BRACKETS", TaxBracket.class);

    /**
     * @param argId "organization::tax group id"
     * @return the tax group
     */
    public TaxGroup getTaxGroupById(String argId) {
        String[] key = splitId(argId);
        Map<String, Object> params = params(key[0]);
        params.put("argTaxGroupId", key[1]);
        return single(DataFactory.getObjectByQueryNoThrow(TAX_GROUP, params), argId);
    }

    /**
     * @param argRetailLocationId the store
     * @param argTaxGroupId the tax group the mappings replace
     * @param argLimit the most rows to return, null for all
     * @return the customer group mappings of the tax group at the store
     */
    public Optional<List<TaxTaxGroupMapping>> getTaxTaxGroupMappings(long argRetailLocationId, String argTaxGroupId,
            Integer argLimit) {
        Map<String, Object> params = params(null);
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argTaxGroupId", argTaxGroupId);
        return limit(DataFactory.getObjectByQueryNoThrow(TAX_GROUP_MAPPINGS, params), argLimit);
    }

    /**
     * @param argId "organization::tax location id"
     * @return the tax location
     */
    public TaxLocation getTaxLocationById(String argId) {
        String[] key = splitId(argId);
        return single(findTaxLocations(Long.valueOf(key[0]), key[1]), argId);
    }

    /**
     * @param argTaxLocationId a tax location
     * @param argLimit the most rows to return, null for all
     * @return the postal codes in the tax location
     */
    public Optional<List<PostalCodeMapping>> getPostalCodeMappingByTaxLocationId(String argTaxLocationId,
            Integer argLimit) {
        Map<String, Object> params = params(null);
        params.put("argTaxLocationId", argTaxLocationId);
        return limit(toPostalCodeMappings(DataFactory.getObjectByQueryNoThrow(POSTAL_CODE_MAPPINGS, params)), argLimit);
    }

    /**
     * @param argPostalCode a postal code
     * @param argLimit the most rows to return, null for all
     * @return the tax locations (per city) of the postal code
     */
    public Optional<List<PostalCodeMapping>> getPostalCodeMappingByPostalCode(String argPostalCode, Integer argLimit) {
        Map<String, Object> params = params(null);
        params.put("argPostalCode", argPostalCode);
        return limit(toPostalCodeMappings(DataFactory.getObjectByQueryNoThrow(POSTAL_CODE_MAPPINGS, params)), argLimit);
    }

    /**
     * @param argId "organization::retail location id"
     * @return the tax location of the store
     */
    public RetailLocationTaxMapping getRetailLocationTaxMappingById(String argId) {
        String[] key = splitId(argId);
        Map<String, Object> params = params(key[0]);
        params.put("argRetailLocationId", Long.valueOf(key[1]));
        DefaultQueryResult row = single(DataFactory.getObjectByQueryNoThrow(RETAIL_LOCATION_TAX_MAPPING, params), argId);
        RetailLocationTaxMapping mapping = new RetailLocationTaxMapping();
        mapping.setOrganizationId(((Number) row.get("ORGANIZATION_ID")).longValue());
        mapping.setRetailLocationId(((Number) row.get("RETAIL_LOCATION_ID")).longValue());
        mapping.setTaxLocation(single(findTaxLocations(mapping.getOrganizationId(), (String) row.get("TAX_LOCATION_ID")),
                argId));
        return mapping;
    }

    /**
     * @param argTaxLocationId the tax location
     * @param argTaxGroupId the tax group, null for all groups
     * @param argLimit the most rows to return, null for all
     * @return the group rules of the location, each with its authority and rate rules
     */
    public Optional<List<TaxGroupRule>> getTaxGroupRules(String argTaxLocationId, String argTaxGroupId,
            Integer argLimit) {
        Map<String, Object> params = params(null);
        params.put("argTaxLocationId", argTaxLocationId);
        params.put("argTaxGroupId", argTaxGroupId);
        List<TaxGroupRule> rules = new ArrayList<>();
        for (DefaultQueryResult row : DataFactory.getObjectByQueryNoThrow(TAX_GROUP_RULES, params)) {
            TaxGroupRule rule = new TaxGroupRule();
            rule.setOrganizationId(((Number) row.get("ORGANIZATION_ID")).longValue());
            rule.setTaxGroupId((String) row.get("TAX_GROUP_ID"));
            rule.setTaxLocationId((String) row.get("TAX_LOCATION_ID"));
            rule.setTaxRuleSequence(((Number) row.get("TAX_RULE_SEQUENCE")).intValue());
            rule.setName((String) row.get("NAME"));
            rule.setDescription((String) row.get("DESCRIPTION"));
            rule.setTaxTypeCode((String) row.get("TAX_TYPE_CODE"));
            rule.setFiscalTaxId((String) row.get("FISCAL_TAX_ID"));
            rule.setCompound(Boolean.TRUE.equals(row.get("COMPOUND")));
            rule.setCompoundSequence((row.get("COMPOUND_SEQUENCE") == null) ? null
                    : ((Number) row.get("COMPOUND_SEQUENCE")).intValue());
            rule.setTaxedAtTransLevel(Boolean.TRUE.equals(row.get("TAXED_AT_TRANS_LEVEL")));
            Map<String, Object> authParams = params(null);
            authParams.put("argTaxAuthorityId", row.get("TAX_AUTHORITY_ID"));
            List<TaxAuthority> authorities = DataFactory.getObjectByQueryNoThrow(TAX_AUTHORITY, authParams);
            rule.setTaxAuthority(authorities.isEmpty() ? null : authorities.get(0));
            rule.setTaxRateRules(new ArrayList<>(
                    getTaxRateRules(rule.getTaxLocationId(), rule.getTaxGroupId(), rule.getTaxRuleSequence(), null, null)
                            .get()));
            rules.add(rule);
        }
        return limit(rules, argLimit);
    }

    /**
     * @param argTaxLocationId the tax location
     * @param argTaxGroupId the tax group
     * @param argTaxRuleSequence the group rule
     * @param argDate the moment the rates must be in effect at, null for all rates
     * @param argLimit the most rows to return, null for all
     * @return the rate rules of the group rule
     */
    public Optional<List<TaxRateRule>> getTaxRateRules(String argTaxLocationId, String argTaxGroupId,
            int argTaxRuleSequence, Instant argDate, Integer argLimit) {
        return limit(DataFactory.getObjectByQueryNoThrow(TAX_RATE_RULES,
                rateParams(argTaxLocationId, argTaxGroupId, argTaxRuleSequence, argDate)), argLimit);
    }

    /**
     * @param argTaxLocationId the tax location
     * @param argTaxGroupId the tax group
     * @param argTaxRuleSequence the group rule
     * @param argDate the moment the overrides must be in effect at, null for all
     * @param argLimit the most rows to return, null for all
     * @return the store's overrides of the rate rules of the group rule
     */
    public Optional<List<TaxRateRuleOverride>> getTaxRateRuleOverrides(String argTaxLocationId, String argTaxGroupId,
            int argTaxRuleSequence, Instant argDate, Integer argLimit) {
        return limit(DataFactory.getObjectByQueryNoThrow(TAX_RATE_RULE_OVERRIDES,
                rateParams(argTaxLocationId, argTaxGroupId, argTaxRuleSequence, argDate)), argLimit);
    }

    /**
     * @param argTaxBracketId a bracket set
     * @param argLimit the most rows to return, null for all
     * @return the brackets of the set, by sequence
     */
    public Optional<List<TaxBracket>> getTaxBrackets(String argTaxBracketId, Integer argLimit) {
        Map<String, Object> params = params(null);
        params.put("argTaxBracketId", argTaxBracketId);
        return limit(DataFactory.getObjectByQueryNoThrow(TAX_BRACKETS, params), argLimit);
    }

    private List<TaxLocation> findTaxLocations(long argOrganizationId, String argTaxLocationId) {
        Map<String, Object> params = params(String.valueOf(argOrganizationId));
        params.put("argTaxLocationId", argTaxLocationId);
        return DataFactory.getObjectByQueryNoThrow(TAX_LOCATION, params);
    }

    private List<PostalCodeMapping> toPostalCodeMappings(List<DefaultQueryResult> argRows) {
        List<PostalCodeMapping> mappings = new ArrayList<>();
        for (DefaultQueryResult row : argRows) {
            PostalCodeMapping mapping = new PostalCodeMapping();
            mapping.setOrganizationId(((Number) row.get("ORGANIZATION_ID")).longValue());
            mapping.setPostalCode((String) row.get("POSTAL_CODE"));
            mapping.setCity((String) row.get("CITY"));
            List<TaxLocation> locations =
                    findTaxLocations(mapping.getOrganizationId(), (String) row.get("TAX_LOCATION_ID"));
            mapping.setPostalTaxLocation(locations.isEmpty() ? null : locations.get(0));
            mappings.add(mapping);
        }
        return mappings;
    }

    private static Map<String, Object> rateParams(String argTaxLocationId, String argTaxGroupId, int argTaxRuleSequence,
            Instant argDate) {
        Map<String, Object> params = params(null);
        params.put("argTaxLocationId", argTaxLocationId);
        params.put("argTaxGroupId", argTaxGroupId);
        params.put("argTaxRuleSequence", argTaxRuleSequence);
        params.put("argDate", DateUtils.convertFromLocalDateTime(argDate));
        return params;
    }

    private static Map<String, Object> params(String argOrganizationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId",
                (argOrganizationId == null) ? ConfigurationMgr.getOrganizationId() : Long.valueOf(argOrganizationId));
        return params;
    }

    private static String[] splitId(String argId) {
        String[] key = argId.split("::", 2);
        if (key.length < 2) {
            throw new NotFoundException("no record has the id [" + argId + "]");
        }
        return key;
    }

    private static <T> T single(List<T> argRows, String argId) {
        if (argRows.isEmpty()) {
            throw new NotFoundException("no record has the id [" + argId + "]");
        }
        return argRows.get(0);
    }

    private static <T> Optional<List<T>> limit(List<T> argRows, Integer argLimit) {
        List<T> rows = new ArrayList<>(argRows);
        if (argLimit != null && rows.size() > argLimit) {
            rows = new ArrayList<>(rows.subList(0, argLimit));
        }
        return Optional.of(rows);
    }
}
