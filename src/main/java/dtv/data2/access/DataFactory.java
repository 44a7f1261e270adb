package dtv.data2.access;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.exception.PersistenceException;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.DataStore;
import dtv.xst.dao.crm.PartyId;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2.access.impl.ModelRegistry;
import dtv.data2.access.impl.QueryCatalog;
import dtv.data2.access.impl.ResultMapper;
import dtv.data2.access.query.QueryRequest;
import dtv.event.EventDescriptor;
import dtv.event.EventManager;
import dtv.util.temp.InjectionHammer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Makes, finds and saves the data models, in the embedded database ({@link DataStore}). All
 * members are static; one instance is made by Spring to hand in the persistence defaults and the
 * event manager. A data source name given to a member is accepted and means that one database.
 */
public class DataFactory {

    private static final Logger logger_ = LogManager.getLogger(DataFactory.class);

    private static IPersistenceDefaults persistenceDefaults_;
    private static EventManager eventManager_;

    /**
     * Hands in the persistence defaults for new models and saves.
     * @param argPersistenceDefaults the defaults
     */
    @Inject
    public void setPersistenceDefaults(IPersistenceDefaults argPersistenceDefaults) {
        persistenceDefaults_ = argPersistenceDefaults;
    }

    /**
     * Hands in the event manager that model events go to, and listens there for the model event
     * switch ({@link ModelEventor}).
     * @param argEventManager the event manager
     */
    @Inject
    public void setEventManager(EventManager argEventManager) {
        eventManager_ = argEventManager;
        argEventManager.registerEventHandler(ModelEventor.getSwitchHandler(), new EventDescriptor(ModelEventor.class));
    }

    /** @return the persistence defaults, or null before Spring has handed them in */
    public static IPersistenceDefaults getPersistenceDefaults() {
        return persistenceDefaults_;
    }

    // ---- making ----

    /**
     * Makes a new model of a data interface.
     * @param argId its id, or null to set the key later
     * @param argInterface the data interface
     * @return the new model
     */
    @SuppressWarnings("unchecked")
    public static <T extends IDataModel> T createObject(IObjectId argId, Class<T> argInterface) {
        ModelRegistry.ModelType type = ModelRegistry.getInstance().forClass(argInterface);
        if (type == null) {
            throw new PersistenceException("no model class for " + argInterface.getName());
        }
        IDataModelImpl model = type.newModel();
        model.setDependencies(persistenceDefaults_, eventManager_);
        if (argId != null) {
            model.setObjectId(withOrganization(argId));
        } else if (model instanceof dtv.xst.dao.trn.IPosTransaction) {
            // a transaction made without an id only carries a line for a calculation (the item lookup's tax, an
            // item's deal price): it is no current sale, and is kept apart
            ModelEventor.keepApart(model);
        }
        if (persistenceDefaults_ != null && type.getColumns().contains("ORGANIZATION_ID")
                && model.getDAO().getValues().get("ORGANIZATION_ID") == null) {
            model.getDAO().getValues().put("ORGANIZATION_ID", persistenceDefaults_.getOrganizationId());
        }
        // a store key left unset (e.g. THR_PAYROLL_NOTES.RETAIL_LOC_ID, which PayrollHelper leaves out of
        // the notes' id) is the station's store
        for (String storeKey : new String[] {"RETAIL_LOCATION_ID", "RETAIL_LOC_ID"}) {
            if (persistenceDefaults_ != null && type.getKeyColumns().contains(storeKey)
                    && model.getDAO().getValues().get(storeKey) == null
                    && persistenceDefaults_.getRetailLocationId() != null) {
                model.getDAO().getValues().put(storeKey, persistenceDefaults_.getRetailLocationId().longValue());
            }
        }
        model.getDAO().setObjectState(DaoState.NEW.intVal());
        synchronized (newModels_) {
            newModels_.removeIf(r -> r.get() == null);
            newModels_.add(new java.lang.ref.WeakReference<>(model));
        }
        return (T) model;
    }

    /* Equal key values (a number of any type, a date of any type). */
    private static boolean sameValue(Object argA, Object argB) {
        if (argA instanceof Number && argB instanceof Number) {
            return ((Number) argA).longValue() == ((Number) argB).longValue();
        }
        if (argA instanceof java.util.Date && argB instanceof java.util.Date) {
            return ((java.util.Date) argA).getTime() == ((java.util.Date) argB).getTime();
        }
        return java.util.Objects.equals(argA, argB);
    }

