package dtv.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Finds images by a URL, a class path resource or a file path.
 */
public final class ImageUtils {
    private static final Logger logger_ = LogManager.getLogger(ImageUtils.class);

    private ImageUtils() {
    }

    /**
     * @param argLocation a URL, class path resource or file path
     * @return its URL, null when it is none of these
     */
    public static URL getImageURL(String argLocation) {
        if (argLocation == null || argLocation.trim().isEmpty()) {
            return null;
        }
        String location = argLocation.trim();
        URL url = ImageUtils.class.getClassLoader().getResource(location.startsWith("/") ? location.substring(1) : location);
        if (url != null) {
            return url;
        }
        try {
            return (location.contains(":/") && !location.matches("[A-Za-z]:/.*")) ? new URL(location) : new File(location).toURI().toURL();
        }
        catch (MalformedURLException ex) {
            logger_.warn("bad image location [{}]", location);
            return null;
        }
    }

    /**
     * @param argLocation a URL, class path resource or file path
     * @return the image, null when there is none
     */
    public static ImageIcon getImageIcon(String argLocation) {
        URL url = getImageURL(argLocation);
        if (url == null) {
            return null;
        }
        ImageIcon icon = new ImageIcon(url);
        return (icon.getIconWidth() > 0) ? icon : null;
    }
}
