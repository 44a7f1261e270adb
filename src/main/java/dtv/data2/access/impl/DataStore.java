package dtv.data2.access.impl;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.AbstractObjectId;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.data2.access.exception.PersistenceException;
import dtv.data2.access.exception.UpdateNotEffectiveException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The embedded SQL database (H2) that holds the data models: one table per model hierarchy, a
 * column per property, the DTX_CLASS column naming the data interface of each row. The database
 * lives in the folder named by the system property {@code dtv.data.dir} (default {@code ./data});
 * the property {@code dtv.data.url} gives another JDBC url (e.g. {@code jdbc:h2:mem:test}). A new
 * database gets the schema {@code dtx/schema.sql} and the seed data {@code dtx/seed.sql}.
 */
public class DataStore {

    private static final Logger logger_ = LogManager.getLogger(DataStore.class);
    /** The column holding the data interface name of a row. */
    public static final String CLASS_COLUMN = "DTX_CLASS";
    /** The data source name given to models read from this store. */
    public static final String DATA_SOURCE = "Local";

    private static DataStore instance_;

    private Connection _connection;
    private final Map<String, List<String>> _tableColumns = new HashMap<>();
    private final Set<String> _booleanColumns = new java.util.HashSet<>();
    /** The rows (table and key) written by the save under way: a second new model of one row (an account and its
     *  charge account made under one id) updates it. */
    private final Set<String> _rowsWritten = new HashSet<>();

    /** @return the store, opened on first use */
    public static synchronized DataStore getInstance() {
        if (instance_ == null) {
            instance_ = new DataStore();
        }
        return instance_;
    }

    /**
     * Returns the open connection, opening (and if new, filling) the database on first use.
     * @return the connection
     */
    public synchronized Connection getConnection() {
        try {
            if (_connection == null || _connection.isClosed()) {
                String url = System.getProperty("dtv.data.url");
                if (url == null) {
                    url = "jdbc:h2:file:" + System.getProperty("dtv.data.dir", "./data") + "/pos";
                }
                _connection = DriverManager.getConnection(url, "sa", "");
                try (Statement st = _connection.createStatement()) {
                    // VALUE may name a column (as in other databases)
                    st.execute("SET NON_KEYWORDS VALUE");
                }
                boolean fresh = !tableExists(_connection, "DTX_SCHEMA");
                runScript("dtx/schema.sql");
                if (fresh) {
                    runScript("dtx/seed.sql");
                    try (Statement st = _connection.createStatement()) {
                        st.execute("CREATE TABLE IF NOT EXISTS DTX_SCHEMA (VERSION INT)");
                    }
                    logger_.info("created the database at {}", url);
                }
            }
            return _connection;
        } catch (SQLException ex) {
            throw new PersistenceException("cannot open the database", ex);
        }
    }

    private static boolean tableExists(Connection argConnection, String argTable) throws SQLException {
        try (ResultSet rs = argConnection.getMetaData().getTables(null, null, argTable, null)) {
            return rs.next();
        }
    }

    /**
     * Runs a class path SQL script of statements ended by ";" at line end.
     * @param argResource the script
     * @throws SQLException if a statement fails
     */
    private void runScript(String argResource) throws SQLException {
        String script;
        try (InputStream in = DataStore.class.getClassLoader().getResourceAsStream(argResource)) {
            if (in == null) {
                logger_.warn("{} not found", argResource);
                return;
            }
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new PersistenceException("cannot read " + argResource, ex);
        }
        Map<String, Set<String>> existing = existingColumns();
        try (Statement st = _connection.createStatement()) {
            for (String sql : script.split(";\\s*(\\r?\\n|$)")) {
                String text = stripComments(sql);
                if (!text.isEmpty()) {
                    st.execute(text);
                    addNewColumns(st, text, existing);
                }
            }
        }
    }

