package dtv.pos.inventory.replenishment.sort;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.pos.inventory.replenishment.lookup.results.InventoryOrderSearchResult;
import dtv.util.MultiComparator;
import dtv.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sorts the given replenishment orders so that parents and their child orders are grouped together.<br>
 * Sorts the ordering of parents and each set of children.<br><br>
 */
public class ParentChildDocumentSorter<T extends InventoryOrderSearchResult> implements Serializable {
    private static final long serialVersionUID = -990901088582098986L;

    /** Query parameter key */
    protected static final String RTL_LOC_ID_PARAM = "argRetailLocationId";

    /**
     * One query serves both parent and child lookups. Only the parameter names supplied differ:
     * request numbers for parents, parent request numbers for children.
     */
    private final IQueryKey<T> queryKey_;

    /**
     * @param argQueryKey defines which search we want to find children for
     */
    public ParentChildDocumentSorter(IQueryKey<T> argQueryKey) {
        queryKey_ = argQueryKey;
    }

    /**
     * Sorts the given replenishment orders so that parents and their child orders are grouped together.<br>
     * Sorts the ordering of parents and each set of children.
     *
     * @param argOrders the orders to sort
     * @param argRetailLocationId retail location ID to be used in find query
     * @return the orders sorted, including any child or parent orders needed for grouping purposes
     */
    public IQueryResultList<T> sort(Collection<T> argOrders, int argRetailLocationId) {

        // Parents are the input orders with no parent id. Parents that the input children
        // reference but that are absent from the input are fetched and added.
        List<T> allParentResults = getParentResults(argOrders);
        allParentResults.addAll(getNewParentSearchResults(allParentResults,
                getChildResults(argOrders), argRetailLocationId));

        // Parents must be sorted before the final list is built, because the groups follow parent
        // order.
        Collections.sort(allParentResults, makeComparator());

        // Children are queried again for every parent. The final list holds the children this
        // query returns, not the children passed in.
        List<T> allChildResults = getAllChildResults(allParentResults, argRetailLocationId);

        List<T> finalResults = createFinalResults(allParentResults, allChildResults);

        return QueryResultList.makeList(finalResults, getQueryKey().getResultClass());
    }

    /**
     * Adds each parent result to the collection with all its children added immediately after.
     *
     * @param argParentResults the parent orders
     * @param argChildResults the children
     * @return the collection of parents with child orders immediately after
     */
    protected List<T> createFinalResults(Collection<T> argParentResults,
            Collection<T> argChildResults) {

        // Twice the parent count is only a starting capacity. The list grows if the parents have
        // more children.
        List<T> finalResults = new ArrayList<T>(argParentResults.size() * 2);

        // Adds children into parent
        for (T parent : argParentResults) {
            finalResults.add(parent);
            finalResults.addAll(getChildrenForParent(parent.getDocumentId(), argChildResults));
        }
        return finalResults;
    }

    /**
     * Includes any child requests for the given parent requests.
     *
     * @param argParentResults possibly with parent request numbers
     * @param argRetailLocationId retail location id to be used in find query
     * @return all child requests for the given parent orders
     */
    protected List<T>
            getAllChildResults(Collection<T> argParentResults, int argRetailLocationId) {
        List<T> allChildResults;

        // The query is skipped when there are no parents, and an empty list is returned.
        if (argParentResults.isEmpty()) {
            allChildResults = new ArrayList<T>();
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            // The location id is passed as a long.
            params.put(RTL_LOC_ID_PARAM, (long) argRetailLocationId);
            params.put("@argParentRequestNumbers", getDocumentIds(argParentResults));
            allChildResults = DataFactory.getObjectByQueryNoThrow(getQueryKey(), params);
        }

        return allChildResults;
    }

    /**
     * Gets all the children of the given parent request number.
     *
     * @param argParentDocId the parent document id
     * @param argChildResults the possible children
     * @return the sorted children of the parent
     */
    protected List<T> getChildrenForParent(String argParentDocId,
            Collection<T> argChildResults) {

        // Matching ignores case. Each parent's children are sorted with the same comparator as the
        // parents.
        List<T> children = new ArrayList<T>(argChildResults.size());

        for (T res : argChildResults) {
            if (StringUtils.equivalentIgnoreCase(argParentDocId,
                    res.getParentDocumentId())) {
                children.add(res);
            }
        }

        Collections.sort(children, makeComparator());

        return children;
    }

