package dtv.pos.inventory.replenishment;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.inventory.replenishment.lookup.results.ReplenishmentOrderQueryResult;
import dtv.xst.query.results.NonPhysicalItemResult;

/**
 * Constants of the replenishment (store ordering) job.
 */
public final class ReplenishmentConstants {

    /** The most characters of a replenishment comment. */
    public static final Integer MAX_COMMENTS_LENGTH = Integer.valueOf(255);

    /** The non-physical items of a type (argNonPhysItemTypcode), e.g. the replenishment options. */
    public static final IQueryKey<NonPhysicalItemResult> NON_PHYSICAL_CATEGORY_LOOKUP =
            new QueryKey<>("NON_PHYSICAL_CATEGORY_LOOKUP", NonPhysicalItemResult.class);

    /** The replenishment orders matching the search fields. */
    public static final IQueryKey<ReplenishmentOrderQueryResult> REPLENISHMENT_SEARCH_QUERY =
            new QueryKey<>("REPLENISHMENT_SEARCH_QUERY", ReplenishmentOrderQueryResult.class);

    /** The replenishment documents of a report's parameters. */
    public static final IQueryKey<ReplenishmentOrderQueryResult> REPLENISHMENT_DOCUMENT_SEARCH_QUERY =
            new QueryKey<>("REPLENISHMENT_DOCUMENT_SEARCH_QUERY", ReplenishmentOrderQueryResult.class);

    private ReplenishmentConstants() {
    }
}
