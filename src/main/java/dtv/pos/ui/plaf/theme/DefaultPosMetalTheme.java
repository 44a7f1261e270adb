/*
 * Supplies the Metal look and feel with colors and fonts read from the shared UI resource manager,
 * and falls back to the DefaultMetalTheme value for any key that has no value. Each getter asks
 * the resource manager again on every call, so a changed resource shows up the next time Metal
 * reads the theme. All six color getters go through one helper, and the two font getters share the
 * same font key.
 */
package dtv.pos.ui.plaf.theme;

import dtv.ui.UIResourceManager;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The Metal colors and fonts of the POS: from the UI resources {@code _themePrimary1..3},
 * {@code _themeSecondary1..3} and {@code _themeFont}, with the Metal defaults where they are not
 * set.
 */
public class DefaultPosMetalTheme extends DefaultMetalTheme {

    private static final UIResourceManager UIRM = UIResourceManager.getInstance();

    /**
     * A key counts as set only when its string value is not null; only then is it read as an RGB
     * color and wrapped as a ColorUIResource.
     */
    private static ColorUIResource color(String argKey, ColorUIResource argDefault) {
        return (UIRM.getString(argKey) == null) ? argDefault : new ColorUIResource(UIRM.getRGBColor(argKey));
    }

    @Override
    public String getName() {
        return "POS";
    }

    @Override
    protected ColorUIResource getPrimary1() {
        return color("_themePrimary1", super.getPrimary1());
    }

    @Override
    protected ColorUIResource getPrimary2() {
        return color("_themePrimary2", super.getPrimary2());
    }

    @Override
    protected ColorUIResource getPrimary3() {
        return color("_themePrimary3", super.getPrimary3());
    }

    @Override
    protected ColorUIResource getSecondary1() {
        return color("_themeSecondary1", super.getSecondary1());
    }

    @Override
    protected ColorUIResource getSecondary2() {
        return color("_themeSecondary2", super.getSecondary2());
    }

    @Override
    protected ColorUIResource getSecondary3() {
        return color("_themeSecondary3", super.getSecondary3());
    }

    @Override
    public FontUIResource getControlTextFont() {
        return (UIRM.getString("_themeFont") == null) ? super.getControlTextFont()
                : new FontUIResource(UIRM.getFont("_themeFont"));
    }

    @Override
    public FontUIResource getUserTextFont() {
        // The user text font is the same resource font forced to plain style, while the control
        // text font above keeps whatever style the resource gives.
        return (UIRM.getString("_themeFont") == null) ? super.getUserTextFont()
                : new FontUIResource(UIRM.getFont("_themeFont").deriveFont(Font.PLAIN));
    }
}
