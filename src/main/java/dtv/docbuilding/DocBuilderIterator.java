package dtv.docbuilding;

import dtv.docbuilding.conditions.IDocBuilderCondition;
import dtv.util.ObjectUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds its members once for each element of a collection. The collection is the source object
 * or, with a method configured, the result of that method chain on the source.
 */
public class DocBuilderIterator extends AbstractDocBuilderMember {
    private static final Logger logger_ = LogManager.getLogger(DocBuilderIterator.class);

    private final List<IDocBuilderIteratorMember> _members = new ArrayList<>();
    private String _method;

    /** Constructor with no conditions and no members. */
    public DocBuilderIterator() {
        this(null, null);
    }

    /**
     * @param argConditions the conditions; may be null
     * @param argMembers the members; may be null
     */
    public DocBuilderIterator(List<IDocBuilderCondition> argConditions, List<IDocBuilderIteratorMember> argMembers) {
        super(argConditions);
        if (argMembers != null) {
            _members.addAll(argMembers);
        }
    }

    /** @param argMember a member built for each element */
    public void addMember(IDocBuilderIteratorMember argMember) {
        _members.add(argMember);
    }

    /** @return the members */
    protected List<IDocBuilderIteratorMember> getMembers() {
        return Collections.unmodifiableList(_members);
    }

    /** @param argMethod the method chain (e.g. {@code getLineItems}) that gives the object to iterate */
    public void setMethod(String argMethod) {
        _method = argMethod;
    }

    /** {@inheritDoc} */
    @Override
    public void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory) {
        if (!conditionsMet(argDoc, argSource)) {
            return;
        }
        Object target = argSource;
        if (_method != null && argSource != null) {
            target = ObjectUtils.invokeMethodChain(_method, argSource, getSourceDescription());
        }
        try {
            iterate(argDoc, argElementFactory, target);
        }
        catch (IOException ex) {
            logger_.warn("CAUGHT EXCEPTION at " + getSourceDescription(), ex);
        }
    }

    /**
     * Builds the members for each element of a collection or array; any other non-null object is
     * taken as a collection of one.
     *
     * @param argDoc the document
     * @param argElementFactory makes the elements
     * @param argObject the object to iterate
     * @throws IOException when building fails
     */
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory, Object argObject)
            throws IOException {
        if (argObject instanceof Collection) {
            iterateList(argDoc, argElementFactory, new ArrayList<Object>((Collection<?>) argObject));
        }
        else if (argObject instanceof Object[]) {
            iterateList(argDoc, argElementFactory, Arrays.asList((Object[]) argObject));
        }
        else if (argObject != null) {
            iterateList(argDoc, argElementFactory, Collections.singletonList(argObject));
        }
    }

    /**
     * Builds every member for each element, in order.
     *
     * @param argDoc the document
     * @param argElementFactory makes the elements
     * @param argList the elements
     * @throws IOException when building fails
     */
    protected void iterateList(IPosDocument argDoc, IDocElementFactory argElementFactory, List<?> argList)
            throws IOException {
        for (Object element : argList) {
            for (IDocBuilderIteratorMember member : _members) {
                member.buildDoc(argDoc, element, argElementFactory);
            }
        }
    }
}
