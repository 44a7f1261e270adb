/*
 * Loads one class path properties file into a single shared instance and answers every lookup by
 * first resolving the key through getString. The typed getters parse that resolved string. The
 * getters for fonts, colors, insets, sizes and plain ints log a missing key through required and
 * fall back to fixed values: Dialog plain 12, black, zeros or 0. Image lookups turn a key into a
 * path, read the bytes through readBytes from the class path, a file or a URL, and cache the
 * decoded image per path.
 */
package dtv.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The resources of the user interface, read from the class path file {@value #RESOURCES}:
 * fonts as {@code name-STYLE-size} (e.g. Dialog-BOLD-14), colors as {@code r,g,b} or {@code #rrggbb},
 * insets as {@code top,left,bottom,right}, sizes as {@code width,height}, images as class path or
 * file paths. A value that names another key ({@code _...}) is looked up in turn.
 */
public final class UIResourceManager implements IUIResourceManager {
    private static final Logger logger_ = LogManager.getLogger(UIResourceManager.class);

    /** The class path file of the resources. */
    public static final String RESOURCES = "ui/UIResources.properties";

    /**
     * Created when the class initializes, so the file is read once. A missing or unreadable file
     * leaves _values empty, and then every lookup returns null and the getters use their
     * fallbacks.
     */
    private static final UIResourceManager INSTANCE = new UIResourceManager();

    private final Properties _values = new Properties();
    /**
     * Keyed by resolved path, not by key, so two keys naming one path share an image.
     * computeIfAbsent stores nothing when the loader returns null, so a path that failed is read
     * again on the next call.
     */
    private final Map<String, Image> _images = new ConcurrentHashMap<>();

    private UIResourceManager() {
        try (InputStream in = UIResourceManager.class.getClassLoader().getResourceAsStream(RESOURCES)) {
            if (in != null) {
                _values.load(in);
            }
            else {
                logger_.warn("no UI resources " + RESOURCES);
            }
        }
        catch (IOException ex) {
            logger_.error("cannot read " + RESOURCES, ex);
        }
    }

    /** @return the resource manager */
    public static UIResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param argPrefix a key prefix
     * @return the keys starting with it (the prefix taken off) and their values
     */
    Map<String, String> getValuesWithPrefix(String argPrefix) {
        // TreeMap keeps the result sorted by the key remainder; e.g. prefix "color." turns key
        // "color.bg" into "bg". Values are raw and are not resolved through getString.
        Map<String, String> result = new java.util.TreeMap<>();
        for (String key : _values.stringPropertyNames()) {
            if (key.startsWith(argPrefix)) {
                result.put(key.substring(argPrefix.length()), _values.getProperty(key));
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getString(String argKey) {
        String value = _values.getProperty(argKey);
        int depth = 0;
        // Follows a value only while it starts with "_" and is itself a key, at most ten hops. A
        // cycle such as _a to _b to _a therefore ends with whichever value the tenth hop gave.
        while (value != null && value.startsWith("_") && _values.containsKey(value) && depth++ < 10) {
            value = _values.getProperty(value);
        }
        return value;
    }

    /**
     * getString plus a warning when the key has no value; each caller picks its own fallback.
     */
    private String required(String argKey) {
        String value = getString(argKey);
        if (value == null) {
            logger_.warn("no UI resource " + argKey);
        }
        return value;
    }

    private static int[] numbers(String argValue, int argCount) {
        int[] result = new int[argCount];
        // Splits on commas with any spaces around them. Missing parts stay 0 and extra parts are
        // ignored; e.g. "10, 20" with a count of 4 gives [10, 20, 0, 0]. A part that is not a
        // number throws NumberFormatException.
        String[] parts = argValue.split("\\s*,\\s*");
        for (int i = 0; i < argCount && i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public Font getFont(String argKey) {
        String value = required(argKey);
        // Font.decode reads forms such as "Dialog-BOLD-14".
        return (value == null) ? new Font(Font.DIALOG, Font.PLAIN, 12) : Font.decode(value);
    }

    /** {@inheritDoc} */
    @Override
    public Font getFont(String argKey, int argStyle) {
        // deriveFont(int) keeps the size and changes only the style.
        return getFont(argKey).deriveFont(argStyle);
    }

    /** {@inheritDoc} */
    @Override
    public Color getRGBColor(String argKey) {
        String value = required(argKey);
        if (value == null) {
            return Color.BLACK;
        }
        // "#rrggbb" goes to Color.decode; anything else is read as r,g,b, so "255, 128" gives
        // Color(255, 128, 0).
        if (value.startsWith("#")) {
            return Color.decode(value);
        }
        int[] rgb = numbers(value, 3);
        return new Color(rgb[0], rgb[1], rgb[2]);
    }

    /** {@inheritDoc} */
    @Override
    public Image getImage(String argKey) {
        ImageIcon icon = getImageIcon(argKey);
        return (icon == null) ? null : icon.getImage();
    }

    /** {@inheritDoc} */
    @Override
    public ImageIcon getImageIcon(String argKey) {
        // A key with a value uses that value as the path; otherwise the key itself is taken as a
        // path.
        String path = (getString(argKey) != null) ? getString(argKey) : argKey;
        Image image = _images.computeIfAbsent(path, p -> {
            byte[] bytes = readBytes(p);
            return (bytes == null) ? null : new ImageIcon(bytes).getImage();
        });
        // Each call returns a new icon around the shared cached image, described by the key.
        return (image == null) ? null : new ImageIcon(image, argKey);
    }

    /** {@inheritDoc} */
    @Override
    public Insets getInsets(String argKey) {
        String value = required(argKey);
        int[] v = (value == null) ? new int[4] : numbers(value, 4);
        return new Insets(v[0], v[1], v[2], v[3]);
    }

    /** {@inheritDoc} */
    @Override
    public Dimension getDimension(String argKey) {
        String value = required(argKey);
        int[] v = (value == null) ? new int[2] : numbers(value, 2);
        return new Dimension(v[0], v[1]);
    }

    /** {@inheritDoc} */
    @Override
    public int getInt(String argKey) {
        String value = required(argKey);
        // Unlike the two-argument form, a value that is not a number throws here.
        return (value == null) ? 0 : Integer.parseInt(value.trim());
    }

    /** {@inheritDoc} */
    @Override
    public int getInt(String argKey, int argDefault) {
        String value = getString(argKey);
        return (value == null) ? argDefault : Integer.parseInt(value.trim());
    }

    /** {@inheritDoc} */
    @Override
    public boolean getBoolean(String argKey) {
        // A missing key gives false without a warning.
        return Boolean.parseBoolean(getString(argKey));
    }

    /** {@inheritDoc} */
    @Override
    public boolean getBoolean(String argKey, boolean argDefault) {
        String value = getString(argKey);
        return (value == null) ? argDefault : Boolean.parseBoolean(value.trim());
    }

    /** {@inheritDoc} */
    @Override
    public byte[] getImageBytes(String argKeyOrUri) {
        if (argKeyOrUri == null) {
            return null;
        }
        String path = (getString(argKeyOrUri) != null) ? getString(argKeyOrUri) : argKeyOrUri;
        return readBytes(path);
    }

    private static byte[] readBytes(String argPath) {
        try {
            // Sources are tried in order: the class path, then an existing file, then a URL when
            // the path contains ":/".
            InputStream in = UIResourceManager.class.getClassLoader().getResourceAsStream(argPath);
            if (in == null) {
                File f = new File(argPath);
                if (f.isFile()) {
                    return Files.readAllBytes(f.toPath());
                }
                if (argPath.contains(":/")) {
                    in = new URL(argPath).openStream();
                }
            }
            if (in == null) {
                return null;
            }
            // Closes the stream whichever source opened it.
            try (InputStream is = in) {
                return is.readAllBytes();
            }
        }
        catch (IOException ex) {
            // A malformed URL is an IOException too, so it also ends here and gives null.
            logger_.warn("cannot read image " + argPath + ": " + ex);
            return null;
        }
    }
}
