package dtv.pos.tender;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2x.impl.req.QueryRequest;
import dtv.data2x.req.IQueryRequest;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.CompositeObject;
import dtv.util.StringUtils;
import dtv.xst.dao.tnd.ITenderExchangeRate;
import dtv.xst.dao.tnd.TenderExchangeRateId;
import dtv.xst.daocommon.IExchangeRate;
import dtv.xst.daocommon.IExchangeRateHelper;
import dtv.xst.daocommon.IHierarchyItem;
import dtv.xst.daocommon.OrgHierarchyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class used to get exchange rate information.
 */

public class ExchangeRateHelperImpl implements IExchangeRateHelper {

    private static final Logger _logger = LogManager.getLogger(ExchangeRateHelperImpl.class);

    /**
     * Named query whose parameters are built by createQueryRequest and getQueryResults.
     */
    private static final IQueryKey<ITenderExchangeRate> _tenderExchangeRatesQuery = new QueryKey<>("TENDER_EXCHANGE_RATES",
                                                                                                  ITenderExchangeRate.class);
    /** Separator between a level code and a level value. */
    private static final String NODE_FIELD_DELIM_EXT = ":";

    /**
     * Get the organization hierarchical exchange rate for a currency/target currency pair
     *
     * @param argOrganizationId
     *            organization id
     * @param argBaseCurrency
     *            base currency
     * @param argTargetCurrency
     *            target currency
     * @param argRetailLocationId
     *            RetailLocationId sensitive query
     * @return exchange rate, or {@link BigDecimal#ONE} if none was found
     */
    @Override
    public BigDecimal getExchangeRate(long argOrganizationId, String argBaseCurrency, String argTargetCurrency,
                                      long argRetailLocationId) {
        IQueryRequest<ITenderExchangeRate> request = createQueryRequest(argBaseCurrency, argTargetCurrency);
        // The first node in the hierarchy list that yields any rate decides the value.
        BigDecimal exchangeRate = getHierarchicalValue(getDefaultRootNode(argOrganizationId, argRetailLocationId), request);
        // A missing rate converts one to one, for example 25.00 stays 25.00. Callers cannot tell a
        // missing rate from a stored rate of one.
        return exchangeRate == null ? BigDecimal.ONE : exchangeRate;
    }

    /**
     * Get the organization hierarchical exchange rate for a currency/target currency pair
     *
     * @param argBaseCurrency
     *            base currency
     * @param argTargetCurrency
     *            target currency
     * @param argRetailLocationId
     *            RetailLocationId sensitive query
     * @return exchange rate
     * @deprecated use {@link #getExchangeRate(long, String, String, long)}
     */
    @Deprecated
    @Override
    public BigDecimal getExchangeRate(String argBaseCurrency, String argTargetCurrency, long argRetailLocationId) {
        return getExchangeRate(ConfigurationMgr.getOrganizationId(), argBaseCurrency, argTargetCurrency, argRetailLocationId);
    }

    /**
     * Gets only the local exchange rates that are defined based on the parameters set to specify the
     * organization to which it belongs to and the related local currency.
     *
     * @param argRetailLocationId
     *            RetailLocationId to look up
     * @return list of all local exchange rates available
     */
    @Override
    public List<? extends IExchangeRate> getLocalExchangeRates(long argRetailLocationId) {
        // A null target currency is left out of the parameters, so rates for every target of the
        // local base currency are fetched.
        IQueryRequest<ITenderExchangeRate> request = createQueryRequest(ConfigurationMgr.getLocalCurrencyId(), null);
        Map<CompositeObject.TwoPiece<String, String>, ITenderExchangeRate> map = new HashMap<>();
        // Nodes are visited in hierarchy order, and the first node supplying a base/target pair
        // wins. The same pair at later nodes is ignored.
        for (IHierarchyItem ancestor : OrgHierarchyUtils.getOrganizationHierarchy(getDefaultRootNode(ConfigurationMgr.getOrganizationId(), argRetailLocationId))) {
            List<? extends ITenderExchangeRate> exchangeRates = getQueryResults(ancestor, request);
            if (!exchangeRates.isEmpty()) {
                for (ITenderExchangeRate exchangeRate : exchangeRates) {
                    CompositeObject.TwoPiece<String, String> key = CompositeObject.make(exchangeRate.getBaseCurrency(),
                                                                                        exchangeRate.getTargetCurrency());
                    if (!map.containsKey(key)) {
                        map.put(key, exchangeRate);
                    }
                }
            }

        }
        if (map == null || map.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Ordering follows the HashMap, not the hierarchy.
            return new ArrayList<>(map.values());
        }
    }

