package dtv.pos.register.tax;

import dtv.pos.services.TaxesServiceFactory;
import dtv.xst.cleandto.tax.TaxBracket;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Does the job of looking up tax brackets based on the tax bracket ID.
 *
 */
public class TaxBracketLookup {

    private static final Logger logger_ = LogManager.getLogger(TaxBracketLookup.class);

    @Inject
    private Provider<TaxesServiceFactory> _factory;

    /**
     * Produces a list of tax brackets based on the tax bracket ID. This method
     * ensures that the tax brackets are returned in order of the tax break
     * points, descending.
     *
     * @param argBracketId
     *            The bracket ID.
     * @return The list of tax brackets for the bracket ID
     */
    public List<TaxBracket> get(String argBracketId) {
        // A null ID yields an empty list without calling the service.
        if (argBracketId == null) {
            return Collections.emptyList();
        }

        List<TaxBracket> brackets = getBrackets(argBracketId);
        if (brackets.isEmpty()) {
            logger_.warn("Could not load tax brackets for tax bracket ID: [" + argBracketId + "]");
        }

        // We need the brackets in order of highest breakpoint first.
        Collections.sort(brackets, (first, second) -> second.getTaxBreakpoint().compareTo(first.getTaxBreakpoint()));

        return brackets;
    }

    private List<TaxBracket> getBrackets(String argBracketId) {
        return _factory.get()
            .getServiceApi()
            .getTaxBrackets(argBracketId, null)
            .get();
    }
}
