/*
 * Builds the edit model mappings from each class path resource the config utility names for
 * config/EditModelMapConfig.xml, parsing each with DOM. Every Mapping element becomes a
 * DaoEditMappingConfig holding an optional SELF definition and one definition per DataObject
 * element; readFields and readField fill each definition from its Field and OtherField elements.
 * children is the helper every step uses to pick direct child elements by tag, and parameters
 * reuses it for Parameter elements of action elements read elsewhere. All members are static and
 * keep no state between calls.
 */
package dtv.pos.framework.form.config;

import dtv.pos.iframework.form.Cardinality;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;

import dtv.util.ClassPathUtils;
import dtv.util.config.ParameterConfig;
import dtv.util.config.StringConfig;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the edit model mappings (class path resource {@code config/EditModelMapConfig.xml}):
 * <pre>
 * &lt;EditModelMappings&gt;
 *   &lt;Mapping name="KEY" modelClass="..."&gt;
 *     &lt;Self&gt; &lt;Field .../&gt; &lt;/Self&gt;
 *     &lt;DataObject id="ID" index="0" type="..." factory="..."&gt;
 *       &lt;Field key="k" property="p" type="java.lang.String" attributes="2" cardinality="OPTIONAL"
 *              securedObject="..." choices="loader class" codeGroup="..." reasonCodeType="..."
 *              wrapper="wrapper class"&gt;
 *         &lt;Dependency filter="class" dependentField="f" dependentFields="a,b"&gt;
 *           &lt;Prop name="code" value="..."/&gt;
 *         &lt;/Dependency&gt;
 *       &lt;/Field&gt;
 *       &lt;OtherField .../&gt;
 *     &lt;/DataObject&gt;
 *   &lt;/Mapping&gt;
 * &lt;/EditModelMappings&gt;
 * </pre>
 */
public final class EditModelMapConfigReader {

    /** The class path resource read. */
    public static final String RESOURCE = "config/EditModelMapConfig.xml";

    /**
     * Only static members exist, so the class is never instantiated.
     */
    private EditModelMapConfigReader() {
    }

    /**
     * @return the mappings by name
     * @throws IllegalStateException when the resource cannot be read
     */
    public static Map<String, IDaoEditMappingConfig> read() {
        // Insertion order is kept; a later mapping with the same upper-cased name replaces the
        // value but keeps the first one's position.
        Map<String, IDaoEditMappingConfig> result = new LinkedHashMap<>();
        // Resources are read in the order returned, so a mapping in a later file overrides a
        // same-named one from an earlier file.
        for (String resource : ClassPathUtils.getConfigFiles(RESOURCE)) {
            try (InputStream in = EditModelMapConfigReader.class.getClassLoader().getResourceAsStream(resource)) {
                // A name that resolves to no stream is skipped rather than failing the whole read.
                if (in == null) {
                    continue;
                }
                // The factory is left at its defaults, so tag names are compared below exactly as
                // written in the file.
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                for (Element m : children(doc.getDocumentElement(), "Mapping")) {
                    DaoEditMappingConfig mapping = new DaoEditMappingConfig();
                    // Names are stored upper-cased, so "Sale" and "SALE" end up as one entry and
                    // callers must look up in upper case.
                    mapping.setName(m.getAttribute("name").toUpperCase());
                    mapping.setModelClassName(m.getAttribute("modelClass"));
                    // Each Self element builds a fresh SELF definition with no index, type or
                    // factory, and each is handed to setSelfFieldConfig in document order.
                    for (Element self : children(m, "Self")) {
                        DataObjectDefinitionConfig def = new DataObjectDefinitionConfig();
                        def.setMappingId("SELF");
                        readFields(self, def);
                        mapping.setSelfFieldConfig(def);
                    }
                    for (Element d : children(m, "DataObject")) {
                        DataObjectDefinitionConfig def = new DataObjectDefinitionConfig();
                        def.setMappingId(d.getAttribute("id"));
                        // Without an index attribute the definition keeps its default of -1; a
                        // non-numeric value throws and is wrapped below.
                        if (d.hasAttribute("index")) {
                            def.setDaoIndex(Integer.parseInt(d.getAttribute("index")));
                        }
                        if (d.hasAttribute("type")) {
                            // The type must load here; an unknown class name aborts the read
                            // through the catch below.
                            def.setDataObjectType(Class.forName(d.getAttribute("type")));
                        }
                        if (d.hasAttribute("factory")) {
                            def.setFactoryClassName(d.getAttribute("factory"));
                        }
                        readFields(d, def);
                        mapping.addDataDef(def);
                    }
                    result.put(mapping.getName(), mapping);
                }
            }
            catch (Exception ex) {
                // Any parse, number or class failure stops the whole read, and mappings already
                // collected from earlier files are not returned.
                throw new IllegalStateException("cannot read " + resource, ex);
            }
        }
        return result;
    }

