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

    /** {@inheritDoc} Reads the property through its getter. */
    @Override
    public Object get(String argName) {
        String name = Character.toUpperCase(argName.charAt(0)) + argName.substring(1);
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return getClass().getMethod(prefix + name).invoke(this);
            } catch (NoSuchMethodException ex) {
                continue;
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot read " + argName + " of " + getClass().getName(), ex);
            }
        }
        return null;
    }

    /**
     * Returns the id of the data model this row stands for.
     * @return the object id, or null if the row stands for none
     */
    protected abstract IObjectId getObjectIdImpl();
}
