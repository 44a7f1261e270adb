/*
 * Rebuilds a data model tree from the JSON written by DtxJsonSerializer: the bytes are decoded as
 * UTF-8 and parsed into a node tree, then fromNode instantiates the named class, restores its save
 * state, transient flag and typed column values, and recurses into the related entries. value
 * turns each [type tag, value] pair back into a Java object.
 */
package dtv.data2.access.json;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.IDataModelImpl;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads back a data model written by {@link DtxJsonSerializer}.
 */
public class DtxJsonDeserializer {

    private final ObjectMapper _mapper = new ObjectMapper();

    /** Makes deserializers (a Spring singleton). */
    public static class Builder {
        /** @return a new deserializer */
        public DtxJsonDeserializer build() {
            return new DtxJsonDeserializer();
        }
    }

    /**
     * @param argJson the JSON text as UTF-8 bytes
     * @return the model with the models it held
     * @throws IOException if the text is not a model
     * @throws ClassNotFoundException if a model class is unknown
     */
    public IDataModel deserializeModel(byte[] argJson) throws IOException, ClassNotFoundException {
        return fromNode(_mapper.readTree(new String(argJson, StandardCharsets.UTF_8)));
    }

    private IDataModel fromNode(JsonNode argNode) throws IOException, ClassNotFoundException {
        IDataModelImpl model;
        try {
            // The class needs a no-argument constructor; a missing class is rethrown as
            // ClassNotFoundException, any other reflective failure becomes IOException.
            model = (IDataModelImpl) Class.forName(argNode.get("class").asText()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            if (ex instanceof ClassNotFoundException) {
                throw (ClassNotFoundException) ex;
            }
            throw new IOException("cannot make " + argNode.get("class").asText(), ex);
        }
        // Done before the DAO is read and filled below.
        model.setDependencies(DataFactory.getPersistenceDefaults(), null);
        model.getDAO().setObjectState(argNode.get("state").asInt());
        // path yields a missing node when the key is absent, so JSON without a transient entry
        // reads as false.
        model.getDAO().setTransientObject(argNode.path("transient").asBoolean(false));
        Map<String, Object> values = model.getDAO().getValues();
        Iterator<Map.Entry<String, JsonNode>> it = argNode.get("values").fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            // Entries go straight into the DAO's value map; columns that were null when written
            // are absent from the JSON and so are left untouched here.
            values.put(e.getKey(), value(e.getValue()));
        }
        JsonNode related = argNode.get("related");
        // Relations are restored only for AbstractDataModelImpl models; a JSON array becomes a
        // list of models and an object a single model, each built by the same recursion.
        if (related != null && model instanceof AbstractDataModelImpl) {
            Map<String, Object> loaded = ((AbstractDataModelImpl) model).getLoadedRelations();
            Iterator<Map.Entry<String, JsonNode>> rit = related.fields();
            while (rit.hasNext()) {
                Map.Entry<String, JsonNode> e = rit.next();
                if (e.getValue().isArray()) {
                    List<IDataModel> list = new ArrayList<>();
                    for (JsonNode child : e.getValue()) {
                        list.add(fromNode(child));
                    }
                    loaded.put(e.getKey(), list);
                } else {
                    loaded.put(e.getKey(), fromNode(e.getValue()));
                }
            }
        }
        return model;
    }

    private static Object value(JsonNode argPair) throws IOException {
        JsonNode v = argPair.get(1);
        switch (argPair.get(0).asText()) {
            case "L":
                return v.asLong();
            case "I":
                return v.asInt();
            case "D":
                // Parsing the text keeps the written scale, so "12.50" comes back as 12.50 with
                // scale 2.
                return new BigDecimal(v.asText());
            case "B":
                return v.asBoolean();
            case "T":
                // Epoch milliseconds; the result is always a plain java.util.Date.
                return new Date(v.asLong());
            case "X":
                return Base64.getDecoder().decode(v.asText());
            case "S":
                return v.asText();
            default:
                // An unrecognized tag fails the whole read rather than skipping the column.
                throw new IOException("unknown value type " + argPair);
        }
    }
}
