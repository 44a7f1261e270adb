package dtv.data2.access;

/**
 * Base of the query result row classes. The query mapper fills a row through its setters, matching
 * result column names to property names.
 */
public abstract class AbstractQueryResult implements IQueryResult {

    private static final long serialVersionUID = 1L;

    /** {@inheritDoc} */
    @Override
    public IObjectId getObjectId() {
        return getObjectIdImpl();
    }

    /**
     * Returns the id of the data model this row stands for.
     * @return the object id, or null if the row stands for none
     */
    protected abstract IObjectId getObjectIdImpl();
}
