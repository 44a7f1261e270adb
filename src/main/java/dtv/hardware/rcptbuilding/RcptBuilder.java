/*
 * Turns receipt definitions from a class path file into receipts for a source object. The file is
 * read once, on the first call to getRcptCopyList, getRcpt or getRcpts, into three shared tables:
 * copy groups by source class, document builders by id, and printer targets by id. getRcptCopyList
 * picks the copies whose group class matches the source and whose rules all pass. getRcpts then
 * builds each copy's document and stamps it with the copy's count, emailable and priority flags.
 * The synchronized methods let only one thread load or build at a time.
 */
package dtv.hardware.rcptbuilding;

import dtv.docbuilding.DefaultDocElementFactory;
import dtv.docbuilding.DefaultPrinterTargetInfo;
import dtv.docbuilding.DocBuilderCall;
import dtv.docbuilding.DocDefinitionReader;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPrinterTargetInfo;
import dtv.docbuilding.PosDocument;
import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Builds receipts from the receipt definitions in the class path file {@value #CONFIG}:
 * <pre>
 * &lt;RcptConfig&gt;
 *   &lt;copies source="dtv.xst.dao.trn.IPosTransaction"&gt;
 *     &lt;copy document="RECEIPT" count="1" emailable="true" priority="false"&gt;
 *       &lt;rule class="...TransactionTypeRule"&gt;&lt;param name="value"&gt;RETAIL_SALE&lt;/param&gt;&lt;/rule&gt;
 *     &lt;/copy&gt;
 *   &lt;/copies&gt;
 *   &lt;document id="RECEIPT" printer="RECEIPT" backup="RECEIPT_BACKUP"&gt; parts &lt;/document&gt;
 * &lt;/RcptConfig&gt;
 * </pre>
 * A copy applies to a source that is an instance of the {@code source} class when all its rules
 * apply. The parts of a document are read by {@link DocDefinitionReader}.
 */
public class RcptBuilder implements IRcptBuilder {
    private static final Logger logger_ = LogManager.getLogger(RcptBuilder.class);

    /** The class path file with the receipt definitions. */
    public static final String CONFIG = "rcpt/RcptConfig.xml";

    /**
     * One factory is shared by every document build.
     */
    private final IDocElementFactory _elementFactory = new DefaultDocElementFactory();
    private final List<CopyGroup> _copyGroups = new ArrayList<>();
    private final Map<String, DocBuilderCall> _documents = new HashMap<>();
    private final Map<String, IPrinterTargetInfo> _targets = new HashMap<>();
    /**
     * Set before reading, so a missing or broken file is not read again; later calls use whatever
     * was loaded before the failure.
     */
    private boolean _loaded = false;

    /** {@inheritDoc} */
    @Override
    public IRcpt[] getRcpts(Object argSource) {
        List<IRcpt> result = new ArrayList<>();
        for (ReceiptDocInfo info : getRcptCopyList(argSource)) {
            // build returns receipts with count 1 and both flags false, and the copy's settings
            // replace them here; for example, a copy with count 2 and emailable true yields one
            // receipt that prints twice and may be emailed.
            Rcpt rcpt = build(argSource, info.getDocumentId());
            // Copies whose document is unknown or builds no elements are dropped, so the array can
            // be shorter than the copy list.
            if (rcpt != null) {
                rcpt.setPrintCount(info.getCount());
                rcpt.setEmailable(info.isEmailable());
                rcpt.setPriority(info.isPriority());
                result.add(rcpt);
            }
        }
        return result.toArray(new IRcpt[0]);
    }

    /** {@inheritDoc} */
    @Override
    public IRcpt getRcpt(Object argSource, String argDocumentId) {
        // Bypasses the copy rules and returns a single copy that is neither emailable nor
        // priority.
        return build(argSource, argDocumentId);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized List<ReceiptDocInfo> getRcptCopyList(Object argSource) {
        load();
        List<ReceiptDocInfo> result = new ArrayList<>();
        // Results follow the order of groups and copies in the file; a source that matches several
        // groups, such as a subclass and its parent class, collects the copies of each.
        for (CopyGroup group : _copyGroups) {
            if (!group._source.isInstance(argSource)) {
                continue;
            }
            for (Copy copy : group._copies) {
                // A copy with no rules always applies; rule checks stop at the first rule that
                // fails.
                boolean applies = true;
                for (AbstractRcptCopyRule rule : copy._rules) {
                    if (!rule.appliesTo(argSource)) {
                        applies = false;
                        break;
                    }
                }
                if (applies) {
                    // The same info object is returned on every call that matches this copy.
                    result.add(copy._info);
                }
            }
        }
        return result;
    }

    private synchronized Rcpt build(Object argSource, String argDocumentId) {
        load();
        DocBuilderCall doc = _documents.get(argDocumentId);
        if (doc == null) {
            logger_.debug("no receipt definition for document [" + argDocumentId + "]");
            return null;
        }
        // Each build fills a new document, so no elements carry over between receipts.
        PosDocument posDoc = new PosDocument(null);
        doc.buildDoc(posDoc, argSource, _elementFactory);
        IDocElement[] elements = posDoc.getElements();
        // An empty document gives null, so no blank receipt is printed.
        if (elements.length == 0) {
            return null;
        }
        // Every document id in _documents also has a target, because both tables are filled
        // together once a document reads without error.
        return new Rcpt(argDocumentId, 1, _targets.get(argDocumentId), elements, false, false);
    }

    private void load() {
        if (_loaded) {
            return;
        }
        _loaded = true;
        // The context class loader of the calling thread locates the file.
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CONFIG)) {
            if (in == null) {
                logger_.error("receipt definitions " + CONFIG + " not found");
                return;
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            DocDefinitionReader reader = new DocDefinitionReader(CONFIG);
            // Documents are read before copies; a document that fails is skipped and gets no
            // target, and a repeated id replaces the earlier definition.
            for (Element d : DocDefinitionReader.children(root, "document")) {
                String id = d.getAttribute("id");
                try {
                    _documents.put(id, reader.readDocument(d));
                }
                catch (RuntimeException ex) {
                    logger_.error("receipt document " + id + " skipped", ex);
                    continue;
                }
                String backup = d.getAttribute("backup");
                // A missing printer attribute means RECEIPT; a missing backup attribute means no
                // backup printer.
                _targets.put(id, new DefaultPrinterTargetInfo(
                        d.getAttribute("printer").isEmpty() ? "RECEIPT" : d.getAttribute("printer"),
                        backup.isEmpty() ? null : backup));
            }
            for (Element c : DocDefinitionReader.children(root, "copies")) {
                CopyGroup group;
                try {
                    // An unknown source class skips the whole copies group.
                    group = new CopyGroup(Class.forName(c.getAttribute("source")));
                }
                catch (ClassNotFoundException ex) {
                    logger_.error("receipt copies for " + c.getAttribute("source") + " skipped", ex);
                    continue;
                }
                for (Element copyElement : DocDefinitionReader.children(c, "copy")) {
                    try {
                        // A bad copy, such as one with a non-numeric count or a rule class that is
                        // not an AbstractRcptCopyRule, is skipped alone, and the rest of the group
                        // still loads.
                        group._copies.add(readCopy(copyElement));
                    }
                    catch (RuntimeException ex) {
                        logger_.error("receipt copy " + copyElement.getAttribute("document") + " skipped", ex);
                    }
                }
                // The group is kept even when all its copies were skipped.
                _copyGroups.add(group);
            }
        }
        catch (Exception ex) {
            // Parse or read errors end loading here, keeping the documents and groups already
            // read.
            logger_.error("cannot read receipt definitions " + CONFIG, ex);
        }
    }

    /**
     * @param argCopy a {@code copy} element
     * @return the copy with its rules
     */
    private static Copy readCopy(Element argCopy) {
        // A missing count means one copy; non-numeric text throws NumberFormatException.
        String count = argCopy.getAttribute("count");
        Copy copy = new Copy(new ReceiptDocInfo(argCopy.getAttribute("document"),
                count.isEmpty() ? 1 : Integer.parseInt(count),
                Boolean.parseBoolean(argCopy.getAttribute("emailable")),
                Boolean.parseBoolean(argCopy.getAttribute("priority"))));
        for (Element r : DocDefinitionReader.children(argCopy, "rule")) {
            AbstractRcptCopyRule rule = (AbstractRcptCopyRule) DocDefinitionReader.newInstance(
                    r.getAttribute("class"));
            for (Element p : DocDefinitionReader.children(r, "param")) {
                // Parameters are passed in file order with their text trimmed; the base rule only
                // logs names it does not know.
                rule.setParameter(p.getAttribute("name"), p.getTextContent().trim());
            }
            copy._rules.add(rule);
        }
        return copy;
    }

    /**
     * The copies configured for one source class.
     */
    private static final class CopyGroup {
        private final Class<?> _source;
        private final List<Copy> _copies = new ArrayList<>();

        private CopyGroup(Class<?> argSource) {
            _source = argSource;
        }
    }

    /**
     * One configured copy: what to print and the rules that must all pass.
     */
    private static final class Copy {
        private final ReceiptDocInfo _info;
        private final List<AbstractRcptCopyRule> _rules = new ArrayList<>();

        private Copy(ReceiptDocInfo argInfo) {
            _info = argInfo;
        }
    }
}
