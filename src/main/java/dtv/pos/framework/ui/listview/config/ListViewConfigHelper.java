/*
 * Loads the list view configurations once, on the first lookup, and then serves them by name from
 * a static map. Loading walks every config file that ClassPathUtils lists for the resource and
 * parses each one as XML. Each ListView element becomes a ListViewConfig: readElement builds its
 * header and elements, and readColumn builds each column. Rule, view element and cell data handler
 * classes named in the XML are made by reflection through a no-argument constructor and get their
 * injections before use. Any failure while reading a file stops the whole load with an
 * IllegalStateException that names that resource.
 */
package dtv.pos.framework.ui.listview.config;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.form.config.EditModelMapConfigReader;
import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.temp.InjectionHammer;

import dtv.util.ClassPathUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The list views of the class path resource {@code config/ListViewConfig.xml}:
 * <pre>
 * &lt;ListViews&gt;
 *   &lt;ListView name="VIEW_ELEMENT_TYPE"&gt;
 *     &lt;Header viewElement="class"&gt; &lt;Column .../&gt; &lt;/Header&gt;
 *     &lt;Element rule="rule class" ruleParameter="..." viewElement="class"&gt;
 *       &lt;Column key="k" field="a.b" formatter="MONEY" header="_key" text="_key" icon="_iconKey"
 *               font="_fontKey" align="RIGHT" width="30" handler="cell data handler class"&gt;
 *         &lt;Parameter name="n" value="v"/&gt;
 *       &lt;/Column&gt;
 *     &lt;/Element&gt;
 *   &lt;/ListView&gt;
 * &lt;/ListViews&gt;
 * </pre>
 */
public final class ListViewConfigHelper {

    /** The class path resource read. */
    public static final String RESOURCE = "config/ListViewConfig.xml";

    /**
     * Null until the first getListView call; once filled it is never reloaded, so later changes to
     * the files are not seen.
     */
    private static Map<String, ListViewConfig> _views;

    private ListViewConfigHelper() {
    }

    /**
     * @param argName a view element type name
     * @return the list view of that name, or null
     */
    public static synchronized ListViewConfig getListView(String argName) {
        // Loading runs under the class lock, so callers arriving together parse the files only
        // once. If load throws, _views stays null and the next call tries again.
        if (_views == null) {
            _views = load();
        }
        // Lookup is an exact, case-sensitive match on the ListView name attribute.
        return (argName == null) ? null : _views.get(argName);
    }

    private static Map<String, ListViewConfig> load() {
        Map<String, ListViewConfig> views = new HashMap<>();
        // Files are read in the order ClassPathUtils returns them. A ListView name repeated in a
        // later file replaces the earlier view, because put overwrites.
        for (String resource : ClassPathUtils.getConfigFiles(RESOURCE)) {
            try (InputStream in = ListViewConfigHelper.class.getClassLoader().getResourceAsStream(resource)) {
                // A listed resource that the class loader cannot open is skipped instead of
                // failing the load.
                if (in == null) {
                    continue;
                }
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                for (Element v : EditModelMapConfigReader.children(doc.getDocumentElement(), "ListView")) {
                    ListViewConfig view = new ListViewConfig(v.getAttribute("name"));
                    // If there are several Header children, each is read, but only the last one
                    // stays, because setHeader replaces the previous one.
                    for (Element h : EditModelMapConfigReader.children(v, "Header")) {
                        view.setHeader(readElement(h));
                    }
                    // Document order is kept, which matters because
                    // ListViewConfig.getElementConfig returns the first element whose rule
                    // matches; an element with no rule matches everything, so later elements are
                    // never reached.
                    for (Element e : EditModelMapConfigReader.children(v, "Element")) {
                        view.addElement(readElement(e));
                    }
                    views.put(view.getName(), view);
                }
            }
            catch (Exception ex) {
                // Parse, I/O, reflection and cast failures all end up here, and views already read
                // from earlier files are dropped with the load.
                throw new IllegalStateException("cannot read " + resource, ex);
            }
        }
        return views;
    }

    private static ViewElementConfig readElement(Element argElement) throws ReflectiveOperationException {
        ViewElementConfig config = new ViewElementConfig();
        // Without a rule attribute the configuration has no rule, and ViewElementConfig.matches
        // then accepts every element.
        if (argElement.hasAttribute("rule")) {
            AbstractListViewRule rule = (AbstractListViewRule) newInstance(argElement.getAttribute("rule"));
            if (argElement.hasAttribute("ruleParameter")) {
                rule.setParameter(argElement.getAttribute("ruleParameter"));
            }
            config.setRule(rule);
        }
        // When this attribute is absent the class stays null, and ViewElementFactory falls back to
        // DefaultViewElement or DefaultHeaderElement.
        if (argElement.hasAttribute("viewElement")) {
            config.setViewElementClass(argElement.getAttribute("viewElement"));
        }
        for (Element c : EditModelMapConfigReader.children(argElement, "Column")) {
            config.addColumn(readColumn(c));
        }
        return config;
    }

    private static ListViewColumnType readColumn(Element argColumn) throws ReflectiveOperationException {
        ListViewColumnType col = new ListViewColumnType();
        // attr gives null for a missing attribute, so unset column properties stay null rather
        // than becoming empty strings.
        col.setKey(attr(argColumn, "key"));
        col.setField(attr(argColumn, "field"));
        col.setFormatter(attr(argColumn, "formatter"));
        col.setHeader(attr(argColumn, "header"));
        col.setText(attr(argColumn, "text"));
        col.setIcon(attr(argColumn, "icon"));
        col.setFont(attr(argColumn, "font"));
        col.setAlignment(attr(argColumn, "align"));
        // A trailing percent sign and surrounding spaces are stripped before parsing: "30%" and
        // "30 %" both give 30. A non-numeric width throws NumberFormatException, which ends the
        // load.
        if (argColumn.hasAttribute("width")) {
            col.setWidth(Integer.parseInt(argColumn.getAttribute("width").replace("%", "").trim()));
        }
        // A column without a handler gets a DefaultCellDataHandler. Parameter children go to
        // whichever handler was chosen, in document order.
        ICellDataHandler handler = argColumn.hasAttribute("handler")
                ? (ICellDataHandler) newInstance(argColumn.getAttribute("handler")) : new DefaultCellDataHandler();
        for (Element p : EditModelMapConfigReader.children(argColumn, "Parameter")) {
            handler.setParameter(p.getAttribute("name"), p.getAttribute("value"));
        }
        col.setDataHandler(handler);
        return col;
    }

    private static Object newInstance(String argClass) throws ReflectiveOperationException {
        // The name is trimmed so that whitespace in the attribute does not make Class.forName
        // fail.
        Object o = Class.forName(argClass.trim()).getDeclaredConstructor().newInstance();
        // Injection runs before the object is returned, so the setParameter calls made by callers
        // reach an already injected object.
        InjectionHammer.forceAtInjectProcessing(o);
        return o;
    }

    private static String attr(Element argElement, String argName) {
        return argElement.hasAttribute(argName) ? argElement.getAttribute(argName) : null;
    }
}