    protected IQueryRequest<ITenderExchangeRate> createQueryRequest(String argBaseCurrency,
                                                                    String argTargetCurrency) {
        Map<String, Object> params = new HashMap<>();
        // Null or empty currencies are left out of the parameter map instead of being passed in.
        if (!StringUtils.isEmpty(argBaseCurrency)) {
            params.put("argBaseCurrency", argBaseCurrency);
        }
        if (!StringUtils.isEmpty(argTargetCurrency)) {
            params.put("argTargetCurrency", argTargetCurrency);
        }
        return new QueryRequest<>(_tenderExchangeRatesQuery, params);
    }

    /**
     * Sorts the supplied list in place, so it must be modifiable. Nodes get priorities 1, 2, 3 in
     * list or hierarchy order, keyed as levelCode:levelValue. A node listed twice keeps its later
     * number.
     */
    protected List<? extends ITenderExchangeRate> filterByLevelCodeLevelValue(List<? extends ITenderExchangeRate> argResultsToFilter,
                                                                              Map<String, Object> argParams,
                                                                              long argRetailLocationId) {
        Map<String, Integer> prioritizedOrgNodes = new HashMap<>();
        int priority = 1;
        if (argParams.containsKey("orgNodeList")) {
            // When present, orgNodeList must be a list of levelCode:levelValue strings.
            List<String> orgNodeList = (List<String>) argParams.get("orgNodeList");
            if (!CollectionUtils.isEmpty(orgNodeList)) {
                for (String orgNode : orgNodeList) {
                    prioritizedOrgNodes.put(orgNode, priority);
                    priority++;
                }
            }
        } else {
            List<? extends IHierarchyItem> nodes = OrgHierarchyUtils.getOrganizationHierarchy(ConfigurationMgr.getOrganizationId(), argRetailLocationId);
            for (IHierarchyItem orgNode : nodes) {
                String nodeString = orgNode.getLevelCode() + NODE_FIELD_DELIM_EXT + orgNode.getLevelValue();
                prioritizedOrgNodes.put(nodeString, priority);
                priority++;
            }
        }

        /*
         * Sort the results in descending order of node priority; nodes without a priority go first.
         * The map below keeps the last entry sorted for each id.
         */
        Collections.sort(argResultsToFilter, new Comparator<ITenderExchangeRate>() {

            @Override
            public int compare(ITenderExchangeRate argO1, ITenderExchangeRate argO2) {
                String nodeString1 = argO1.getLevelCode() + NODE_FIELD_DELIM_EXT + argO1.getLevelValue();
                String nodeString2 = argO2.getLevelCode() + NODE_FIELD_DELIM_EXT + argO2.getLevelValue();
                Integer priority1 = prioritizedOrgNodes.get(nodeString1);
                Integer priority2 = prioritizedOrgNodes.get(nodeString2);
                priority1 = priority1 == null ? Integer.MAX_VALUE : priority1;
                priority2 = priority2 == null ? Integer.MAX_VALUE : priority2;
                // Negated, so higher priority numbers sort first. For example, with A:1 and B:2
                // the order is B then A, and A is the entry finally kept for a shared id.
                return -(priority1.compareTo(priority2));
            }

        });

        /*
         * Only return the uniquely identified instances of matching exchange rates.
         */
        Map<SimplifiedExchangeRateId, ITenderExchangeRate> resultMap = new HashMap<>();
        for (ITenderExchangeRate result : argResultsToFilter) {
            // Results with the same SimplifiedExchangeRateId collapse to the last one in sorted
            // order.
            SimplifiedExchangeRateId id = new SimplifiedExchangeRateId((TenderExchangeRateId) result.getObjectId());
            resultMap.put(id, result);
        }
        // Result order follows the HashMap, not the node priority.
        return new ArrayList<>(resultMap.values());
    }

