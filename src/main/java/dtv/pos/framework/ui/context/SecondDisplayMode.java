package dtv.pos.framework.ui.context;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The screen components shown on the customer's (second) display as well as on the main frame.
 * Their names are listed, comma separated, under "components" in the class path resource
 * {@code config/SecondDisplay.properties}.
 */
public final class SecondDisplayMode {

    /** The class path resource read. */
    public static final String RESOURCE = "config/SecondDisplay.properties";

    private static final List<Component> SHARED = new ArrayList<>();

    private SecondDisplayMode() {
    }

    /** @return the names of the components shown on the second display */
    public static List<String> getComponentNames() {
        Properties props = new Properties();
        try (InputStream in = SecondDisplayMode.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in != null) {
                props.load(in);
            }
        }
        catch (IOException ex) {
            throw new IllegalStateException("cannot read " + RESOURCE, ex);
        }
        List<String> names = new ArrayList<>();
        for (String name : props.getProperty("components", "").split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

    /**
     * Keeps a component shown on both displays.
     * @param argComponent the component
     */
    public static synchronized void registerSharedComponent(Component argComponent) {
        if (!SHARED.contains(argComponent)) {
            SHARED.add(argComponent);
        }
    }

    /** @return the components shown on both displays */
    public static synchronized List<Component> getSharedComponents() {
        return Collections.unmodifiableList(new ArrayList<>(SHARED));
    }
}
