package dtv.ui;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Image helpers of the user interface.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * @param argComponent a laid out component
     * @return an image of the component as it paints now
     */
    public static Image createScreenShot(Component argComponent) {
        BufferedImage image = new BufferedImage(Math.max(1, argComponent.getWidth()),
                Math.max(1, argComponent.getHeight()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        argComponent.paint(g);
        g.dispose();
        return image;
    }
}
