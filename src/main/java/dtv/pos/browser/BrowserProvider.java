package dtv.pos.browser;

import java.util.EnumMap;
import java.util.Map;

/**
 * Gives one {@link SwingBrowserManager} per browser id (the bean "browserProvider" is
 * {@link #getInstance()}).
 */
public class BrowserProvider implements IBrowserProvider {

    private static final BrowserProvider INSTANCE = new BrowserProvider();

    private final Map<BrowserId, IBrowserManager> _browsers = new EnumMap<>(BrowserId.class);

    /** @return the shared instance */
    public static BrowserProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized IBrowserManager getBrowser(BrowserId argBrowserId) {
        return _browsers.computeIfAbsent(argBrowserId, id -> new SwingBrowserManager(id.name()));
    }
}
