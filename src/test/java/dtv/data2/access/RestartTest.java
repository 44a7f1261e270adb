package dtv.data2.access;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * What the program saves is found again after it restarts: one JVM saves a transaction in the data
 * folder's database and ends; this one then finds it there.
 */
class RestartTest {

    private static final Date BUSINESS_DATE = new Date(1_700_000_000_000L / 86_400_000L * 86_400_000L);

    private static PosTransactionId id() {
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(1);
        id.setRetailLocationId(1);
        id.setBusinessDate(BUSINESS_DATE);
        id.setWorkstationId(1);
        id.setTransactionSequence(77);
        return id;
    }

    /** Run in a JVM of its own: saves a no-sale transaction in the data folder given. */
    public static void main(String[] argArgs) {
        System.setProperty("dtv.data.dir", argArgs[0]);
        IPosTransaction trans = DataFactory.createObject(id(), IPosTransaction.class);
        trans.setTransactionTypeCode("NO_SALE");
        trans.setTransactionStatusCode("COMPLETE");
        DataFactory.makePersistent(trans);
        System.exit(0);
    }

    @Test
    void savedDataOutlivesRestart() throws Exception {
        Path dataDir = Files.createTempDirectory("restart");
        Process saver = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), RestartTest.class.getName(), dataDir.toString())
                .inheritIO().start();
        assertEquals(0, saver.waitFor(), "the saving program failed");

        System.setProperty("dtv.data.dir", dataDir.toString());
        IPosTransaction found = DataFactory.getObjectById(id());
        assertEquals("NO_SALE", found.getTransactionTypeCode());
        assertEquals("COMPLETE", found.getTransactionStatusCode());
    }
}
