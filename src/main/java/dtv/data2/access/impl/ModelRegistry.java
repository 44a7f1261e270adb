package dtv.data2.access.impl;

import dtv.data2.access.AbstractObjectId;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * What the data layer knows about each model type, read from the class path file
 * {@code dtx/models.txt} (made from the data interfaces): its interface, model class, id class,
 * table, properties and relations.
 * <p>
 * Lines: {@code model <interface> <model class> <id class> <table> <property,...>} and
 * {@code rel <interface> <name> <one|many> <target interface> <owned|ref|link> <fk on owner|target>
 * <ownerProperty=targetProperty,...>}; a link is a reference that gives its join values and saves the model
 * it names only when that model is on file (a warranty's covered line: read from a receipt, or made anew
 * from the customer's history to be shown).
 */
public final class ModelRegistry {

    private static final Logger logger_ = LogManager.getLogger(ModelRegistry.class);
    private static final String RESOURCE = "dtx/models.txt";
    private static final Map<String, String> COLUMN_NAMES = new ConcurrentHashMap<>();
    private static ModelRegistry instance_;

    private final Map<Class<?>, ModelType> _byInterface = new HashMap<>();
    private final Map<Class<?>, ModelType> _byModel = new HashMap<>();
    private final Map<Class<?>, ModelType> _byId = new HashMap<>();
    private final Map<String, ModelType> _byName = new HashMap<>();

    /** What is known of one model type. */
    public static final class ModelType {
        private final Class<?> _interface;
        private final Class<?> _modelClass;
        private final Class<? extends IObjectId> _idClass;
        private final String _table;
        private final Set<String> _columns;
        private final Map<String, Relation> _relations = new LinkedHashMap<>();
        private List<String> _keyColumns;

        ModelType(Class<?> argInterface, Class<?> argModelClass, Class<? extends IObjectId> argIdClass,
                String argTable, Set<String> argColumns) {
            _interface = argInterface;
            _modelClass = argModelClass;
            _idClass = argIdClass;
            _table = argTable;
            _columns = argColumns;
        }

        /** @return the data interface */
        public Class<?> getInterface() {
            return _interface;
        }

        /** @return the model class */
        public Class<?> getModelClass() {
            return _modelClass;
        }

        /** @return the id class */
        public Class<? extends IObjectId> getIdClass() {
            return _idClass;
        }

        /** @return the table (shared by a hierarchy of types) */
        public String getTable() {
            return _table;
        }

        /** @return the column names of this type's properties */
        public Set<String> getColumns() {
            return _columns;
        }

        /** @return the relations by name */
        public Map<String, Relation> getRelations() {
            return _relations;
        }

        /** @return the key column names, in key order */
        public synchronized List<String> getKeyColumns() {
            if (_keyColumns == null) {
                List<String> keys = new ArrayList<>();
                for (String name : newId().getKeyNames()) {
                    keys.add(columnName(name));
                }
                _keyColumns = keys;
            }
            return _keyColumns;
        }

        /** @return a new empty id of this type */
        public AbstractObjectId newId() {
            try {
                return (AbstractObjectId) _idClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot make id " + _idClass, ex);
            }
        }

        /** @return a new model of this type */
        public IDataModelImpl newModel() {
            try {
                return (IDataModelImpl) _modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot make model " + _modelClass, ex);
            }
        }
    }

    /** A relation of a model to one or many other models. */
    public static final class Relation {
        private final String _name;
        private final boolean _many;
        private final Class<?> _target;
        private final boolean _owned;
        private final boolean _fkOnOwner;
        private final boolean _link;
        private final String[] _ownerColumns;
        private final String[] _targetColumns;

        Relation(String argName, boolean argMany, Class<?> argTarget, boolean argOwned, boolean argFkOnOwner,
                boolean argLink, String[] argOwnerColumns, String[] argTargetColumns) {
            _name = argName;
            _many = argMany;
            _target = argTarget;
            _owned = argOwned;
            _fkOnOwner = argFkOnOwner;
            _link = argLink;
            _ownerColumns = argOwnerColumns;
            _targetColumns = argTargetColumns;
        }

        /** @return the relation name (as in the getter) */
        public String getName() {
            return _name;
        }

        /** @return true for a list of models */
        public boolean isMany() {
            return _many;
        }

        /** @return the interface of the related models */
        public Class<?> getTarget() {
            return _target;
        }

        /** @return true if the related models belong to the owner (their key holds the owner's key) */
        public boolean isOwned() {
            return _owned;
        }

        /** @return true if the owner holds the join values (a reference), false if the target does */
        public boolean isFkOnOwner() {
            return _fkOnOwner;
        }

        /** @return true for a link: a new related model is not saved through this relation */
        public boolean isLink() {
            return _link;
        }

        /** @return the owner's join columns */
        public String[] getOwnerColumns() {
            return _ownerColumns;
        }

        /** @return the target's join columns, matching {@link #getOwnerColumns()} */
        public String[] getTargetColumns() {
            return _targetColumns;
        }
    }

    private ModelRegistry() {
        try (InputStream in = ModelRegistry.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) {
                logger_.warn("{} not found on the class path", RESOURCE);
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<String[]> rels = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                if ("model".equals(f[0])) {
                    readModel(f);
                } else if ("rel".equals(f[0])) {
                    rels.add(f);
                }
            }
            for (String[] f : rels) {
                readRelation(f);
            }
        } catch (IOException ex) {
            throw new IllegalStateException("cannot read " + RESOURCE, ex);
        }
    }

    @SuppressWarnings("unchecked")
    private void readModel(String[] argFields) {
        try {
            ClassLoader cl = ModelRegistry.class.getClassLoader();
            Class<?> iface = Class.forName(argFields[1], false, cl);
            Class<?> model = Class.forName(argFields[2], false, cl);
            Class<? extends IObjectId> id = (Class<? extends IObjectId>) Class.forName(argFields[3], false, cl);
            Set<String> columns = new LinkedHashSet<>();
            if (argFields.length > 5) {
                columns.addAll(Arrays.asList(argFields[5].split(",")));
            }
            ModelType type = new ModelType(iface, model, id, argFields[4], columns);
            _byInterface.put(iface, type);
            _byModel.put(model, type);
            _byName.put(iface.getName(), type);
            if (iface.getSimpleName().substring(1).equals(id.getSimpleName().replaceAll("Id$", ""))
                    || !_byId.containsKey(id)) {
                _byId.put(id, type);
            }
        } catch (ClassNotFoundException ex) {
            logger_.warn("model type not found: {}", ex.getMessage());
        }
    }

    private void readRelation(String[] argFields) {
        ModelType owner = _byName.get(argFields[1]);
        ModelType target = _byName.get(argFields[4]);
        if (owner == null || target == null) {
            return;
        }
        List<String> ownerCols = new ArrayList<>();
        List<String> targetCols = new ArrayList<>();
        if (argFields.length > 7) {
            for (String pair : argFields[7].split(",")) {
                String[] p = pair.split("=");
                ownerCols.add(p[0]);
                targetCols.add(p[1]);
            }
        }
        owner._relations.put(argFields[2], new Relation(argFields[2], "many".equals(argFields[3]),
                target._interface, "owned".equals(argFields[5]), "owner".equals(argFields[6]),
                "link".equals(argFields[5]), ownerCols.toArray(new String[0]), targetCols.toArray(new String[0])));
    }

    /** @return the registry, read on first use */
    public static synchronized ModelRegistry getInstance() {
        if (instance_ == null) {
            instance_ = new ModelRegistry();
        }
        return instance_;
    }

    /**
     * @param argInterfaceOrModel a data interface or model class
     * @return its model type, or null
     */
    public ModelType forClass(Class<?> argInterfaceOrModel) {
        ModelType type = _byInterface.get(argInterfaceOrModel);
        if (type == null) {
            type = _byModel.get(argInterfaceOrModel);
        }
        if (type == null && argInterfaceOrModel.getSuperclass() != null) {
            type = _byModel.get(argInterfaceOrModel.getSuperclass());
        }
        return type;
    }

    /**
     * @param argIdClass an id class
     * @return the model type whose key it is, or null
     */
    public ModelType forIdClass(Class<?> argIdClass) {
        return _byId.get(argIdClass);
    }

    /**
     * @param argInterfaceName the full name of a data interface
     * @return its model type, or null
     */
    public ModelType forName(String argInterfaceName) {
        return _byName.get(argInterfaceName);
    }

    /**
     * @param argOwnerColumn an owner join column of a relation
     * @return true if it is a quoted constant ('NO_SALE') rather than a column
     */
    public static boolean isLiteral(String argOwnerColumn) {
        return argOwnerColumn.startsWith("'");
    }

    /**
     * @param argOwnerColumn a quoted constant
     * @return the constant without its quotes
     */
    public static String literalValue(String argOwnerColumn) {
        return argOwnerColumn.substring(1, argOwnerColumn.length() - 1);
    }

    /**
     * Turns a property name into its column name: "RetailTransactionLineItemSequence" gives
     * "RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE". Column names are returned unchanged.
     * @param argProperty the property name
     * @return the column name
     */
    public static String columnName(String argProperty) {
        return COLUMN_NAMES.computeIfAbsent(argProperty, ModelRegistry::toColumn);
    }

    /** SQL words that cannot name a column; a property of such a name gets a trailing "_". */
    private static final java.util.Set<String> SQL_KEYWORDS = new java.util.HashSet<>(Arrays.asList((
            "ALL AND ANY ARRAY AS ASYMMETRIC AUTHORIZATION BETWEEN BOTH CASE CAST CHECK CONSTRAINT CROSS "
            + "DAY DEFAULT DISTINCT ELSE END EXCEPT EXISTS FALSE FETCH FOR FOREIGN FROM FULL GROUP GROUPS "
            + "HAVING HOUR IF ILIKE IN INNER INTERSECT INTERVAL IS JOIN KEY LEADING LEFT LIKE LIMIT "
            + "LOCALTIME LOCALTIMESTAMP MINUS MINUTE MONTH NATURAL NOT NULL OFFSET ON OR ORDER OVER "
            + "PARTITION PRIMARY QUALIFY RANGE REGEXP RIGHT ROW ROWNUM ROWS SECOND SELECT SET SOME "
            + "SYMMETRIC TABLE TO TOP TRAILING TRUE UESCAPE UNION UNIQUE UNKNOWN USER USING VALUE VALUES "
            + "WHEN WHERE WINDOW WITH YEAR").split(" ")));

    private static String toColumn(String argName) {
        if (argName.equals(argName.toUpperCase(Locale.ROOT))) {
            return argName;
        }
        StringBuilder sb = new StringBuilder();
        char[] c = argName.toCharArray();
        for (int i = 0; i < c.length; i++) {
            boolean upper = Character.isUpperCase(c[i]);
            if (i > 0 && upper && c[i - 1] != '_'
                    && (Character.isLowerCase(c[i - 1]) || Character.isDigit(c[i - 1])
                            || (i + 1 < c.length && Character.isLowerCase(c[i + 1]) && Character.isUpperCase(c[i - 1])))) {
                sb.append('_');
            }
            sb.append(c[i]);
        }
        String column = sb.toString().toUpperCase(Locale.ROOT);
        return SQL_KEYWORDS.contains(column) ? column + "_" : column;
    }
}
