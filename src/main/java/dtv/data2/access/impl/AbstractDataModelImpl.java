package dtv.data2.access.impl;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.AbstractObjectId;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataAccessObject;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.data2.access.ModelEventor;
import dtv.event.EventEnum;
import dtv.util.HistoricalList;
import dtv.event.EventManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base of every model class. The values live in the data access object by column name
 * ("ITEM_ID"); related models live in this object by relation name and are read from the database
 * on first use. The generated model classes give typed getters and setters over these.
 */
public abstract class AbstractDataModelImpl implements IDataModelImpl {

    private static final long serialVersionUID = 1L;

    private IDataAccessObject _dao = new DataAccessObject();
    /* Related models read on first use, also by a thread that only reads (an info tab's builder): synchronized. */
    private Map<String, Object> _related = Collections.synchronizedMap(new HashMap<>());
    private transient IPersistenceDefaults _persistenceDefaults;
    private transient EventManager _eventManager;
    private transient DataAccessObject _savedDao;
    private transient Map<String, Object> _savedRelated;

    /** {@inheritDoc} */
    @Override
    public IDataAccessObject getDAO() {
        return _dao;
    }

    /** {@inheritDoc} */
    @Override
    public void setDAO(IDataAccessObject argDAO) {
        _dao = argDAO;
    }

    /** {@inheritDoc} */
    @Override
    public void setDependencies(IPersistenceDefaults argPersistenceDefaults, EventManager argEventManager) {
        _persistenceDefaults = argPersistenceDefaults;
        _eventManager = argEventManager;
    }

    /** @return the persistence defaults handed in by setDependencies, or null */
    protected IPersistenceDefaults getPersistenceDefaults() {
        return _persistenceDefaults;
    }

    /** @return the event manager handed in by setDependencies, or null */
    protected EventManager getEventManager() {
        return _eventManager;
    }

    /** @return the model type of this class */
    protected ModelRegistry.ModelType getModelType() {
        return ModelRegistry.getInstance().forClass(getClass());
    }

    /** {@inheritDoc} */
    @Override
    public IObjectId getObjectId() {
        return makeId(getModelType().newId());
    }

    /** {@inheritDoc} */
    @Override
    public void setObjectId(IObjectId argObjectId) {
        AbstractObjectId id = (AbstractObjectId) argObjectId;
        String[] names = id.getKeyNames();
        for (int i = 0; i < names.length; i++) {
            setValue(ModelRegistry.columnName(names[i]), id.getKeyValue(i), null);
        }
    }

    /**
     * Fills an id's keys from this model's properties of the same names.
     * @param argId an empty id
     * @return the filled id
     */
    protected IObjectId makeId(AbstractObjectId argId) {
        String[] names = argId.getKeyNames();
        for (int i = 0; i < names.length; i++) {
            argId.setKeyValue(i, _dao.getValues().get(ModelRegistry.columnName(names[i])));
        }
        return argId;
    }