    /**
     * Returns the first node of the organization hierarchy for the given organization and retail
     * location.
     *
     * @param argOrganizationId
     *            {@link Long} organization id
     * @param argRetailLocationId
     *            {@link Long} retail location id
     * @return first node of the hierarchy
     */
    protected IHierarchyItem getDefaultRootNode(long argOrganizationId, long argRetailLocationId) {
        // Assumes the hierarchy list is non-empty, since get(0) throws on an empty list.
        return OrgHierarchyUtils.getOrganizationHierarchy(OrgHierarchyUtils.getOrganizationHierarchyNode(argOrganizationId, argRetailLocationId)).get(0);
    }

    /**
     * Fetch the exchange rate numeric value hierarchically.
     *
     * @param argNode
     *            Node to start searching at
     * @param argParams
     *            Query parameters for the fetch operation
     * @return Acquired exchange rate, or <code>null</code> if no results were found.
     */
    protected BigDecimal getHierarchicalValue(IHierarchyItem argNode, IQueryRequest<ITenderExchangeRate> argParams) {
        BigDecimal retVal = null;
        // One query runs per node until a node returns a rate.
        for (IHierarchyItem ancestor : OrgHierarchyUtils.getOrganizationHierarchy(argNode)) {
            retVal = getValueImpl(ancestor, getQueryResults(ancestor, argParams));
            if (retVal != null) {
                break;
            }
        }
        return retVal;
    }

    /**
     * Runs a single query without level parameters, then filters the rows in memory by node
     * priority. The first remaining row gives the rate.
     */
    protected BigDecimal getHierarchicalValue(IQueryRequest<ITenderExchangeRate> argParams, long argRetailLocationId) {
        return getValueImpl(getQueryResults(argParams, argRetailLocationId));
    }

    /**
     * Fetches results for the given Node.
     *
     * @param argNode
     *            Node identifier containing hierarchical level codes and values
     * @param argParams
     *            Query parameters for the fetch operation
     * @return Fetch results, or an empty List if no data was found
     */
    protected List<? extends ITenderExchangeRate> getQueryResults(IHierarchyItem argNode,
                                                                  IQueryRequest<ITenderExchangeRate> argParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("argLevelCode", argNode.getLevelCode());
        params.put("argLevelValue", argNode.getLevelValue());
        // Added after the level values, so a request parameter with the same key replaces them.
        params.putAll(argParams.getQueryParams());

        try {
            return DataFactory.getObjectByQuery(argParams.getQueryKey(), params);
        } catch (ObjectNotFoundException ex) {
            // No rows is an expected outcome and is logged at debug only.
            _logger.debug(ex);
        } catch (Exception ex) {
            // Any other failure is also reported to callers as an empty result, the same as having
            // no rate.
            _logger.error("CAUGHT EXCEPTION:", ex);
        }
        return Collections.emptyList();
    }

    protected List<? extends ITenderExchangeRate> getQueryResults(IQueryRequest<ITenderExchangeRate> argParams,
                                                                  long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();

        // No level parameters are set here, so rows from every node come back.
        params.putAll(argParams.getQueryParams());

        try {
            List<? extends ITenderExchangeRate> results = DataFactory.getObjectByQuery(argParams.getQueryKey(), params);
            return filterByLevelCodeLevelValue(results, params, argRetailLocationId);
        } catch (ObjectNotFoundException ex) {
            _logger.debug(ex);
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION:", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Retrieves the first exchange rate of the supplied query results. If there are no results,
     * <code>null</code> is returned.
     *
     * @param argNode
     *            Level to search at
     * @param argResults
     *            Exchange rate results
     * @return Relevant exchange rate value
     */
    protected BigDecimal getValueImpl(IHierarchyItem argNode, List<? extends ITenderExchangeRate> argResults) {
        // Only the first row's rate is used. Other rows for the same node are ignored.
        return argResults.isEmpty() ? null : argResults.get(0).getExchangeRate();
    }

    protected BigDecimal getValueImpl(List<? extends ITenderExchangeRate> argResults) {
        return argResults.isEmpty() ? null : argResults.get(0).getExchangeRate();
    }

}
