package dtv.docbuilding;

import java.io.IOException;
import java.util.Collections;

/**
 * Builds its members once with one object: the source, or the result of the configured method
 * chain on it. Subclasses turn the source into another object.
 */
public class DocBuilderCall extends DocBuilderIterator {

    /**
     * Builds the members once with the object, whatever its type; nothing for null.
     */
    @Override
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory, Object argObject)
            throws IOException {
        if (argObject != null) {
            iterateList(argDoc, argElementFactory, Collections.singletonList(argObject));
        }
    }
}
