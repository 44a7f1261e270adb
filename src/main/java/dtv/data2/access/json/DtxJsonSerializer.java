/*
 * Walks a data model and every model reachable through its loaded relations, turning each into a
 * JSON object node. One identity set, shared across the whole walk, records each model already
 * written, so a model reached again, including through a cycle, is skipped instead of recursing
 * forever. Column values are tagged by valueNode so that DtxJsonDeserializer can restore their
 * types.
 */
package dtv.data2.access.json;

import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.IDataModelImpl;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Writes a data model and the models it holds as JSON: {"class": model class, "state": save state,
 * "values": {column: [type, value]}, "related": {relation: model or [models]}}. Types: S string,
 * L long, I int, D decimal, B boolean, T date (epoch milliseconds), X bytes (base64).
 */
public class DtxJsonSerializer {

    private final ObjectMapper _mapper = new ObjectMapper();

    /**
     * @param argModel the model
     * @return its JSON text
     */
    public String serialize(IDataModel argModel) {
        // An identity set treats two distinct model objects as different even when equals says
        // they match.
        return toNode(argModel, Collections.newSetFromMap(new IdentityHashMap<>())).toString();
    }

    private ObjectNode toNode(IDataModel argModel, Set<Object> argSeen) {
        // Marked before the children are visited, so a child that refers back to this model does
        // not write it again.
        argSeen.add(argModel);
        IDataModelImpl model = (IDataModelImpl) argModel;
        ObjectNode node = _mapper.createObjectNode();
        node.put("class", model.getClass().getName());
        node.put("state", model.getDAO().getObjectState());
        node.put("transient", model.getDAO().isTransientObject());
        ObjectNode values = node.putObject("values");
        for (Map.Entry<String, Object> e : model.getDAO().getValues().entrySet()) {
            if (e.getValue() != null) {
                values.set(e.getKey(), valueNode(e.getValue()));
            }
        }
        if (model instanceof AbstractDataModelImpl) {
            AbstractDataModelImpl m = (AbstractDataModelImpl) model;
            // For a model that is not new, loadOwned runs before the loaded relations are read, so
            // what it loads can appear under related.
            if (!m.isNew()) {
                m.loadOwned();
            }
            ObjectNode related = node.putObject("related");
            for (Map.Entry<String, Object> e : m.getLoadedRelations().entrySet()) {
                Object v = e.getValue();
                if (v instanceof List) {
                    ArrayNode list = related.putArray(e.getKey());
                    for (Object child : (List<?>) v) {
                        // A child already written elsewhere is dropped from this array, so the
                        // list read back can be shorter than the original.
                        if (!argSeen.contains(child)) {
                            list.add(toNode((IDataModel) child, argSeen));
                        }
                    }
                } else if (v instanceof IDataModel && !argSeen.contains(v)) {
                    related.set(e.getKey(), toNode((IDataModel) v, argSeen));
                }
            }
        }
        return node;
    }

    private ArrayNode valueNode(Object argValue) {
        ArrayNode a = _mapper.createArrayNode();
        if (argValue instanceof Long) {
            a.add("L").add((Long) argValue);
        } else if (argValue instanceof Integer) {
            a.add("I").add((Integer) argValue);
        } else if (argValue instanceof BigDecimal) {
            // toPlainString avoids exponent form: 1E+3 is written as 1000 and reads back with
            // scale 0.
            a.add("D").add(((BigDecimal) argValue).toPlainString());
        } else if (argValue instanceof Boolean) {
            a.add("B").add((Boolean) argValue);
        } else if (argValue instanceof Date) {
            // A java.sql.Timestamp is also a Date, so only its milliseconds survive.
            a.add("T").add(((Date) argValue).getTime());
        } else if (argValue instanceof byte[]) {
            a.add("X").add(Base64.getEncoder().encodeToString((byte[]) argValue));
        } else {
            // Any other type is written as its toString text and reads back as a String, e.g. a
            // Short 5 returns as "5".
            a.add("S").add(argValue.toString());
        }
        return a;
    }
}
