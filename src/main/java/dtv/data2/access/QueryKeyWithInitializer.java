package dtv.data2.access;

/**
 * A query key whose rows are completed by an initializer after they are read.
 * @param <T> the row type
 */
public class QueryKeyWithInitializer<T> extends QueryKey<T> {

    private final Class<? extends IQueryResultInitializer<T>> _initializerClass;

    /**
     * @param argName the query name
     * @param argResultClass the row class
     * @param argInitializerClass the initializer class (made and injected for each read)
     */
    public QueryKeyWithInitializer(String argName, Class<T> argResultClass,
            Class<? extends IQueryResultInitializer<T>> argInitializerClass) {
        super(argName, argResultClass);
        _initializerClass = argInitializerClass;
    }

    /** @return the initializer class */
    public Class<? extends IQueryResultInitializer<T>> getInitializerClass() {
        return _initializerClass;
    }
}
