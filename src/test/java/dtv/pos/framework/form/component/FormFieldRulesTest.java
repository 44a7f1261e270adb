package dtv.pos.framework.form.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** A form's date field keeps the time of day (timecard clock in and out, schedule start and end). */
class FormFieldRulesTest {

    @Test
    void dateFieldKeepsItsTime() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.DECEMBER, 13, 17, 30, 0);
        String shown = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(c.getTime());
        Calendar taken = Calendar.getInstance();
        taken.setTime((Date) new FormTextField<>(false).parse(shown, Date.class));
        assertEquals(17, taken.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, taken.get(Calendar.MINUTE));
        assertEquals(13, taken.get(Calendar.DAY_OF_MONTH));
    }
}
