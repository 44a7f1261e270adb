package com.micros.xstore.config.impl;

import java.math.BigDecimal;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the elements of a configuration file into beans: each attribute and each child element of an
 * element goes to the bean setter of the same name (case ignored).
 */
public final class XmlConfigReader {

    private static final Logger logger_ = LogManager.getLogger(XmlConfigReader.class);

    private XmlConfigReader() {
    }

    /**
     * Reads the elements of a name from a class path file.
     * @param argResource the class path of the file
     * @param argElementName the name of the elements
     * @param argClass the class of the beans
     * @param <T> the class of the beans
     * @return the beans, none if the file is missing
     */
    public static <T> List<T> read(String argResource, String argElementName, Class<T> argClass) {
        List<T> result = new ArrayList<>();
        try (InputStream in = XmlConfigReader.class.getClassLoader().getResourceAsStream(argResource)) {
            if (in == null) {
                logger_.warn("Configuration [{}] not found", argResource);
                return result;
            }
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName(argElementName);
            for (int i = 0; i < nodes.getLength(); i++) {
                result.add(toBean((Element) nodes.item(i), argClass));
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Cannot read configuration " + argResource, ex);
        }
        return result;
    }

    private static <T> T toBean(Element argElement, Class<T> argClass) throws ReflectiveOperationException {
        T bean = argClass.getDeclaredConstructor().newInstance();
        NamedNodeMap attributes = argElement.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            set(bean, attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        NodeList children = argElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                set(bean, child.getNodeName(), child.getTextContent().trim());
            }
        }
        return bean;
    }

    private static void set(Object argBean, String argName, String argValue) throws ReflectiveOperationException {
        for (Method method : argBean.getClass().getMethods()) {
            if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase("set" + argName)) {
                Class<?> type = method.getParameterTypes()[0];
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = Integer.valueOf(argValue);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = Boolean.valueOf(argValue);
                } else if (type == String.class) {
                    value = argValue;
                } else if (type == BigDecimal.class) {
                    value = argValue.isEmpty() ? null : new BigDecimal(argValue);
                } else {
                    continue;
                }
                method.invoke(argBean, value);
                return;
            }
        }
    }
}
