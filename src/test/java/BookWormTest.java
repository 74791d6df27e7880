/*
 * Tests of BookWorm through its public surface, with the WFC stand-ins from stubs/ and a settings
 * file in a temporary folder. Message boxes are read back from standard error.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ms.wfc.ui.CheckBox;
import com.ms.wfc.ui.UpDown;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BookWormTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file;
    private PrintStream oldErr;
    private ByteArrayOutputStream err = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        file = new File(folder.getRoot(), "settings.ini");
        oldErr = System.err;
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void tearDown() {
        System.setErr(oldErr);
    }

    private BookWorm wormOn(String text) throws Exception {
        Files.writeString(file.toPath(), text);
        return new BookWorm(file.getPath());
    }

    // load/groups faults

    @Test
    public void loadSkipsAnUnregisteredControlAndGoesOn() throws Exception {
        BookWorm worm = wormOn("[controls]\r\nold=\"x\";\r\nspeed=\"7\";\r\n[variables]\r\n");
        UpDown speed = new UpDown();
        worm.addControl(speed, "speed");
        worm.load();
        assertEquals(7, speed.getValue());
        assertEquals(7, worm.getIntVal("speed"));
        assertTrue(err.toString().contains("Null Control"));
    }

    @Test
    public void gettersAndGroupsReportTheLoadedState() throws Exception {
        BookWorm worm = wormOn("[controls]\r\nc=\"true\";\r\nn=\"4\";\r\n[variables]\r\n");
        worm.addControl(new CheckBox(), "c");
        worm.addControl(new UpDown(), "n");
        worm.addCheckGroup("g", 0);
        worm.addControlToGroup("g", "c", 1);
        worm.load();
        assertTrue(worm.getBooleanVal("c"));
        assertEquals(4, worm.getIntVal("n"));
        assertEquals(1, worm.getSelectedValue("g"));
    }

    @Test
    public void groupCallsBeforeAnyGroupThrowNoSuchGroup() throws Exception {
        BookWorm worm = new BookWorm(file.getPath());
        worm.addControl(new CheckBox(), "c");
        try {
            worm.getSelectedValue("g");
            fail();
        } catch (BookWormException e) {
            assertEquals("No such group", e.getMessage());
        }
        try {
            worm.addControlToGroup("g", "c", 1);
            fail();
        } catch (BookWormException e) {
            assertEquals("No such group", e.getMessage());
        }
    }
}// public class BookWormTest