    /**
     * Gets the children in the given collection of orders.
     *
     * @param argOrders possibly with child orders
     * @return all child orders
     */
    protected List<T> getChildResults(Collection<T> argOrders) {

        // A non-empty parent document id marks a child order.
        List<T> childResults = new ArrayList<T>(argOrders.size());
        // Get all the children in the initial search
        for (T order : argOrders) {
            if (!StringUtils.isEmpty(order.getParentDocumentId())) {
                childResults.add(order);
            }
        }
        return childResults;
    }

    /**
     * Gets the document id string for each search result.
     *
     * @param argSearchResults the search results
     * @return the document ids
     */
    protected List<String> getDocumentIds(Collection<T> argSearchResults) {

        List<String> documentIds = new ArrayList<>(argSearchResults.size());
        for (T result : argSearchResults) {
            documentIds.add(result.getDocumentId());
        }

        return documentIds;
    }

    /**
     * Gets any child orders in the given search results that don't have a parent result that
     * matches.<br>
     * This returns any parent document ids that are in the given search results but don't exist in
     * the given parent request collection.
     *
     * @param argParentResults the known parent orders
     * @param argChildResults the child orders
     * @return the new parent document numbers to query for
     */
    protected List<String> getNewParentDocumentIds(Collection<T> argParentResults,
            Collection<T> argChildResults) {

        // Example: children referencing P1, P1 and P2, with known parent P2, give [P1]. The
        // duplicate P1 is added once.
        List<String> newParentIds = new ArrayList<>(argChildResults.size());

        // for every requested child
        for (T child : argChildResults) {
            // get the parent's id from the child search result
            boolean found = false;

            // for every given parent
            for (T parent : argParentResults) {
                if (StringUtils.equivalentIgnoreCase(child.getParentDocumentId(),
                        parent.getDocumentId())) {
                    // we have found the parent of one of the child orders
                    found = true;
                    break;
                }
            }

            if (!found && !newParentIds.contains(child.getParentDocumentId())) {
                newParentIds.add(child.getParentDocumentId());
            }
        }

        return newParentIds;
    }


    /**
     * Returns the parent request search results with the document ids of the given search results.
     *
     * @param argParentResults the known parent orders
     * @param argChildResults the child orders
     * @param argRetailLocationId retail location id to be used in find query
     * @return the search results
     */
    protected List<T> getNewParentSearchResults(Collection<T> argParentResults,
            Collection<T> argChildResults, int argRetailLocationId) {

        Collection<?> newParentIds = getNewParentDocumentIds(argParentResults, argChildResults);
        List<T> results;

        // No query is run when every referenced parent is already known.
        if (newParentIds.isEmpty()) {
            results = new ArrayList<T>(0);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(RTL_LOC_ID_PARAM, (long) argRetailLocationId);
            params.put("@argRequestNumbers", newParentIds);
            results = DataFactory.getObjectByQueryNoThrow(getQueryKey(), params);
        }

        return results;
    }

    /**
     * Gets the parent results in the given collection.
     *
     * @param argOrders possibly with parent orders
     * @return all parents orders
     */
    protected List<T> getParentResults(Collection<T> argOrders) {
        List<T> parentResults = new ArrayList<T>(argOrders.size());

        for (T order : argOrders) {
            // Orders without a parent document id are treated as parents.
            if (StringUtils.isEmpty(order.getParentDocumentId())) {
                parentResults.add(order);
            }
        }

        return parentResults;
    }

    /**
     * Gets the query key for the constructor.
     *
     * @return the QueryKey in the constructor
     */
    protected IQueryKey<T> getQueryKey() {
        return queryKey_;
    }

    /**
     * Returns a comparator that sorts documents by createDate, StatusCode, and documentId.
     *
     * @return comparator
     */
    protected Comparator<T> makeComparator() {
        // Create date comes first, latest day first. CreateDateComparator already breaks same-day
        // ties by document id. It returns 0 only when both the day and the id (ignoring case)
        // match, so the status and id comparators decide only those cases.
        return new MultiComparator(new Comparator[] {makeCreateDateComparator(),
                makeStatusCodeComparator(), makeDocumentIdComparator()});
    }

    /**
     * Returns the compare used to compare by create date.
     *
     * @return comparator
     */
    protected Comparator<T> makeCreateDateComparator() {
        return new CreateDateComparator<T>();
    }

    /**
     * Returns the compare used to compare by documentID.
     *
     * @return comparator
     */
    protected Comparator<T> makeDocumentIdComparator() {
        return new DocumentIdComparator<T>();
    }

    /**
     * Returns the compare used to compare by status code.
     *
     * @return comparator
     */
    protected Comparator<T> makeStatusCodeComparator() {
        return new StatusCodeComparator<T>();
    }

}
