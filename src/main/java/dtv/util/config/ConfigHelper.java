package dtv.util.config;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads an XML configuration file (class path {@code config/<name>.xml}) into configuration
 * objects. Each element's {@code dtype} attribute names its kind: String, Integer,
 * PositiveInteger, Boolean, Date, Class, Param, or a class name (subclasses add their own kinds in
 * {@link #getConfigObject}); an element without dtype is text (or, for the root, the root
 * configuration type). The other attributes and the child elements are handed to the parent by
 * {@link IConfigObject#setConfigObject}; children named by a set's
 * {@link AbstractSetConfig#getChildTag()} are added to the set.
 *
 * @param <T> the root configuration type
 */
public abstract class ConfigHelper<T extends IConfigObject> {
    private static final Logger logger_ = LogManager.getLogger(ConfigHelper.class);
    private T rootConfig_;

    /** @return the base name of the configuration file */
    protected abstract String getConfigFileName();

    /** Reads the configuration file. */
    public void initialize() {
        getRootConfig();
    }

    /** @return the root configuration, read from the file on first use */
    public synchronized T getRootConfig() {
        if (rootConfig_ == null) {
            rootConfig_ = load();
        }
        return rootConfig_;
    }

    /** Forgets the root configuration; the next {@link #getRootConfig()} reads the file again. */
    public synchronized void resetRootConfig() {
        rootConfig_ = null;
    }

    /**
     * Makes the configuration object of an element.
     *
     * @param argTagName the element's tag
     * @param argDtype the element's dtype attribute ("" when none)
     * @param argSourceDescription where the element is
     * @return the object
     */
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        switch (argDtype) {
            case "":
            case "String":
                return new StringConfig();
            case "Integer":
                return new IntegerConfig();
            case "PositiveInteger":
                return new PositiveIntegerConfig();
            case "Boolean":
                return new BooleanConfig();
            case "Date":
                return new DateConfig();
            case "Class":
                return new ClassConfig();
            case "Param":
                return new ParameterConfig();
            default:
                try {
                    return (IConfigObject) Class.forName(argDtype).getDeclaredConstructor().newInstance();
                }
                catch (ReflectiveOperationException | ClassCastException ex) {
                    throw new ConfigException("unknown dtype [" + argDtype + "] @@ " + argSourceDescription, ex);
                }
        }
    }

    private T load() {
        String path = "config/" + getConfigFileName() + ".xml";
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new ConfigException("no configuration file " + path + " on the class path");
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = dbf.newDocumentBuilder().parse(in).getDocumentElement();
            IConfigObject config;
            if (root.getAttribute("dtype").isEmpty()) {
                config = rootClass().getDeclaredConstructor().newInstance();
                fill(config, root, path + ":" + root.getTagName());
            }
            else {
                config = read(root, path);
            }
            logger_.debug("read {}", path);
            return rootClass().cast(config);
        }
        catch (IOException | SAXException | ParserConfigurationException | ReflectiveOperationException ex) {
            throw new ConfigException("cannot read " + path, ex);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<T> rootClass() {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) c.getGenericSuperclass()).getRawType() != ConfigHelper.class) {
            c = c.getSuperclass();
        }
        Type t = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<T>) ((t instanceof ParameterizedType) ? ((ParameterizedType) t).getRawType() : t);
    }

    private IConfigObject read(Element argElement, String argParentSource) {
        String source = argParentSource + "/" + argElement.getTagName();
        IConfigObject config = getConfigObject(argElement.getTagName(), argElement.getAttribute("dtype"), source);
        fill(config, argElement, source);
        return config;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fill(IConfigObject argConfig, Element argElement, String argSource) {
        argConfig.setSourceDescription(argSource);
        NamedNodeMap attrs = argElement.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (!"dtype".equals(a.getName())) {
                StringConfig value = new StringConfig(a.getValue());
                value.setSourceDescription(argSource + "@" + a.getName());
                argConfig.setConfigObject(a.getName(), value);
            }
        }
        boolean hasChildren = false;
        NodeList nodes = argElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element) {
                hasChildren = true;
                Element child = (Element) n;
                IConfigObject childConfig = read(child, argSource);
                if (argConfig instanceof AbstractSetConfig
                        && child.getTagName().equals(((AbstractSetConfig) argConfig).getChildTag())) {
                    ((AbstractSetConfig) argConfig).addChild(childConfig);
                }
                else {
                    argConfig.setConfigObject(child.getTagName(), childConfig);
                }
            }
        }
        if (!hasChildren) {
            argConfig.setValue(argElement.getTextContent());
        }
    }
}
