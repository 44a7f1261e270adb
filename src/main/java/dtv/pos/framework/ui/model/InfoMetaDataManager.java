package dtv.pos.framework.ui.model;

import dtv.pos.framework.form.config.EditModelMapConfigReader;
import dtv.ui.context.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The information tabs shown in each UI context, from the class path resource
 * {@code config/InfoTabConfig.xml}:
 * <pre>
 * &lt;InfoTabs&gt;
 *   &lt;Context name="DEFAULT"&gt;
 *     &lt;Info id="TRANSACTION_COUPONS" text="_tabCoupons" builder="transactionCouponContentBuilder"/&gt;
 *   &lt;/Context&gt;
 * &lt;/InfoTabs&gt;
 * </pre>
 * A context without its own list shows the tabs of the DEFAULT context.
 */
public class InfoMetaDataManager {

    /** The class path resource read. */
    public static final String RESOURCE = "config/InfoTabConfig.xml";

    private Map<String, List<InfoMetaData>> _tabs;

    /**
     * @param argContext a UI context, or null for the default one
     * @return the tabs shown in the context
     */
    public synchronized List<InfoMetaData> getMetaDataList(Context argContext) {
        load();
        List<InfoMetaData> list = (argContext == null) ? null : _tabs.get(argContext.getName());
        if (list == null) {
            list = _tabs.get("DEFAULT");
        }
        return (list == null) ? Collections.emptyList() : Collections.unmodifiableList(list);
    }

    private void load() {
        if (_tabs != null) {
            return;
        }
        Map<String, List<InfoMetaData>> tabs = new HashMap<>();
        try (InputStream in = InfoMetaDataManager.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in != null) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                for (Element c : EditModelMapConfigReader.children(doc.getDocumentElement(), "Context")) {
                    List<InfoMetaData> list = new ArrayList<>();
                    for (Element i : EditModelMapConfigReader.children(c, "Info")) {
                        list.add(new InfoMetaData(i.getAttribute("id"), i.getAttribute("text"),
                                i.getAttribute("builder")));
                    }
                    tabs.put(c.getAttribute("name"), list);
                }
            }
        }
        catch (Exception ex) {
            throw new IllegalStateException("cannot read " + RESOURCE, ex);
        }
        _tabs = tabs;
    }

    /** One information tab. */
    public static class InfoMetaData {
        private final String _infoId;
        private final String _textKey;
        private final String _builderName;

        /**
         * @param argInfoId the id of the tab
         * @param argTextKey the text of the tab
         * @param argBuilderName the name of the bean building its content
         */
        public InfoMetaData(String argInfoId, String argTextKey, String argBuilderName) {
            _infoId = argInfoId;
            _textKey = argTextKey;
            _builderName = argBuilderName;
        }

        /** @return the id of the tab */
        public String getInfoId() {
            return _infoId;
        }

        /** @return the text of the tab */
        public String getTextKey() {
            return _textKey;
        }

        /** @return the name of the bean building its content */
        public String getBuilderName() {
            return _builderName;
        }
    }
}