    /** {@inheritDoc} */
    @Override
    public String getObjectIdAsString() {
        return getObjectId().toString();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNew() {
        return DaoState.isNew(_dao);
    }

    /** {@inheritDoc} */
    @Override
    public String getDataSource() {
        return _dao.getOriginDataSource();
    }

    /** {@inheritDoc} */
    @Override
    public void setDataSource(String argDataSource) {
        _dao.setOriginDataSource(argDataSource);
    }

    /** {@inheritDoc} */
    @Override
    public void startTransaction() {
        _savedDao = ((DataAccessObject) _dao).clone();
        _savedRelated = Collections.synchronizedMap(new HashMap<>());
        synchronized (_related) {
            for (Map.Entry<String, Object> e : _related.entrySet()) {
                Object v = e.getValue();
                _savedRelated.put(e.getKey(), (v instanceof List) ? copyList((List<?>) v) : v);
            }
        }
    }

    /* A copy of a related list that keeps what the list was loaded with. */
    private static <T> List<T> copyList(List<T> argList) {
        HistoricalList<T> copy = new HistoricalList<>((argList instanceof HistoricalList)
                ? ((HistoricalList<T>) argList).getOriginalList() : argList);
        copy.clear();
        copy.addAll(argList);
        return copy;
    }

    /** {@inheritDoc} */
    @Override
    public void commitTransaction() {
        _savedDao = null;
        _savedRelated = null;
    }

    /** {@inheritDoc} */
    @Override
    public void rollbackChanges() {
        if (_savedDao != null) {
            _dao = _savedDao;
            _related = _savedRelated;
            _savedDao = null;
            _savedRelated = null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public String toXmlString() {
        String name = getClass().getSimpleName();
        StringBuilder sb = new StringBuilder("<").append(name).append('>');
        for (Map.Entry<String, Object> e : _dao.getValues().entrySet()) {
            if (e.getValue() != null) {
                sb.append('<').append(e.getKey()).append('>').append(escape(String.valueOf(e.getValue())))
                        .append("</").append(e.getKey()).append('>');
            }
        }
        return sb.append("</").append(name).append('>').toString();
    }

    private static String escape(String argText) {
        return argText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** {@inheritDoc} */
    @Override
    public Object getValue(String argFieldId) {
        String column = ModelRegistry.columnName(argFieldId);
        if (!getModelType().getColumns().contains(column)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " has no property " + argFieldId);
        }
        return _dao.getValues().get(column);
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(String argFieldId, Object argValue) {
        setValue(ModelRegistry.columnName(argFieldId), argValue, null);
    }

    /** {@inheritDoc} */
    @Override
    public Object getValueSafe(String argFieldId) {
        return _dao.getValues().get(ModelRegistry.columnName(argFieldId));
    }

    /** {@inheritDoc} */
    @Override
    public Date getCreateDate() {
        return getDate("CREATE_DATE");
    }

    /** {@inheritDoc} */
    @Override
    public void setCreateDate(Date argNewValue) {
        setValue("CREATE_DATE", argNewValue, null);
    }

    /** {@inheritDoc} */
    @Override
    public String getCreateUserId() {
        return getString("CREATE_USER_ID");
    }

    /** {@inheritDoc} */
    @Override
    public void setCreateUserId(String argNewValue) {
        setValue("CREATE_USER_ID", argNewValue, null);
    }

    /** {@inheritDoc} */
    @Override
    public Date getUpdateDate() {
        return getDate("UPDATE_DATE");
    }

    /** {@inheritDoc} */
    @Override
    public void setUpdateDate(Date argNewValue) {
        setValue("UPDATE_DATE", argNewValue, null);
    }

    /** {@inheritDoc} */
    @Override
    public String getUpdateUserId() {
        return getString("UPDATE_USER_ID");
    }

    /** {@inheritDoc} */
    @Override
    public void setUpdateUserId(String argNewValue) {
        setValue("UPDATE_USER_ID", argNewValue, null);
    }

    // ---- typed value access used by the generated model classes ----

    /**
     * Sets a value; when it changes, marks the model changed and posts the event (if any).
     * @param argColumn the column name
     * @param argValue the new value
     * @param argEvent the event to post, or null
     */
    protected void setValue(String argColumn, Object argValue, EventEnum argEvent) {
        Object value = (argValue instanceof Date) ? new Date(((Date) argValue).getTime()) : argValue;
        Map<String, Object> values = _dao.getValues();
        if (values.containsKey(argColumn) && Objects.equals(values.get(argColumn), value)) {
            return;
        }
        if (!isNew() && getModelType().getKeyColumns().contains(argColumn)) {
            loadOwned();
        }
        values.put(argColumn, value);
        markChanged();
        dropReferencesOn(argColumn);
        if (_keyWaiters != null && getModelType().getKeyColumns().contains(argColumn)) {
            for (Map.Entry<AbstractDataModelImpl, ModelRegistry.Relation> e : new ArrayList<>(_keyWaiters)) {
                // one that still waits for a key column after this one is noted again by its joinTo
                _keyWaiters.remove(e);
                if (e.getKey()._related.get(e.getValue().getName()) == this) {
                    e.getKey().joinTo(e.getValue(), this);
                }
            }
        }
        post(changeEvent(argEvent, "set ", argColumn), argValue);
    }

    /**
     * Sets a value worked out at run time (e.g. what a transaction may still take of an account) without
     * marking the model changed: a model read for a transaction is not written back with it for such a value.
     * @param argColumn the column name
     * @param argValue the new value
     */
    protected void setRunTimeValue(String argColumn, Object argValue) {
        _dao.getValues().put(argColumn, argValue);
    }

    /** Marks this model changed so that the next save writes it. */
    protected void markChanged() {
        if (DaoState.isClean(_dao)) {
            _dao.setObjectState(DaoState.UPDATED.intVal());
        }
    }

    /**
     * Posts a change event for this model, unless model events are closed.
     * @param argEvent the event, or null for none
     * @param argPayload the new value
     */
    protected void post(EventEnum argEvent, Object argPayload) {
        post(this, argEvent, argPayload);
    }

    /* Posts a change of this model or of a part of it (the source) to this model's handlers and its holder's. */
    private void post(Object argSource, EventEnum argEvent, Object argPayload) {
        // a transaction kept apart (made without an id for a calculation, or built outside the transaction scope,
        // the reversal of an unpaid pay-by-link send sale): its changes are no current sale's, and no handler hears them
        if (ModelEventor.isApart(this)) {
            return;
        }
        if (argEvent != null) {
            ModelEventor.post(this, argSource, argEvent, argPayload);
            // a change of a part (a count sheet's line...) is a change of its holder too, heard there with the
            // part as its source; the parts of a transaction are left out (TransactionScope follows them itself)
            AbstractDataModelImpl top = _holder;
            int depth = 0;
            while (top != null && top._holder != null && depth++ < 16) {
                top = top._holder;
            }
            if (_holder != null && depth < 16 && !(top instanceof dtv.xst.dao.trn.IPosTransaction)) {
                _holder.post(argSource, argEvent, argPayload);
            }
        }
    }

    /* The model holding this one in a relation (set when added or read through it), or null. */
    private transient AbstractDataModelImpl _holder;

    /* The models that named this one (by a relation of theirs) before it had its key, to be given the key. */
    private transient List<Map.Entry<AbstractDataModelImpl, ModelRegistry.Relation>> _keyWaiters;

    private static final java.util.concurrent.ConcurrentMap<String, EventEnum> CHANGE_EVENTS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /*
     * The event of a change: the given one, or (a setter without an event constant of its own) a
     * generic one named after the change, so that every change of a model is posted (the current
     * transaction's listeners, e.g. the calculators, hear of it).
     */
    private static EventEnum changeEvent(EventEnum argEvent, String argKind, String argName) {
        return (argEvent != null) ? argEvent
                : CHANGE_EVENTS.computeIfAbsent(argKind + argName, EventEnum::new);
    }

    /**
     * @param argColumn a column
     * @return its value (not named get: some data interfaces have a get(String) of their own)
     */
    protected Object getColumn(String argColumn) {
        return _dao.getValues().get(argColumn);
    }

    /**
     * @param argColumn a column
     * @return its value as sensitive text (a stored "ENC:" text is decrypted once), or null
     */
    protected dtv.util.crypto.EncString getEncString(String argColumn) {
        Object v = getColumn(argColumn);
        if (v == null || v instanceof dtv.util.crypto.EncString) {
            return (dtv.util.crypto.EncString) v;
        }
        dtv.util.crypto.EncString e = dtv.util.crypto.EncString.valueOf(
                dtv.util.crypto.DtvDecrypter.getInstance("default").decryptIfEncrypted(v.toString()));
        _dao.getValues().put(argColumn, e);
        return e;
    }

    /** @param argColumn a column @return its value as a String */
    protected String getString(String argColumn) {
        Object v = getColumn(argColumn);
        return (v == null) ? null : v.toString();
    }

    /** @param argColumn a column @return its value, 0 if null */
    protected long getLongValue(String argColumn) {
        Object v = getColumn(argColumn);
        return (v == null) ? 0L : number(v).longValue();
    }

    /** @param argColumn a column @return its value, or null */
    protected Long getLongObject(String argColumn) {
        Object v = getColumn(argColumn);
        return (v == null) ? null : number(v).longValue();
    }

    /** @param argColumn a column @return its value, 0 if null */
    protected int getIntValue(String argColumn) {
        Object v = getColumn(argColumn);
        return (v == null) ? 0 : number(v).intValue();
    }

    /** @param argColumn a column @return its value, or null */
    protected Integer getIntObject(String argColumn) {
        Object v = getColumn(argColumn);
        return (v == null) ? null : number(v).intValue();
    }

    /** A number, or a number held as text (a column two interfaces declare with different types). */
    private static Number number(Object argValue) {
        return (argValue instanceof Number) ? (Number) argValue : new BigDecimal(argValue.toString().trim());
    }

    /** @param argColumn a column @return its value, or null */
    protected BigDecimal getDecimal(String argColumn) {
        Object v = getColumn(argColumn);
        if (v == null || v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        return new BigDecimal(v.toString());
    }

    /** @param argColumn a column @return its value, false if null */
    protected boolean getBooleanValue(String argColumn) {
        Object v = getColumn(argColumn);
        return (v != null) && ((v instanceof Boolean) ? (Boolean) v : Boolean.parseBoolean(v.toString()));
    }

    /** @param argColumn a column @return its value, or null */
    protected Boolean getBooleanObject(String argColumn) {
        Object v = getColumn(argColumn);
        return (v == null) ? null : getBooleanValue(argColumn);
    }

    /** @param argColumn a column @return its value, or null */
    protected Date getDate(String argColumn) {
        return (Date) getColumn(argColumn);
    }

    /**
     * Copies this model's values into another model's properties of the same names, except the
     * other model's key properties and the record stamps.
     * @param argTarget the model to copy into
     */
    protected void copyValuesTo(IDataModel argTarget) {
        AbstractDataModelImpl target = (AbstractDataModelImpl) argTarget;
        ModelRegistry.ModelType type = target.getModelType();
        List<String> keys = type.getKeyColumns();
        for (Map.Entry<String, Object> e : _dao.getValues().entrySet()) {
            String col = e.getKey();
            if (type.getColumns().contains(col) && !keys.contains(col) && !col.startsWith("CREATE_")
                    && !col.startsWith("UPDATE_")) {
                target.setValue(col, e.getValue(), null);
            }
        }
    }

    // ---- related models ----

    /**
     * Returns a related list, reading it on first use.
     * @param argRelation the relation name
     * @return the live list (a {@link HistoricalList}: it knows what it was loaded with)
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getList(String argRelation) {
        List<T> list = (List<T>) _related.get(argRelation);
        if (list == null) {
            List<T> loaded = new ArrayList<>();
            if (!isNew()) {
                ModelRegistry.Relation rel = relation(argRelation);
                for (Object child : DataFactory.loadRelated(this, rel)) {
                    if (!rel.isFkOnOwner() && child instanceof AbstractDataModelImpl) {
                        ((AbstractDataModelImpl) child).setBackReference(this, rel);
                    }
                    loaded.add((T) child);
                }
            }
            list = new HistoricalList<>(loaded);
            List<T> stored = (List<T>) _related.putIfAbsent(argRelation, list);
            if (stored != null) {
                list = stored;
            }
        }
        return list;
    }

    /**
     * Replaces a related list.
     * @param argRelation the relation name
     * @param argList the new list (copied), null for empty
     * @param argEvent the event to post, or null
     */
    protected <T> void setList(String argRelation, List<T> argList, EventEnum argEvent) {
        List<T> list = new HistoricalList<>();
        if (argList != null) {
            for (T element : argList) {
                joinTo(relation(argRelation), element);
                list.add(element);
            }
        }
        _related.put(argRelation, list);
        markChanged();
        post(changeEvent(argEvent, "set ", argRelation), argList);
    }

    /**
     * Adds a model to a related list and copies the join values into it.
     * @param argRelation the relation name
     * @param argElement the model to add
     * @param argEvent the event to post, or null
     */
    protected <T> void addToList(String argRelation, T argElement, EventEnum argEvent) {
        joinTo(relation(argRelation), argElement);
        List<T> list = getList(argRelation);
        // in the list before it is numbered: numbering posts a change, on which the calculators may
        // add lines of their own (numbered over the whole list)
        list.add(argElement);
        numberInList(list, argElement);
        post(changeEvent(argEvent, "add ", argRelation), argElement);
    }

    /* A model added without its sequence in the list (a number, the last key, not set or 0) gets the next one. */
    private static void numberInList(List<?> argList, Object argElement) {
        if (!(argElement instanceof AbstractDataModelImpl)) {
            return;
        }
        AbstractDataModelImpl element = (AbstractDataModelImpl) argElement;
        List<String> keys = element.getModelType().getKeyColumns();
        Class<?>[] types = element.getModelType().newId().getKeyTypes();
        String last = keys.get(keys.size() - 1);
        Class<?> type = types[types.length - 1];
        Object current = element.getColumn(last);
        // 0 counts as unset: sequences start at 1, and a model keyed like its line before the line was
        // numbered (a modifier made with the line's id) hands the line a 0
        if ((current != null && !(current instanceof Number && ((Number) current).longValue() == 0))
                || !(type == Integer.class || type == Long.class)) {
            return;
        }
        long max = 0;
        for (Object o : argList) {
            Object v = (o instanceof AbstractDataModelImpl) ? ((AbstractDataModelImpl) o).getColumn(last) : null;
            max = (v instanceof Number) ? Math.max(max, ((Number) v).longValue()) : max;
        }
        element.setValue(last, (type == Integer.class) ? (Object) Integer.valueOf((int) max + 1) : Long.valueOf(max + 1), null);
    }

    /**
     * Removes a model from a related list.
     * @param argRelation the relation name
     * @param argElement the model to remove
     * @param argEvent the event to post, or null
     */
    protected <T> void removeFromList(String argRelation, T argElement, EventEnum argEvent) {
        if (getList(argRelation).remove(argElement)) {
            post(changeEvent(argEvent, "remove ", argRelation), argElement);
        }
    }

    /**
     * Returns a related model, reading it on first use.
     * @param argRelation the relation name
     * @return the related model, or null
     */
    @SuppressWarnings("unchecked")
    protected <T> T getRelated(String argRelation) {
        if (!_related.containsKey(argRelation)) {
            ModelRegistry.Relation rel = relation(argRelation);
            Object value = null;
            if (rel.isFkOnOwner() || !isNew()) {
                List<?> found = DataFactory.loadRelated(this, rel);
                value = found.isEmpty() ? null : found.get(0);
            }
            _related.put(argRelation, value);
        }
        return (T) _related.get(argRelation);
    }

    /**
     * Sets a related model and copies the join values.
     * @param argRelation the relation name
     * @param argValue the related model, or null
     * @param argEvent the event to post, or null
     */
    protected void setRelated(String argRelation, Object argValue, EventEnum argEvent) {
        ModelRegistry.Relation rel = relation(argRelation);
        if (argValue != null) {
            joinTo(rel, argValue);
        }
        _related.put(argRelation, argValue);
        markChanged();
        post(changeEvent(argEvent, "set ", argRelation), argValue);
    }

    /**
     * Copies the join values of a relation between this model and a related one: into this model
     * for a reference, into the related model otherwise.
     * @param argRelation the relation
     * @param argOther the related model
     */
    public void joinTo(ModelRegistry.Relation argRelation, Object argOther) {
        if (!(argOther instanceof AbstractDataModelImpl)) {
            return;
        }
        AbstractDataModelImpl other = (AbstractDataModelImpl) argOther;
        String[] mine = argRelation.getOwnerColumns();
        String[] theirs = argRelation.getTargetColumns();
        boolean waits = false;
        for (int i = 0; i < mine.length; i++) {
            if (ModelRegistry.isLiteral(mine[i])) {
                if (!argRelation.isFkOnOwner()) {
                    other.setValue(theirs[i], ModelRegistry.literalValue(mine[i]), null);
                }
            } else if (argRelation.isFkOnOwner()) {
                Object v = other.getColumn(theirs[i]);
                if (v != null) {
                    _dao.getValues().put(mine[i], v);
                    markChanged();
                } else if (getModelType().getKeyColumns().contains(mine[i]) && getColumn(mine[i]) != null) {
                    // a new model sharing this one's key (its address...) takes the key
                    other.setValue(theirs[i], getColumn(mine[i]), null);
                } else if (!getModelType().getKeyColumns().contains(mine[i])
                        && other.getModelType().getKeyColumns().contains(theirs[i])) {
                    waits = true;
                }
            } else {
                other.setValue(theirs[i], getColumn(mine[i]), null);
            }
        }
        if (waits) {
            // a model without its key yet (a new line a warranty names) gives it when it gets it
            if (other._keyWaiters == null) {
                other._keyWaiters = new ArrayList<>();
            }
            other._keyWaiters.add(new java.util.AbstractMap.SimpleEntry<>(this, argRelation));
        }
        if (!argRelation.isFkOnOwner()) {
            other.setBackReference(this, argRelation);
        }
    }

    /**
     * Points this model's references to an owner of the owner's type at that owner (a line item's
     * parent transaction, for example), so that they need not be read from the database.
     * @param argOwner the model that holds this one in a relation
     * @param argRelation that relation
     */
    void setBackReference(AbstractDataModelImpl argOwner, ModelRegistry.Relation argRelation) {
        if (argOwner != this) {
            _holder = argOwner;
        }
        ModelRegistry.ModelType type = getModelType();
        if (type == null) {
            return;
        }
        for (ModelRegistry.Relation rel : type.getRelations().values()) {
            if (!rel.isMany() && rel.isFkOnOwner() && rel.getTarget().isInstance(argOwner)
                    && new java.util.HashSet<>(java.util.Arrays.asList(rel.getOwnerColumns()))
                            .equals(new java.util.HashSet<>(java.util.Arrays.asList(argRelation.getTargetColumns())))) {
                _related.put(rel.getName(), argOwner);
            }
        }
    }

    /**
     * Reads every relation this model owns (its children) that is not read yet.
     * @return the owned relation values (lists and models)
     */
    public List<Object> loadOwned() {
        List<Object> result = new ArrayList<>();
        ModelRegistry.ModelType type = getModelType();
        if (type == null) {
            return result;
        }
        for (ModelRegistry.Relation rel : type.getRelations().values()) {
            if (rel.isOwned()) {
                Object value = rel.isMany() ? getList(rel.getName()) : getRelated(rel.getName());
                if (value != null) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * Reads the owned children before the model is written out, so that a copy made by
     * serialization holds the whole record tree.
     * @param argOut the stream
     * @throws java.io.IOException on a write error
     */
    private void writeObject(java.io.ObjectOutputStream argOut) throws java.io.IOException {
        if (!isNew()) {
            loadOwned();
        }
        argOut.defaultWriteObject();
    }

    /** @return the related models and lists read or set so far, by relation name */
    public Map<String, Object> getLoadedRelations() {
        return _related;
    }

    private ModelRegistry.Relation relation(String argName) {
        ModelRegistry.Relation rel = getModelType().getRelations().get(argName);
        if (rel == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no relation " + argName);
        }
        return rel;
    }

    private void dropReferencesOn(String argColumn) {
        if (_related.isEmpty()) {
            return;
        }
        for (ModelRegistry.Relation rel : getModelType().getRelations().values()) {
            if (rel.isFkOnOwner() && _related.containsKey(rel.getName())
                    && java.util.Arrays.asList(rel.getOwnerColumns()).contains(argColumn)) {
                Object current = _related.get(rel.getName());
                if (current instanceof AbstractDataModelImpl && keyedByMyKey(rel)) {
                    // a model keyed by this one's key (a line's modifier) follows a key change
                    int i = java.util.Arrays.asList(rel.getOwnerColumns()).indexOf(argColumn);
                    ((AbstractDataModelImpl) current).setValue(rel.getTargetColumns()[i], getColumn(argColumn), null);
                }
                else if (!(current instanceof AbstractDataModelImpl) || !sameJoin(rel, (AbstractDataModelImpl) current)) {
                    _related.remove(rel.getName());
                }
            }
        }
    }

    /*
     * true if the relation joins by exactly this model's whole key (literals aside): the related model
     * is an extension of this one (a line's modifier), not a model this one belongs to (a line's
     * transaction joins by part of the key only)
     */
    private boolean keyedByMyKey(ModelRegistry.Relation argRel) {
        List<String> keys = getModelType().getKeyColumns();
        java.util.Set<String> cols = new java.util.HashSet<>();
        for (String col : argRel.getOwnerColumns()) {
            if (!ModelRegistry.isLiteral(col)) {
                cols.add(col);
            }
        }
        return cols.equals(new java.util.HashSet<>(keys));
    }

    private boolean sameJoin(ModelRegistry.Relation argRel, AbstractDataModelImpl argOther) {
        for (int i = 0; i < argRel.getOwnerColumns().length; i++) {
            String mine = argRel.getOwnerColumns()[i];
            Object value = ModelRegistry.isLiteral(mine) ? ModelRegistry.literalValue(mine) : getColumn(mine);
            if (!Objects.equals(value, argOther.getColumn(argRel.getTargetColumns()[i]))) {
                return false;
            }
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object argOther) {
        return this == argOther;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getObjectIdAsString() + "]";
    }
}
