package dtv.pos.salesgoal;

/**
 * Enum used to identify the state of a goal.
 */
public enum SalesGoalStateEnum {

    /**
     * Sorting by getSortOrder lists completed goals first, then active, then future.
     */
    COMPLETED(1), ACTIVE(2), FUTURE(3);

    final int _sortOrder;

    private SalesGoalStateEnum(int sortOrder) {
        _sortOrder = sortOrder;
    }

    /**
     * Returns the sort order for the current enumerated value. This value can then be used on query
     * results to show items in a specific order.
     * 
     * @return The sort order.
     */
    public int getSortOrder() {
        return _sortOrder;
    }

}
