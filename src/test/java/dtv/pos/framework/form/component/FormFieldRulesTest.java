/*
 * Checks two behaviours of FormTextField: text formatted as a short date and time parses back into
 * a Date that keeps its hour and minute, and Enter and Escape pressed in the field's focus
 * component reach key bindings registered on an enclosing panel. The second test stands in for the
 * form's OK and Back actions with bindings that record their key name.
 */
package dtv.pos.framework.form.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * A form's date field keeps the time of day (timecard clock in and out, schedule start and end); Enter and
 * Escape typed in a field reach the form's actions (OK, Back).
 */
class FormFieldRulesTest {

    @Test
    void dateFieldKeepsItsTime() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.DECEMBER, 13, 17, 30, 0);
        // The SHORT style carries no seconds, so only hour, minute and day are compared after the
        // round trip.
        String shown = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(c.getTime());
        Calendar taken = Calendar.getInstance();
        taken.setTime((Date) new FormTextField<>(false).parse(shown, Date.class));
        assertEquals(17, taken.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, taken.get(Calendar.MINUTE));
        assertEquals(13, taken.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    void enterAndEscapeInAFieldReachTheFormsActions() {
        JComponent text = new FormTextField<>(false).getFocusComponent();
        JPanel form = new JPanel();
        form.add(text);
        List<String> done = new ArrayList<>();
        for (String key : new String[] {"ENTER", "ESCAPE"}) {
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the panel's binding fire for keys typed in
            // its child; the key string serves as both the action-map key and the recorded value.
            form.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key), key);
            form.getActionMap().put(key, new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent argEvent) {
                    done.add(key);
                }
            });
        }
        ((JTextComponent) text).setText("typed");
        // Calling processKeyBindings directly needs no window or focus; the field's own bindings
        // are tried first, so a recorded key shows the field let it pass to the panel.
        SwingUtilities.processKeyBindings(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        SwingUtilities.processKeyBindings(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27));
        assertEquals(List.of("ENTER", "ESCAPE"), done);
        // The text is unchanged, so neither key cleared the field.
        assertEquals("typed", ((JTextComponent) text).getText());
    }
}
