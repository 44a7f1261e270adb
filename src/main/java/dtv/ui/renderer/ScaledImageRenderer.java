package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;

/**
 * Paints an image scaled to the area.
 */
public class ScaledImageRenderer implements IRenderer {

    private final Image _image;

    /** @param argImage the image; may be null to paint nothing */
    public ScaledImageRenderer(Image argImage) {
        _image = argImage;
    }

    /** @param argImagePath the image (a UI resource key or path) */
    public ScaledImageRenderer(String argImagePath) {
        this(UIResourceManager.getInstance().getImage(argImagePath));
    }

    /** @return the image */
    protected Image getImage() {
        return _image;
    }

    /** {@inheritDoc} */
    @Override
    public void paint(Graphics argGraphics, Component argComponent, RendererData argData, int argX, int argY,
            int argWidth, int argHeight, Insets argInsets) {
        if (_image == null) {
            return;
        }
        Graphics2D g = (Graphics2D) argGraphics.create();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(_image, argX, argY, argWidth, argHeight, argComponent);
        g.dispose();
    }

    /** The same renderer, marked as a look and feel resource. */
    public static class UIResource extends ScaledImageRenderer implements javax.swing.plaf.UIResource {

        /** @param argImage the image */
        public UIResource(Image argImage) {
            super(argImage);
        }
    }
}