    /** @return the columns of each table the database had before the script ran */
    private Map<String, Set<String>> existingColumns() throws SQLException {
        Map<String, Set<String>> cols = new HashMap<>();
        try (Statement st = _connection.createStatement();
                ResultSet rs = st.executeQuery("SELECT TABLE_NAME, COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                        + " WHERE TABLE_SCHEMA = 'PUBLIC'")) {
            while (rs.next()) {
                cols.computeIfAbsent(rs.getString(1), k -> new HashSet<>()).add(rs.getString(2));
            }
        }
        return cols;
    }

    /**
     * A table made by an earlier version of the schema gets the columns added since (one column
     * definition a line in its CREATE TABLE statement; NOT NULL is dropped, old rows have none).
     */
    private static void addNewColumns(Statement argSt, String argSql, Map<String, Set<String>> argExisting)
            throws SQLException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^CREATE TABLE IF NOT EXISTS (\\w+) \\(")
                .matcher(argSql);
        if (!m.find() || !argExisting.containsKey(m.group(1))) {
            return;
        }
        Set<String> have = argExisting.get(m.group(1));
        for (String line : argSql.split("\\r?\\n")) {
            String def = line.trim().replaceAll(",$", "");
            String col = def.split("\\s+")[0];
            if (def.isEmpty() || def.startsWith("CREATE") || def.startsWith("PRIMARY KEY") || have.contains(col)) {
                continue;
            }
            argSt.execute("ALTER TABLE " + m.group(1) + " ADD COLUMN IF NOT EXISTS " + def.replace(" NOT NULL", ""));
        }
    }

    private static String stripComments(String argSql) {
        StringBuilder sb = new StringBuilder();
        for (String line : argSql.split("\\r?\\n")) {
            if (!line.trim().startsWith("--")) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString().trim();
    }

    /**
     * Returns the columns of a table as stored.
     * @param argTable the table
     * @return the column names
     */
    public synchronized List<String> getTableColumns(String argTable) {
        List<String> cols = _tableColumns.get(argTable);
        if (cols == null) {
            cols = new ArrayList<>();
            try {
                DatabaseMetaData md = getConnection().getMetaData();
                try (ResultSet rs = md.getColumns(null, null, argTable, null)) {
                    while (rs.next()) {
                        cols.add(rs.getString("COLUMN_NAME"));
                        if (rs.getInt("DATA_TYPE") == java.sql.Types.BOOLEAN) {
                            _booleanColumns.add(argTable + "." + rs.getString("COLUMN_NAME"));
                        }
                    }
                }
            } catch (SQLException ex) {
                throw new PersistenceException("cannot read the columns of " + argTable, ex);
            }
            _tableColumns.put(argTable, cols);
        }
        return cols;
    }

    // ---- reading ----

    /**
     * Reads the model with an id.
     * @param argId the id
     * @return the model, or null if there is none
     */
    public synchronized IDataModel read(IObjectId argId) {
        ModelRegistry.ModelType type = ModelRegistry.getInstance().forIdClass(argId.getClass());
        if (type == null) {
            throw new PersistenceException("no data model has the id class " + argId.getClass().getName());
        }
        AbstractObjectId id = (AbstractObjectId) argId;
        String[] names = id.getKeyNames();
        String[] cols = new String[names.length];
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            cols[i] = ModelRegistry.columnName(names[i]);
            values[i] = id.getKeyValue(i);
        }
        List<IDataModel> found = readWhere(type, cols, values, null);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Reads the models of a type's table whose columns hold the given values.
     * @param argType the model type (gives the table)
     * @param argColumns the columns
     * @param argValues the values (a null value matches nothing)
     * @param argInterface if not null, only rows of this interface or its subtypes are returned
     * @return the models, in key order
     */
    public synchronized List<IDataModel> readWhere(ModelRegistry.ModelType argType, String[] argColumns,
            Object[] argValues, Class<?> argInterface) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(argType.getTable());
        for (int i = 0; i < argColumns.length; i++) {
            if (argValues[i] == null) {
                return new ArrayList<>();
            }
            sql.append(i == 0 ? " WHERE " : " AND ").append(argColumns[i]).append(" = ?");
        }
        sql.append(" ORDER BY ").append(String.join(", ", argType.getKeyColumns()));
        List<IDataModel> result = new ArrayList<>();
        try (PreparedStatement ps = getConnection().prepareStatement(sql.toString())) {
            for (int i = 0; i < argValues.length; i++) {
                ps.setObject(i + 1, toJdbc(argValues[i]));
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    IDataModel model = toModel(rs, argType);
                    if (argInterface == null || argInterface.isInstance(model)) {
                        result.add(model);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new PersistenceException("cannot read " + argType.getTable(), ex);
        }
        return result;
    }

    /**
     * Makes a model from the current row: its type from the DTX_CLASS column (or the given type),
     * its values from all columns.
     * @param argRow the row
     * @param argType the type to use when the row names none
     * @return the model, clean
     * @throws SQLException on a read error
     */
    public IDataModel toModel(ResultSet argRow, ModelRegistry.ModelType argType) throws SQLException {
        ResultSetMetaData md = argRow.getMetaData();
        ModelRegistry.ModelType type = argType;
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            String col = md.getColumnLabel(i).toUpperCase(Locale.ROOT);
            Object value = fromJdbc(argRow.getObject(i));
            if (CLASS_COLUMN.equals(col)) {
                ModelRegistry.ModelType named = (value == null) ? null : ModelRegistry.getInstance().forName((String) value);
                if (named != null) {
                    type = named;
                }
            } else if (!values.containsKey(col)) {
                values.put(col, value);
            }
        }
        IDataModelImpl model = type.newModel();
        model.getDAO().getValues().putAll(values);
        model.getDAO().setObjectState(DaoState.CLEAN.intVal());
        model.getDAO().setOriginDataSource(DATA_SOURCE);
        return model;
    }

    /**
     * Converts a value read by JDBC to the value a model holds.
     * @param argValue the JDBC value
     * @return the model value
     * @throws SQLException on a read error
     */
    public static Object fromJdbc(Object argValue) throws SQLException {
        if (argValue instanceof Timestamp || argValue instanceof java.sql.Date) {
            return new Date(((Date) argValue).getTime());
        } else if (argValue instanceof BigDecimal) {
            BigDecimal d = ((BigDecimal) argValue).stripTrailingZeros();
            return (d.scale() < 0) ? d.setScale(0) : d;
        } else if (argValue instanceof Clob) {
            Clob clob = (Clob) argValue;
            return clob.getSubString(1, (int) clob.length());
        } else if (argValue instanceof Blob) {
            Blob blob = (Blob) argValue;
            return blob.getBytes(1, (int) blob.length());
        }
        return argValue;
    }

    /**
     * Converts a model value to the value JDBC writes.
     * @param argValue the model value
     * @return the JDBC value
     */
    public static Object toJdbc(Object argValue) {
        if (argValue instanceof Date && !(argValue instanceof Timestamp)) {
            return new Timestamp(((Date) argValue).getTime());
        } else if (argValue instanceof dtv.util.crypto.EncString) {
            byte[] plain = dtv.util.crypto.EncString.getSensitiveData(argValue).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return dtv.util.crypto.DtvDecrypter.ENCRYPTED_PREFIX + java.util.Base64.getEncoder()
                    .encodeToString(dtv.util.crypto.DtvDecrypter.getInstance("default").encrypt(plain));
        } else if (argValue instanceof java.math.BigDecimal && argValue.getClass() != java.math.BigDecimal.class) {
            // a subclass (dtv.util.Money) as the driver's plain decimal
            return new java.math.BigDecimal(((java.math.BigDecimal) argValue).unscaledValue(), ((java.math.BigDecimal) argValue).scale());
        }
        return argValue;
    }

    // ---- writing ----

    /**
     * Saves models (and the related models they hold) and runs statements in one database transaction,
     * in the order given.
     * @param argModels the models and the statements ({@link SqlWork})
     */
    public synchronized void save(List<?> argModels) {
        Connection c = getConnection();
        Map<IDataModelImpl, Integer> oldStates = new IdentityHashMap<>();
        try {
            c.setAutoCommit(false);
            Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
            _rowsWritten.clear();
            for (Object model : argModels) {
                if (model instanceof SqlWork) {
                    ((SqlWork) model).run(c);
                } else {
                    save((IDataModelImpl) model, seen, oldStates);
                }
            }
            c.commit();
        } catch (SQLException | RuntimeException ex) {
            try {
                c.rollback();
            } catch (SQLException ex2) {
                logger_.error("rollback failed", ex2);
            }
            for (Map.Entry<IDataModelImpl, Integer> e : oldStates.entrySet()) {
                e.getKey().getDAO().setObjectState(e.getValue());
            }
            throw (ex instanceof PersistenceException) ? (PersistenceException) ex
                    : new PersistenceException("save failed: " + ex.getMessage(), ex);
        } finally {
            try {
                c.setAutoCommit(true);
            } catch (SQLException ex) {
                logger_.error("cannot reset auto commit", ex);
            }
        }
    }

    /** Work done with the connection inside a save. */
    public interface SqlWork {
        /**
         * @param argConnection the connection, in a transaction
         * @throws SQLException on failure
         */
        void run(Connection argConnection) throws SQLException;
    }

    private void save(IDataModelImpl argModel, Set<Object> argSeen, Map<IDataModelImpl, Integer> argOldStates)
            throws SQLException {
        if (argModel == null || !argSeen.add(argModel) || argModel.getDAO().isTransientObject()) {
            return;
        }
        ModelRegistry.ModelType type = ModelRegistry.getInstance().forClass(argModel.getClass());
        int state = argModel.getDAO().getObjectState();
        if (state == DaoState.DELETED.intVal()) {
            argOldStates.put(argModel, state);
            delete(argModel, type);
            return;
        }
        if (state != DaoState.CLEAN.intVal()) {
            if (argModel instanceof AbstractDataModelImpl) {
                joinReferences((AbstractDataModelImpl) argModel, type);
            }
            argOldStates.put(argModel, state);
            write(argModel, type);
            argModel.getDAO().setObjectState(DaoState.CLEAN.intVal());
            if (argModel.getDAO().getOriginDataSource() == null) {
                argModel.getDAO().setOriginDataSource(DATA_SOURCE);
            }
        }
        if (!(argModel instanceof AbstractDataModelImpl)) {
            return;
        }
        AbstractDataModelImpl model = (AbstractDataModelImpl) argModel;
        for (Map.Entry<String, Object> e : new ArrayList<>(model.getLoadedRelations().entrySet())) {
            ModelRegistry.Relation rel = type.getRelations().get(e.getKey());
            if (rel == null || e.getValue() == null) {
                continue;
            }
            // a link saves a model on file (a line read from a receipt), never a new copy made to show one
            if (rel.isLink() && ((IDataModelImpl) e.getValue()).getDAO().getObjectState() == DaoState.NEW.intVal()) {
                continue;
            }
            if (rel.isMany()) {
                List<?> list = (List<?>) e.getValue();
                for (Object child : list) {
                    model.joinTo(rel, child);
                    save((IDataModelImpl) child, argSeen, argOldStates);
                }
                if (rel.isOwned() && state != DaoState.NEW.intVal()) {
                    deleteMissing(model, rel, list);
                }
            } else {
                if (!rel.isFkOnOwner()) {
                    model.joinTo(rel, e.getValue());
                }
                save((IDataModelImpl) e.getValue(), argSeen, argOldStates);
            }
        }
    }

    /*
     * The models a model refers to (one, foreign key on the model) may have got their keys after they were set (a
     * line numbered in its transaction after an account detail was joined to it): before the model is written, one
     * joined by the model's whole key (a line's modifier) takes the model's key, the others give their join values.
     */
    private static void joinReferences(AbstractDataModelImpl argModel, ModelRegistry.ModelType argType) {
        for (Map.Entry<String, Object> e : new ArrayList<>(argModel.getLoadedRelations().entrySet())) {
            ModelRegistry.Relation rel = argType.getRelations().get(e.getKey());
            if (rel == null || rel.isMany() || !rel.isFkOnOwner() || !(e.getValue() instanceof AbstractDataModelImpl)) {
                continue;
            }
            AbstractDataModelImpl other = (AbstractDataModelImpl) e.getValue();
            List<String> mine = new ArrayList<>();
            for (String col : rel.getOwnerColumns()) {
                if (!ModelRegistry.isLiteral(col)) {
                    mine.add(col);
                }
            }
            if (new java.util.HashSet<>(mine).equals(new java.util.HashSet<>(argType.getKeyColumns()))) {
                for (int i = 0; i < rel.getOwnerColumns().length; i++) {
                    if (!ModelRegistry.isLiteral(rel.getOwnerColumns()[i])) {
                        other.setValue(rel.getTargetColumns()[i], argModel.getColumn(rel.getOwnerColumns()[i]), null);
                    }
                }
            }
            else {
                argModel.joinTo(rel, other);
            }
        }
    }

    private void write(IDataModelImpl argModel, ModelRegistry.ModelType argType) throws SQLException {
        Map<String, Object> values = argModel.getDAO().getValues();
        Date now = DaoDateFactory.getInstance().newDate();
        String user = userId();
        if (values.get("CREATE_DATE") == null) {
            values.put("CREATE_DATE", now);
        }
        if (values.get("CREATE_USER_ID") == null) {
            values.put("CREATE_USER_ID", user);
        }
        if (argModel.getDAO().getObjectState() != DaoState.NEW.intVal()) {
            values.put("UPDATE_DATE", now);
            values.put("UPDATE_USER_ID", user);
        }
        List<String> cols = new ArrayList<>();
        List<Object> vals = new ArrayList<>();
        for (String col : getTableColumns(argType.getTable())) {
            cols.add(col);
            Object value = CLASS_COLUMN.equals(col) ? argType.getInterface().getName() : values.get(col);
            if (value == null && _booleanColumns.contains(argType.getTable() + "." + col)) {
                // A flag never set is stored as false, as its getter reads it.
                value = Boolean.FALSE;
            }
            vals.add(value);
        }
        List<String> keys = argType.getKeyColumns();
        int state = argModel.getDAO().getObjectState();
        List<Object> keyValues = new ArrayList<>();
        for (String key : keys) {
            keyValues.add(values.get(key));
        }
        if (!_rowsWritten.add(argType.getTable() + keyValues) && state == DaoState.NEW.intVal()) {
            state = DaoState.CLEAN.intVal();
        }
        StringBuilder sql = new StringBuilder();
        if (state == DaoState.UPDATED.intVal()) {
            sql.append("UPDATE ").append(argType.getTable()).append(" SET ");
            List<Object> ordered = new ArrayList<>();
            for (int i = 0; i < cols.size(); i++) {
                if (!keys.contains(cols.get(i))) {
                    sql.append(ordered.isEmpty() ? "" : ", ").append(cols.get(i)).append(" = ?");
                    ordered.add(vals.get(i));
                }
            }
            for (int i = 0; i < keys.size(); i++) {
                sql.append(i == 0 ? " WHERE " : " AND ").append(keys.get(i)).append(" = ?");
                ordered.add(values.get(keys.get(i)));
            }
            vals = ordered;
        } else {
            sql.append(state == DaoState.NEW.intVal() ? "INSERT INTO " : "MERGE INTO ").append(argType.getTable())
                    .append(" (").append(String.join(", ", cols)).append(')');
            if (state != DaoState.NEW.intVal()) {
                sql.append(" KEY (").append(String.join(", ", keys)).append(')');
            }
            sql.append(" VALUES (").append(String.join(", ", Collections.nCopies(cols.size(), "?"))).append(')');
        }
        try (PreparedStatement ps = getConnection().prepareStatement(sql.toString())) {
            for (int i = 0; i < vals.size(); i++) {
                ps.setObject(i + 1, toJdbc(vals.get(i)));
            }
            if (ps.executeUpdate() == 0) {
                throw new PersistenceException("update of " + argModel + " changed nothing",
                        new UpdateNotEffectiveException(argType.getTable() + " " + argModel.getObjectIdAsString()));
            }
        }
    }

    private String userId() {
        IPersistenceDefaults defaults = dtv.data2.access.DataFactory.getPersistenceDefaults();
        String user = (defaults == null) ? null : defaults.getUserId();
        return (user == null || user.isEmpty()) ? "SYSTEM" : user;
    }

    private void delete(IDataModelImpl argModel, ModelRegistry.ModelType argType) throws SQLException {
        if (argModel instanceof AbstractDataModelImpl) {
            AbstractDataModelImpl model = (AbstractDataModelImpl) argModel;
            for (ModelRegistry.Relation rel : argType.getRelations().values()) {
                if (rel.isOwned()) {
                    List<IDataModel> children = dtv.data2.access.DataFactory.loadRelated(model, rel);
                    Object loaded = model.getLoadedRelations().get(rel.getName());
                    if (loaded instanceof List) {
                        children.addAll(castList(loaded));
                    } else if (loaded instanceof IDataModel) {
                        children.add((IDataModel) loaded);
                    }
                    for (IDataModel child : children) {
                        delete((IDataModelImpl) child, ModelRegistry.getInstance().forClass(child.getClass()));
                    }
                }
            }
        }
        List<String> keys = argType.getKeyColumns();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(argType.getTable());
        for (int i = 0; i < keys.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(keys.get(i)).append(" = ?");
        }
        try (PreparedStatement ps = getConnection().prepareStatement(sql.toString())) {
            for (int i = 0; i < keys.size(); i++) {
                ps.setObject(i + 1, toJdbc(argModel.getDAO().getValues().get(keys.get(i))));
            }
            ps.executeUpdate();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<IDataModel> castList(Object argList) {
        return (List<IDataModel>) argList;
    }

    /** Deletes the stored rows of an owned relation that are no longer in its list. */
    private void deleteMissing(AbstractDataModelImpl argOwner, ModelRegistry.Relation argRel, List<?> argList)
            throws SQLException {
        Set<IObjectId> kept = new LinkedHashSet<>();
        for (Object child : argList) {
            kept.add(((IDataModel) child).getObjectId());
        }
        for (IDataModel stored : dtv.data2.access.DataFactory.loadRelated(argOwner, argRel)) {
            if (!kept.contains(stored.getObjectId())) {
                delete((IDataModelImpl) stored, ModelRegistry.getInstance().forClass(stored.getClass()));
            }
        }
    }

    // ---- named queries ----

    /**
     * Runs a query and hands each row to a row reader.
     * @param argSql SQL with ? parameters
     * @param argParams the parameter values
     * @param argReader reads one row
     * @return what the reader made of each row
     */
    public synchronized <T> List<T> query(String argSql, List<Object> argParams, RowReader<T> argReader) {
        List<T> result = new ArrayList<>();
        try (PreparedStatement ps = getConnection().prepareStatement(argSql)) {
            bind(ps, argParams);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    result.add(argReader.read(rs));
                }
            }
        } catch (SQLException ex) {
            throw new PersistenceException("query failed: " + ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * Runs an update statement.
     * @param argConnection the connection
     * @param argSql SQL with ? parameters
     * @param argParams the parameter values
     * @return the number of rows changed
     * @throws SQLException on failure
     */
    public static int update(Connection argConnection, String argSql, List<Object> argParams) throws SQLException {
        try (PreparedStatement ps = argConnection.prepareStatement(argSql)) {
            bind(ps, argParams);
            return ps.executeUpdate();
        }
    }

    private static void bind(PreparedStatement argStatement, List<Object> argParams) throws SQLException {
        for (int i = 0; i < argParams.size(); i++) {
            argStatement.setObject(i + 1, toJdbc(argParams.get(i)));
        }
    }

    /** Reads one result row. */
    public interface RowReader<T> {
        /**
         * @param argRow the row
         * @return what it reads
         * @throws SQLException on a read error
         */
        T read(ResultSet argRow) throws SQLException;
    }
}
