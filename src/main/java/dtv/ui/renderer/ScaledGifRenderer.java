package dtv.ui.renderer;

import dtv.ui.UIResourceManager;

import java.awt.Toolkit;

/**
 * Paints an (animated) GIF scaled to the area; the component repaints as the frames change.
 */
public class ScaledGifRenderer extends ScaledImageRenderer {

    /** @param argImagePath the GIF (a UI resource key or path) */
    public ScaledGifRenderer(String argImagePath) {
        super(Toolkit.getDefaultToolkit().createImage(bytes(argImagePath)));
    }

    private static byte[] bytes(String argPath) {
        byte[] b = UIResourceManager.getInstance().getImageBytes(argPath);
        return (b == null) ? new byte[0] : b;
    }
}