    /* The models made in this run (weakly held): a reference to one not saved yet is found here. */
    private static final List<java.lang.ref.WeakReference<IDataModelImpl>> newModels_ = new ArrayList<>();

    /* A model not saved yet, of the target of a reference joined by the target's whole key, with these key values. */
    private static IDataModel findNew(ModelRegistry.ModelType argTarget, Class<?> argInterface, String[] argColumns,
            Object[] argValues) {
        if (!java.util.Arrays.asList(argColumns).containsAll(argTarget.getKeyColumns())) {
            return null;
        }
        synchronized (newModels_) {
            for (java.lang.ref.WeakReference<IDataModelImpl> ref : newModels_) {
                IDataModelImpl m = ref.get();
                if (argInterface.isInstance(m) && DaoState.NEW.intVal() == m.getDAO().getObjectState()) {
                    boolean same = true;
                    for (int i = 0; i < argColumns.length && same; i++) {
                        same = sameValue(m.getDAO().getValues().get(argColumns[i]), argValues[i]);
                    }
                    if (same) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Makes a new model of a data interface with no id yet.
     * @param argInterface the data interface
     * @return the new model
     */
    public static <T extends IDataModel> T createObject(Class<T> argInterface) {
        return createObject(null, argInterface);
    }

    /**
     * Makes a new model that is never saved.
     * @param argInterface the data interface
     * @return the new model
     */
    public static <T extends IDataModel> T createTransientObject(Class<T> argInterface) {
        T model = createObject(null, argInterface);
        ((IDataModelImpl) model).getDAO().setTransientObject(true);
        return model;
    }

    /**
     * Marks a model so that it is never saved.
     * @param argModel the model
     */
    public static void makeTransient(IDataModel argModel) {
        ((IDataModelImpl) argModel).getDAO().setTransientObject(true);
    }

    /**
     * Returns the id with a null organization id key filled from the persistence defaults (a copy;
     * the given id is left alone).
     * @param argId the id
     * @return the id to use
     */
    private static IObjectId withOrganization(IObjectId argId) {
        if (argId instanceof AbstractObjectId && persistenceDefaults_ != null) {
            AbstractObjectId id = (AbstractObjectId) argId;
            int i = id.indexOf("OrganizationId");
            if (i >= 0 && id.getKeyValue(i) == null) {
                AbstractObjectId copy = id.clone();
                copy.setKeyValue(i, persistenceDefaults_.getOrganizationId());
                return copy;
            }
        }
        return argId;
    }

    // ---- finding ----

    /**
     * Reads the model with an id.
     * @param argId the id
     * @return the model
     * @throws ObjectNotFoundException if there is none
     */
    @SuppressWarnings("unchecked")
    public static <T extends IDataModel> T getObjectById(IObjectId argId) {
        T model = (T) getObjectByIdNoThrow(argId);
        if (model == null) {
            throw new ObjectNotPresentException("no object with id " + argId + " (" + argId.getClass().getSimpleName() + ")");
        }
        return model;
    }

    /**
     * Reads the model with an id.
     * @param argId the id
     * @param argDataSource the data source name (there is one database)
     * @return the model
     * @throws ObjectNotFoundException if there is none
     */
    public static <T extends IDataModel> T getObjectById(IObjectId argId, String argDataSource) {
        return getObjectById(argId);
    }

    /**
     * Reads the model with an id.
     * @param argId the id
     * @return the model, or null if there is none (or the id is null)
     */
    @SuppressWarnings("unchecked")
    public static <T extends IDataModel> T getObjectByIdNoThrow(IObjectId argId) {
        if (argId == null) {
            return null;
        }
        IObjectId id = withOrganization(argId);
        IDataModel model = DataStore.getInstance().read(id);
        if (model == null && argId instanceof PartyId && ((PartyId) argId).get("ALTERNATE_ID") != null) {
            model = readPartyByAlternateId(((PartyId) id).getOrganizationId(), ((PartyId) argId).get("ALTERNATE_ID"));
        }
        if (model != null) {
            ((IDataModelImpl) model).setDependencies(persistenceDefaults_, eventManager_);
        }
        return (T) model;
    }

    /** A party not found by its id is looked up by its id in another system (its cross reference). */
    private static IDataModel readPartyByAlternateId(Long argOrganizationId, String argAlternateId) {
        List<Long> partyIds = DataStore.getInstance().query(
                "SELECT PARTY_ID FROM CRM_PARTY_ID_CROSS_REFERENCE WHERE ORGANIZATION_ID = ? AND ALTERNATE_ID = ?",
                java.util.Arrays.asList(argOrganizationId, argAlternateId), row -> row.getLong(1));
        if (partyIds.isEmpty() || argOrganizationId == null) {
            return null;
        }
        PartyId id = new PartyId();
        id.setOrganizationId(argOrganizationId);
        id.setPartyId(partyIds.get(0));
        return DataStore.getInstance().read(id);
    }

    /**
     * Reads the model with an id.
     * @param argId the id
     * @param argDataSource the data source name (there is one database)
     * @return the model, or null
     */
    public static <T extends IDataModel> T getObjectByIdNoThrow(IObjectId argId, String argDataSource) {
        return getObjectByIdNoThrow(argId);
    }

    /**
     * Finds the model with an id in a list.
     * @param argId the id
     * @param argModels the models
     * @return the first model with that id, or null
     */
    public static <T extends IDataModel> T getObjectByIdFromList(IObjectId argId, Collection<T> argModels) {
        if (argModels != null) {
            for (T model : argModels) {
                if (model != null && model.getObjectId().equals(argId)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Runs a named query.
     * @param argKey the query key
     * @param argParams the parameters
     * @return the rows
     * @throws ObjectNotFoundException if there are none
     */
    public static <T> IQueryResultList<T> getObjectByQuery(IQueryKey<T> argKey, Map<String, ?> argParams) {
        IQueryResultList<T> result = getObjectByQueryNoThrow(argKey, argParams);
        if (result.isEmpty()) {
            throw new ObjectNotFoundException("no results for query " + argKey.getName());
        }
        return result;
    }

    /**
     * Runs a named query.
     * @param argKey the query key
     * @param argParams the parameters
     * @param argDataSource the data source name (there is one database)
     * @return the rows
     * @throws ObjectNotFoundException if there are none
     */
    public static <T> IQueryResultList<T> getObjectByQuery(IQueryKey<T> argKey, Map<String, ?> argParams,
            String argDataSource) {
        return getObjectByQuery(argKey, argParams);
    }

    /**
     * Runs a named query.
     * @param argKey the query key
     * @param argParams the parameters
     * @return the rows, possibly none
     */
    @SuppressWarnings("unchecked")
    public static <T> IQueryResultList<T> getObjectByQueryNoThrow(IQueryKey<T> argKey, Map<String, ?> argParams) {
        String rowClassName = QueryCatalog.getInstance().getRowClass(argKey.getName());
        Class<?> rowClass = argKey.getResultClass();
        if (rowClassName != null) {
            try {
                rowClass = Class.forName(rowClassName);
            } catch (ClassNotFoundException ex) {
                throw new PersistenceException("row class not found: " + rowClassName, ex);
            }
        }
        List<QueryCatalog.Statement> statements = QueryCatalog.getInstance().getStatements(argKey.getName(), argParams);
        QueryResultList<T> result = new QueryResultList<>(argKey.getResultClass());
        for (QueryCatalog.Statement st : statements) {
            result.addAll(DataStore.getInstance().query(st.getSql(), st.getParams(), new ResultMapper<T>(rowClass)));
        }
        for (T row : result) {
            if (row instanceof IDataModelImpl) {
                ((IDataModelImpl) row).setDependencies(persistenceDefaults_, eventManager_);
            }
        }
        if (argKey instanceof QueryKeyWithInitializer) {
            initialize((QueryKeyWithInitializer<T>) argKey, result);
        }
        return result;
    }

    /**
     * Runs a named query.
     * @param argKey the query key
     * @param argParams the parameters
     * @param argDataSource the data source name (there is one database)
     * @return the rows, possibly none
     */
    public static <T> IQueryResultList<T> getObjectByQueryNoThrow(IQueryKey<T> argKey, Map<String, ?> argParams,
            String argDataSource) {
        return getObjectByQueryNoThrow(argKey, argParams);
    }

    private static <T> void initialize(QueryKeyWithInitializer<T> argKey, List<T> argRows) {
        try {
            IQueryResultInitializer<T> init = argKey.getInitializerClass().getDeclaredConstructor().newInstance();
            InjectionHammer.forceAtInjectProcessing(init);
            for (T row : argRows) {
                init.initialize(row);
            }
        } catch (ReflectiveOperationException ex) {
            throw new PersistenceException("cannot make " + argKey.getInitializerClass().getName(), ex);
        }
    }

    /**
     * Runs a named update query in its own database transaction.
     * @param argKey the query key
     * @param argParams the parameters
     * @return the number of rows changed
     */
    public static int executeQuery(IQueryKey<?> argKey, Map<String, ?> argParams) {
        int[] count = new int[1];
        DataStore.getInstance().save(List.of((DataStore.SqlWork) c -> count[0] = runStatements(c, argKey.getName(), argParams)));
        return count[0];
    }

    // ---- saving ----

    /**
     * Saves a model (with the related models it holds), a query request, or a collection of them,
     * all in one database transaction.
     * @param argPersistable what to save
     * @param <T> the type of what is saved
     * @return what was saved (the same object)
     * @throws PersistenceException if the save fails (nothing is saved then)
     */
    public static <T> T makePersistent(T argPersistable) {
        List<Object> models = new ArrayList<>();
        collect(argPersistable, models);
        ModelEventor.holdBack();
        try {
            DataStore.getInstance().save(models);
        } finally {
            ModelEventor.postHeldBack();
        }
        return argPersistable;
    }

    /**
     * Saves as {@link #makePersistent(Object)}.
     * @param argPersistable what to save
     * @param argDataSource the data source name (there is one database)
     * @param <T> the type of what is saved
     * @return what was saved (the same object)
     */
    public static <T> T makePersistent(T argPersistable, String argDataSource) {
        return makePersistent(argPersistable);
    }

    private static void collect(Object argObject, List<Object> argModels) {
        if (argObject instanceof Collection) {
            for (Object o : (Collection<?>) argObject) {
                collect(o, argModels);
            }
        } else if (argObject instanceof Object[]) {
            for (Object o : (Object[]) argObject) {
                collect(o, argModels);
            }
        } else if (argObject instanceof QueryRequest) {
            // run in its place among the models (a delete before the rows that replace what it deletes)
            QueryRequest request = (QueryRequest) argObject;
            argModels.add((DataStore.SqlWork) c -> runStatements(c, request.getQueryKey(), request.getParams()));
        } else if (argObject instanceof IDataModelImpl) {
            argModels.add(argObject);
        } else if (argObject != null) {
            logger_.warn("cannot save a {}", argObject.getClass().getName());
        }
    }

    /* Runs the statements of a named query; returns the number of rows they changed. */
    private static int runStatements(java.sql.Connection argConnection, String argKey, Map<String, ?> argParams)
            throws SQLException {
        int count = 0;
        for (QueryCatalog.Statement st : QueryCatalog.getInstance().getStatements(argKey, argParams)) {
            count += DataStore.update(argConnection, st.getSql(), st.getParams());
        }
        return count;
    }

    /**
     * Reads the models related to a model through one of its relations (used by the models when a
     * relation is first read).
     * @param argOwner the owning model
     * @param argRelation the relation
     * @return the related models (a new list)
     */
    public static List<IDataModel> loadRelated(AbstractDataModelImpl argOwner, ModelRegistry.Relation argRelation) {
        String[] ownerCols = argRelation.getOwnerColumns();
        if (ownerCols.length == 0) {
            // A relation with no join columns is kept in memory only.
            return new ArrayList<>();
        }
        Object[] values = new Object[ownerCols.length];
        for (int i = 0; i < ownerCols.length; i++) {
            values[i] = ModelRegistry.isLiteral(ownerCols[i]) ? ModelRegistry.literalValue(ownerCols[i])
                    : argOwner.getValueSafe(ownerCols[i]);
        }
        ModelRegistry.ModelType target = ModelRegistry.getInstance().forClass(argRelation.getTarget());
        List<IDataModel> found =
                DataStore.getInstance().readWhere(target, argRelation.getTargetColumns(), values, argRelation.getTarget());
        // a reference with a key part unset points at no model (not at any unsaved one with unset keys)
        if (found.isEmpty() && argRelation.isFkOnOwner() && !java.util.Arrays.asList(values).contains(null)) {
            IDataModel unsaved = findNew(target, argRelation.getTarget(), argRelation.getTargetColumns(), values);
            if (unsaved != null) {
                return new ArrayList<>(java.util.Collections.singletonList(unsaved));
            }
        }
        for (IDataModel model : found) {
            ((IDataModelImpl) model).setDependencies(persistenceDefaults_, eventManager_);
        }
        return found;
    }
}
