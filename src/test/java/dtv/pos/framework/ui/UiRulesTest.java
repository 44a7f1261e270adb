package dtv.pos.framework.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

import java.awt.Component;
import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * What the window does with the answers and texts of the ops: percentages, message arguments, and
 * a menu too wide for one row.
 */
class UiRulesTest {

    /** A percentage typed at a PERCENT prompt reaches the op as the fraction it computes with. */
    @Test
    void percentAnswerIsAFraction() {
        assertEquals(0, new BigDecimal("0.05").compareTo((BigDecimal) DefaultUIController.toAnswer("5", "PERCENT")));
        assertEquals(0, new BigDecimal("5").compareTo((BigDecimal) DefaultUIController.toAnswer("5", "MONEY")));
        assertNull(DefaultUIController.toAnswer("", null), "nothing entered in a text prompt answers no data");
    }

    /** A message shows its arguments; an apostrophe is itself and a placeholder without argument stays empty. */
    @Test
    void messageArgumentsAreFilled() {
        FormattableFactory ff = FormattableFactory.getInstance();
        assertEquals("It's 5 (of )", ff.getSimpleFormattable("It's {0} (of {1})", ff.getLiteral("5"))
                .toString(OutputContextType.VIEW));
    }

    /** Sixteen menu buttons on a 1280-pixel window wrap onto more rows: every button lies inside the bar. */
    @Test
    void everyMenuButtonIsInView() {
        JPanel bar = new JPanel(new DefaultUIController.WrappingFlowLayout());
        for (int i = 0; i < 16; i++) {
            bar.add(new JButton("Change business date " + i));
        }
        bar.setSize(1280, 10);
        Dimension pref = bar.getPreferredSize();
        bar.setSize(1280, pref.height);
        bar.doLayout();
        for (Component c : bar.getComponents()) {
            assertTrue(c.getX() >= 0 && c.getX() + c.getWidth() <= 1280 && c.getY() + c.getHeight() <= pref.height,
                    c.getBounds().toString());
        }
    }
}
