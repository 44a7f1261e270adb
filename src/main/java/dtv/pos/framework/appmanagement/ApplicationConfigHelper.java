package dtv.pos.framework.appmanagement;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.ApplicationData;
import dtv.util.ObjectLock;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The application modes of the class path resource {@code config/ApplicationConfig.xml}:
 * <pre>
 * &lt;Applications&gt;
 *   &lt;Application key="POS" default="true" startChain="STARTUP" loginChain="LOGIN"
 *                newUserChain="NEW_USER" defaultChain="MAIN_MENU" lock="REGISTER"/&gt;
 * &lt;/Applications&gt;
 * </pre>
 * Modes naming the same lock share it.
 */
public final class ApplicationConfigHelper {

    /** The class path resource read. */
    public static final String RESOURCE = "config/ApplicationConfig.xml";

    private static final ApplicationConfigHelper INSTANCE = new ApplicationConfigHelper();

    private Map<String, ApplicationData> _applications;
    private ApplicationData _default;

    private ApplicationConfigHelper() {
    }

    /** @return the helper */
    public static ApplicationConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param argKey the key of a mode (its text), or null for the default mode
     * @return the mode, or null if none has the key
     */
    public synchronized ApplicationData getApplicationData(Object argKey) {
        load();
        return (argKey == null) ? _default : _applications.get(argKey.toString().trim().toUpperCase());
    }

    private void load() {
        if (_applications != null) {
            return;
        }
        Map<String, ApplicationData> apps = new LinkedHashMap<>();
        Map<String, ObjectLock> locks = new LinkedHashMap<>();
        try (InputStream in = ApplicationConfigHelper.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("missing " + RESOURCE);
            }
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("Application");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                String key = e.getAttribute("key").trim().toUpperCase();
                ObjectLock lock = e.hasAttribute("lock") ? locks.computeIfAbsent(e.getAttribute("lock"), k -> new ObjectLock()) : null;
                ApplicationData app = new ApplicationData(key, chain(e, "startChain"), chain(e, "loginChain"),
                        chain(e, "newUserChain"), chain(e, "defaultChain"), lock);
                apps.put(key, app);
                if (_default == null || Boolean.parseBoolean(e.getAttribute("default"))) {
                    _default = app;
                }
            }
        }
        catch (IllegalStateException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new IllegalStateException("cannot read " + RESOURCE, ex);
        }
        _applications = apps;
    }

    private static OpChainKey chain(Element argElement, String argAttribute) {
        String value = argElement.getAttribute(argAttribute).trim();
        return value.isEmpty() ? null : OpChainKey.valueOf(value);
    }
}
