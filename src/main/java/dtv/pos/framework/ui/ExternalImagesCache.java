package dtv.pos.framework.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the images fetched from outside the POS, by source and id. The least recently used images
 * go when more than {@value #MAX_ENTRIES} are kept.
 */
public final class ExternalImagesCache {

    /** The most images kept. */
    public static final int MAX_ENTRIES = 200;

    private static final Map<String, ExternalImageData> CACHE =
            new LinkedHashMap<String, ExternalImageData>(16, 0.75f, true) {
                private static final long serialVersionUID = 1L;

                @Override
                protected boolean removeEldestEntry(Map.Entry<String, ExternalImageData> argEldest) {
                    return size() > MAX_ENTRIES;
                }
            };

    private ExternalImagesCache() {
    }

    /**
     * @param argSource where the image comes from
     * @param argId the id of the object pictured
     * @return the key of the image in the cache
     */
    public static String createExtCacheKey(ExternalImageData.ImageSource argSource, Object argId) {
        return "EXT_IMAGE_" + argSource.name() + "_" + argId;
    }

    /**
     * @param argKey the key of an image
     * @return the image, or null when none is kept
     */
    public static synchronized ExternalImageData lookupImage(String argKey) {
        return CACHE.get(argKey);
    }

    /**
     * Keeps an image.
     * @param argSource where the image comes from
     * @param argId the id of the object pictured
     * @param argImageDataUrl the image as a data URL, or null
     * @param argImageBytes the image bytes, or null
     * @return the key of the image
     */
    public static synchronized String cacheImage(ExternalImageData.ImageSource argSource, Object argId,
            String argImageDataUrl, byte[] argImageBytes) {
        String key = createExtCacheKey(argSource, argId);
        CACHE.put(key, new ExternalImageData(argSource, String.valueOf(argId), argImageDataUrl, argImageBytes));
        return key;
    }
}
