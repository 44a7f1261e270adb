package dtv.data2.access.impl;

import dtv.data2.access.exception.PersistenceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The named queries, read from the class path files listed in {@code dtx/queries/index.txt}. In a
 * query file a line {@code -- QUERY: NAME} starts a query and the SQL lines follow; a query may hold
 * several statements ended by ";" (an update run in order). {@code :argName} is a parameter, bound
 * from the parameter map (a Collection value becomes a list of parameters for IN); a part in
 * {@code [[ ... ]]} is kept only when every parameter in it is given (not null, not an empty
 * collection; a parameter map key may start with "@"). A line {@code -- CLASS: name} gives the row class for a result type that is an
 * interface.
 */
public final class QueryCatalog {
    private static final Logger logger_ = LogManager.getLogger(QueryCatalog.class);


    private static final String INDEX = "dtx/queries/index.txt";
    private static final Pattern PARAM = Pattern.compile(":(\\w+)");
    private static final Pattern OPTIONAL = Pattern.compile("\\[\\[(.*?)\\]\\]", Pattern.DOTALL);
    private static QueryCatalog instance_;

    private final Map<String, String> _queries = new HashMap<>();
    private final Map<String, String> _rowClasses = new HashMap<>();

    /** One statement ready to run: SQL with ? and the values in order. */
    public static final class Statement {
        private final String _sql;
        private final List<Object> _params;

        Statement(String argSql, List<Object> argParams) {
            _sql = argSql;
            _params = argParams;
        }

        /** @return the SQL with ? parameters */
        public String getSql() {
            return _sql;
        }

        /** @return the parameter values in order */
        public List<Object> getParams() {
            return _params;
        }
    }

    private QueryCatalog() {
        for (String file : readLines(INDEX)) {
            if (!file.isBlank()) {
                readQueries("dtx/queries/" + file.trim());
            }
        }
    }

    /** @return the catalog, read on first use */
    public static synchronized QueryCatalog getInstance() {
        if (instance_ == null) {
            instance_ = new QueryCatalog();
        }
        return instance_;
    }

    private static List<String> readLines(String argResource) {
        List<String> lines = new ArrayList<>();
        try (InputStream in = QueryCatalog.class.getClassLoader().getResourceAsStream(argResource)) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
        } catch (IOException ex) {
            throw new PersistenceException("cannot read " + argResource, ex);
        }
        return lines;
    }

    private void readQueries(String argResource) {
        String name = null;
        StringBuilder sql = new StringBuilder();
        for (String line : readLines(argResource)) {
            String t = line.trim();
            if (t.startsWith("-- QUERY:")) {
                if (name != null) {
                    addQuery(name, sql.toString().trim(), argResource);
                }
                name = t.substring("-- QUERY:".length()).trim();
                sql.setLength(0);
            } else if (t.startsWith("-- CLASS:") && name != null) {
                _rowClasses.put(name, t.substring("-- CLASS:".length()).trim());
            } else if (!t.startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        if (name != null) {
            addQuery(name, sql.toString().trim(), argResource);
        }
    }

    private void addQuery(String argName, String argSql, String argResource) {
        if (_queries.containsKey(argName)) {
            logger_.warn("query {} of {} replaces an earlier one of the same name", argName, argResource);
        }
        _queries.put(argName, argSql);
    }

    /**
     * Strips a leading "|...|" tag from a query name.
     * @param argName the name as given
     * @return the plain name
     */
    public static String plainName(String argName) {
        if (argName.startsWith("|")) {
            int end = argName.indexOf('|', 1);
            if (end > 0) {
                return argName.substring(end + 1);
            }
        }
        return argName;
    }

    /**
     * @param argName a query name
     * @return the row class named for it, or null
     */
    public String getRowClass(String argName) {
        return _rowClasses.get(plainName(argName));
    }

    /**
     * Makes the statements of a query for the given parameters.
     * @param argName the query name
     * @param argParams the parameters (may be null)
     * @return the statements, in order
     * @throws PersistenceException if there is no such query
     */
    public List<Statement> getStatements(String argName, Map<String, ?> argParams) {
        String text = _queries.get(plainName(argName));
        if (text == null) {
            throw new PersistenceException("no query named " + argName);
        }
        Map<String, Object> params = new HashMap<>();
        if (argParams != null) {
            for (Map.Entry<String, ?> e : argParams.entrySet()) {
                String key = e.getKey().startsWith("@") ? e.getKey().substring(1) : e.getKey();
                params.put(key.toLowerCase(), e.getValue());
            }
        }
        Matcher opt = OPTIONAL.matcher(text);
        StringBuffer kept = new StringBuffer();
        while (opt.find()) {
            opt.appendReplacement(kept, Matcher.quoteReplacement(allGiven(opt.group(1), params) ? opt.group(1) : ""));
        }
        opt.appendTail(kept);
        List<Statement> result = new ArrayList<>();
        for (String part : kept.toString().split(";\\s*(\\r?\\n|$)")) {
            if (part.isBlank()) {
                continue;
            }
            List<Object> values = new ArrayList<>();
            Matcher m = PARAM.matcher(part);
            StringBuffer sql = new StringBuffer();
            while (m.find()) {
                Object value = params.get(m.group(1).toLowerCase());
                String marks = "?";
                if (value instanceof Collection) {
                    Collection<?> c = (Collection<?>) value;
                    for (Object o : c) {
                        values.add(o instanceof Enum ? ((Enum<?>) o).name() : o);
                    }
                    marks = c.isEmpty() ? "NULL" : String.join(", ", java.util.Collections.nCopies(c.size(), "?"));
                } else if (value instanceof Object[]) {
                    Object[] a = (Object[]) value;
                    for (Object o : a) {
                        values.add(o instanceof Enum ? ((Enum<?>) o).name() : o);
                    }
                    marks = (a.length == 0) ? "NULL" : String.join(", ", java.util.Collections.nCopies(a.length, "?"));
                } else {
                    values.add(value instanceof Enum ? ((Enum<?>) value).name() : value);
                }
                m.appendReplacement(sql, marks);
            }
            m.appendTail(sql);
            result.add(new Statement(sql.toString().trim(), values));
        }
        return result;
    }

    private static boolean allGiven(String argPart, Map<String, Object> argParams) {
        Matcher m = PARAM.matcher(argPart);
        while (m.find()) {
            Object value = argParams.get(m.group(1).toLowerCase());
            if (value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                    || (value instanceof String && ((String) value).isEmpty())) {
                return false;
            }
        }
        return true;
    }
}
