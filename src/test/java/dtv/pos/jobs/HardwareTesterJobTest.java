package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.hardware.service.JposServiceFrame;
import dtv.pos.hardware.test.HardwareTester;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowListener;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The hardware tester program: it starts with its device test buttons, and its printer test prints
 * through the receipt printer (the stand-in writes what it prints to a file of the data folder).
 */
public class HardwareTesterJobTest {

    @Test
    void printerTestPrints() throws Exception {
        Path dataDir = Files.createTempDirectory("hwtest");
        System.setProperty("dtv.data.dir", dataDir.toString());
        System.setProperty("dtv.data.url", "jdbc:h2:mem:hw" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        Thread main = new Thread(() -> HardwareTester.main(new String[0]), "hardware-tester");
        main.setDaemon(true);
        main.start();

        AbstractButton printerTest = null;
        // the buttons show before the hardware has started (the printer claimed); the tester listens to its window
        // after that (Swing adds a window listener of its own when it paints the window)
        for (int i = 0; i < 600 && (printerTest == null || !testerListens()); i++) {
            Thread.sleep(100);
            printerTest = find(JposServiceFrame.getInstance(), "test printer");
        }
        assertNotNull(printerTest, "the tester shows no printer test button");
        assertTrue(testerListens(), "the tester's hardware did not start");
        AbstractButton button = printerTest;
        SwingUtilities.invokeAndWait(button::doClick);

        Path printed = dataDir.resolve("receipt-printer.txt");
        String text = "";
        for (int i = 0; i < 300 && text.lines().count() <= 3; i++) {
            Thread.sleep(100);
            text = Files.exists(printed) ? Files.readString(printed) : "";
        }
        assertTrue(text.lines().count() > 3, "the printer test printed nothing: [" + text + "]");
    }

    /* True once the tester listens to its window, which it does when its hardware has started. */
    private static boolean testerListens() {
        for (WindowListener l : JposServiceFrame.getInstance().getWindowListeners()) {
            if (l.getClass().getName().startsWith(HardwareTester.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static AbstractButton find(Container argParent, String argText) {
        for (Component c : argParent.getComponents()) {
            if (c instanceof AbstractButton && argText.equalsIgnoreCase(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = find((Container) c, argText);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
