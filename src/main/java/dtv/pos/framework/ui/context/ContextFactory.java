package dtv.pos.framework.ui.context;

import dtv.pos.framework.form.config.EditModelMapConfigReader;

import java.awt.Color;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The screen contexts of the class path resource {@code config/UIContextConfig.xml}:
 * <pre>
 * &lt;UIContexts&gt;
 *   &lt;Context name="SALE" foreground="#000000" background="#FFFFFF" background2="#E0E0E0"
 *            text1="_contextSale" text2="..."/&gt;
 * &lt;/UIContexts&gt;
 * </pre>
 */
public class ContextFactory {

    /** The class path resource read. */
    public static final String RESOURCE = "config/UIContextConfig.xml";
    /** The name of the default context. */
    public static final String DEFAULT = "DEFAULT";

    private Map<String, UIContext> _contexts;

    /**
     * @param argName a context name
     * @return the context, or null when none has that name
     */
    public synchronized UIContext getContext(String argName) {
        load();
        return (argName == null) ? null : _contexts.get(argName.toUpperCase());
    }

    /** @return the default context */
    public UIContext getDefaultContext() {
        return getContext(DEFAULT);
    }

    private void load() {
        if (_contexts != null) {
            return;
        }
        Map<String, UIContext> contexts = new HashMap<>();
        try (InputStream in = ContextFactory.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in != null) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                for (Element c : EditModelMapConfigReader.children(doc.getDocumentElement(), "Context")) {
                    String name = c.getAttribute("name").toUpperCase();
                    contexts.put(name, new UIContext(name, color(c, "foreground"), color(c, "background"),
                            color(c, "background2"), attr(c, "text1"), attr(c, "text2")));
                }
            }
        }
        catch (Exception ex) {
            throw new IllegalStateException("cannot read " + RESOURCE, ex);
        }
        if (!contexts.containsKey(DEFAULT)) {
            contexts.put(DEFAULT, new UIContext(DEFAULT, Color.BLACK, Color.WHITE, Color.WHITE, null, null));
        }
        _contexts = contexts;
    }

    private static Color color(Element argElement, String argName) {
        return argElement.hasAttribute(argName) ? Color.decode(argElement.getAttribute(argName)) : null;
    }

    private static String attr(Element argElement, String argName) {
        return argElement.hasAttribute(argName) ? argElement.getAttribute(argName) : null;
    }
}