    /**
     * Both lists keep document order, so fields appear as written in the file.
     */
    private static void readFields(Element argParent, DataObjectDefinitionConfig argDef)
            throws ClassNotFoundException {
        for (Element f : children(argParent, "Field")) {
            argDef.getFields().addFieldConfig(readField(f));
        }
        for (Element f : children(argParent, "OtherField")) {
            argDef.getOtherFields().addFieldConfig(readField(f));
        }
    }

    /**
     * Reads the attributes of a field element.
     * @param argField the element
     * @return the field configuration
     * @throws ClassNotFoundException for an unknown type
     */
    public static DataEditFieldConfig readField(Element argField) throws ClassNotFoundException {
        // Only attributes present are applied, leaving the field's own defaults for the rest; the
        // key is the one attribute read unconditionally.
        DataEditFieldConfig f = new DataEditFieldConfig();
        f.setFieldKey(argField.getAttribute("key"));
        if (argField.hasAttribute("property")) {
            f.setPropertyName(argField.getAttribute("property"));
        }
        if (argField.hasAttribute("type")) {
            f.setDataType(Class.forName(argField.getAttribute("type")));
        }
        if (argField.hasAttribute("attributes")) {
            // Parsed as a decimal int, so attributes="2" gives 2 and a non-numeric value throws
            // NumberFormatException.
            f.setAttributes(Integer.parseInt(argField.getAttribute("attributes")));
        }
        if (argField.hasAttribute("cardinality")) {
            f.setCardinality(new Cardinality(argField.getAttribute("cardinality")));
        }
        if (argField.hasAttribute("securedObject")) {
            f.setSecuredObject(argField.getAttribute("securedObject"));
        }
        if (argField.hasAttribute("choices")) {
            f.setChoiceLoaderClass(argField.getAttribute("choices"));
        }
        if (argField.hasAttribute("codeGroup")) {
            f.setCodeGroup(argField.getAttribute("codeGroup"));
        }
        if (argField.hasAttribute("reasonCodeType")) {
            f.setReasonCodeType(argField.getAttribute("reasonCodeType"));
        }
        if (argField.hasAttribute("wrapper")) {
            f.setWrapperClass(argField.getAttribute("wrapper"));
        }
        // A fresh dependency config is built for each Dependency element and passed to the field
        // in document order.
        for (Element d : children(argField, "Dependency")) {
            FieldDependencyConfig dep = new FieldDependencyConfig();
            // The filter is read unconditionally, while the single and comma-separated dependent
            // fields are optional.
            dep.setFilterClassName(d.getAttribute("filter"));
            if (d.hasAttribute("dependentField")) {
                dep.setDependentField(d.getAttribute("dependentField"));
            }
            if (d.hasAttribute("dependentFields")) {
                dep.setDependentFields(d.getAttribute("dependentFields"));
            }
            for (Element p : children(d, "Prop")) {
                // Prop pairs fill the dependency's Properties; a repeated name keeps the last
                // value.
                dep.getDependencyProps().setProperty(p.getAttribute("name"), p.getAttribute("value"));
            }
            f.setFieldDependencyConfig(dep);
        }
        return f;
    }

    /**
     * @param argParent an element
     * @param argName a tag name
     * @return the child elements with that name
     */
    public static java.util.List<Element> children(Element argParent, String argName) {
        // Only direct children are scanned, not deeper descendants; text and comment nodes fail
        // the instanceof check, and the list is empty when nothing matches.
        java.util.List<Element> list = new java.util.ArrayList<>();
        NodeList nodes = argParent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && argName.equals(((Element) n).getTagName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /**
     * The parameters of an action element: its {@code <Parameter name="" value=""/>} children.
     * @param argAction the action element
     * @return the parameters (text values), empty for none
     */
    public static java.util.List<ParameterConfig> parameters(Element argAction) {
        java.util.List<ParameterConfig> list = new java.util.ArrayList<>();
        for (Element p : children(argAction, "Parameter")) {
            // Each value is wrapped as a string config in document order, giving an empty list for
            // an action with no Parameter children.
            list.add(new ParameterConfig(p.getAttribute("name"), new StringConfig(p.getAttribute("value"))));
        }
        return list;
    }
}
