/*
 * Tests of BookWorm through its public surface, with the WFC stand-ins from stubs/ and a settings
 * file in a temporary folder. Message boxes are read back from standard error.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ms.wfc.ui.CheckBox;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.RadioButton;
import com.ms.wfc.ui.TrackBar;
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

/**
 * Each test builds a BookWorm on a settings file in its own folder, then checks the outcome three
 * ways: through BookWorm's getters, through the controls' own getters, and through the text that
 * MessageBox.show prints to standard error as "caption: text".
 */
public class BookWormTest {
    /**
     * The rule gives every test method a fresh folder, so a settings file written by one test is
     * never read by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only the path is set in setUp and nothing is written there, so a test that never calls
     * wormOn or save works against a file that does not exist.
     */
    private File file;
    /**
     * Kept so tearDown can put back the JVM-wide System.err that setUp replaces.
     */
    private PrintStream oldErr;
    /**
     * Collects all standard error output during a test, so assertions can search it for
     * message-box text such as "error: Null Control".
     */
    private ByteArrayOutputStream err = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        file = new File(folder.getRoot(), "settings.ini");
        oldErr = System.err;
        // Autoflush makes each println reach err at once, so a later contains or split sees the
        // full message.
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void tearDown() {
        // Without this, later tests and the runner would keep writing into this test's buffer.
        System.setErr(oldErr);
    }

    /**
     * Writes the text exactly as given, with no line end added, before the BookWorm reads
     * anything. The tests build files from "[section]" headers and name="value"; entries, each
     * ending in \r\n.
     */
    private BookWorm wormOn(String text) throws Exception {
        Files.writeString(file.toPath(), text);
        return new BookWorm(file.getPath());
    }

    // load/groups faults

    @Test
    public void loadSkipsAnUnregisteredControlAndGoesOn() throws Exception {
        // No control is registered as "old", so load is expected to report "Null Control" and
        // still go on to apply speed=7.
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
        // After load the checkbox is checked, so group g is expected to report 1, the value tied
        // to "c".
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
        // addCheckGroup is never called here, so both group calls must fail with the same message.
        BookWorm worm = new BookWorm(file.getPath());
        worm.addControl(new CheckBox(), "c");
        assertEquals("No such group",
            assertThrows(BookWormException.class, () -> worm.getSelectedValue("g")).getMessage());
        assertEquals("No such group",
            assertThrows(BookWormException.class,
                () -> worm.addControlToGroup("g", "c", 1)).getMessage());
    }

    // jobs

    @Test
    public void variablesJob() throws Exception {
        BookWorm worm = new BookWorm(file.getPath());
        // A variable created with only a name is expected to read back as "".
        worm.createVariable("empty");
        worm.createVariable("n", "5");
        worm.addVariable(new Object[] {"2.5"}, "d");
        // The outer array holds one single-element array per name, matched by position: "TRUE"
        // goes to b, "x" goes to s. The test expects "TRUE" to read as true.
        worm.addVariable(new Object[] {new Object[] {"TRUE"}, new Object[] {"x"}},
            new String[] {"b", "s"});
        worm.setVariable("n", "6");
        assertEquals("", worm.getStringVal("empty"));
        assertEquals(6, worm.getIntVal("n"));
        assertEquals(2.5, worm.getDoubleVal("d"), 0);
        assertTrue(worm.getBooleanVal("b"));
        assertEquals("x", worm.getStringVal("s"));
    }

    @Test
    public void controlsJob() throws Exception {
        BookWorm worm = new BookWorm(file.getPath());
        CheckBox check = new CheckBox();
        check.setChecked(true);
        RadioButton radio = new RadioButton();
        Edit edit = new Edit();
        edit.setLines(new String[] {"a", "b"});
        UpDown upDown = new UpDown();
        upDown.setValue(3);
        TrackBar trackBar = new TrackBar();
        FloatEditCtrl floatEdit = new FloatEditCtrl();
        floatEdit.setValue(1.5);
        worm.addControl(check, "check");
        // The third argument is expected to be pushed into the control at registration, which is
        // why radio ends up checked and the track bar reads 9.
        worm.addControl(radio, "radio", "true");
        worm.addControl(edit, "edit");
        worm.addControl(upDown, "updown");
        worm.addControl(trackBar, "trackbar", "9");
        worm.addControl(floatEdit, "float");
        assertTrue(worm.getBooleanVal("check"));
        assertTrue(radio.getChecked());
        assertTrue(worm.getBooleanVal("radio"));
        // The two lines {"a","b"} are expected to read back joined by \r\n.
        assertEquals("a\r\nb", worm.getStringVal("edit"));
        assertEquals(3, worm.getIntVal("updown"));
        assertEquals(9, trackBar.getValue());
        assertEquals(9, worm.getIntVal("trackbar"));
        assertEquals(1.5, worm.getDoubleVal("float"), 0);
        // a getter that the control class inherits
        assertArrayEquals(new String[] {"a", "b"},
            (String[]) new MethodId(FloatEditCtrl.class, "getLines", null).invokeGet(edit));
    }

    @Test
    public void saveJobWritesSectionsInRegistrationOrderFromLiveControls() throws Exception {
        BookWorm worm = new BookWorm(file.getPath());
        UpDown upDown = new UpDown();
        worm.createVariable("v", "1");
        worm.addControl(upDown, "z");
        worm.addControl(new CheckBox(), "a");
        worm.createVariable("u", "2");
        // The value is changed after registration and before save, so the expected "8" shows that
        // save reads the live control.
        upDown.setValue(8);
        worm.save();
        // Controls are written before variables, each in the order it was registered, even though
        // the variable and control calls were interleaved.
        assertEquals("[controls]\r\nz=\"8\";\r\na=\"false\";\r\n"
            + "[variables]\r\nv=\"1\";\r\nu=\"2\";\r\n", Files.readString(file.toPath()));
        // The parent folder "missing" does not exist, so the write fails. The test expects a
        // message on standard error rather than an exception.
        new BookWorm(new File(folder.getRoot(), "missing/settings.ini").getPath()).save();
        assertTrue(err.toString().contains("error: cannot write"));
    }

    @Test
    public void loadJobRestoresEveryKindIntoAFreshBookWorm() throws Exception {
        BookWorm saver = new BookWorm(file.getPath());
        CheckBox check = new CheckBox();
        RadioButton radio = new RadioButton();
        saver.addControl(check, "check");
        saver.addControl(radio, "radio");
        Edit edit = new Edit();
        saver.addControl(edit, "edit", "two words");
        saver.addControl(new UpDown(), "updown", "-4");
        saver.addControl(new TrackBar(), "trackbar", "12");
        saver.addControl(new FloatEditCtrl(), "float", "0.25");
        saver.createVariable("v");
        check.setChecked(true);
        radio.setChecked(true);
        // The edit text holds a line break, ';' and '=', and the variable holds '; ' and '=', so
        // the round trip checks that separators inside the quotes survive.
        edit.setLines(new String[] {"two words", "a;b=c"});
        saver.setVariable("v", "kept; a=b");
        saver.save();

        // A new BookWorm with fresh controls means every asserted value can only come from the
        // file.
        BookWorm worm = new BookWorm(file.getPath());
        check = new CheckBox();
        radio = new RadioButton();
        edit = new Edit();
        UpDown upDown = new UpDown();
        TrackBar trackBar = new TrackBar();
        FloatEditCtrl floatEdit = new FloatEditCtrl();
        worm.addControl(check, "check");
        worm.addControl(radio, "radio");
        worm.addControl(edit, "edit");
        worm.addControl(upDown, "updown");
        worm.addControl(trackBar, "trackbar");
        worm.addControl(floatEdit, "float");
        worm.createVariable("v");
        worm.load();
        assertTrue(check.getChecked());
        assertTrue(radio.getChecked());
        assertArrayEquals(new String[] {"two words", "a;b=c"}, edit.getLines());
        assertEquals(-4, upDown.getValue());
        assertEquals(12, trackBar.getValue());
        assertEquals(0.25, floatEdit.getValue(), 0);
        assertEquals("kept; a=b", worm.getStringVal("v"));
    }

    @Test
    public void checkGroupJobGivesFirstCheckedValueOrDefault() throws Exception {
        BookWorm worm = new BookWorm(file.getPath());
        // The default 7 is what the group reports while no member is checked.
        worm.addCheckGroup("g", 7);
        worm.addControl(new CheckBox(), "none");
        worm.addControlToGroup("g", "none", 1);
        assertEquals(7, worm.getSelectedValue("g"));
        CheckBox second = new CheckBox();
        second.setChecked(true);
        RadioButton third = new RadioButton();
        third.setChecked(true);
        worm.addControl(second, "second");
        worm.addControl(third, "third");
        worm.addControlToGroup("g", "second", 2);
        worm.addControlToGroup("g", "third", 3);
        // Both second and third are checked, and the first member added wins: 2, not 3.
        assertEquals(2, worm.getSelectedValue("g"));
    }

    @Test
    public void errorsJobThrowsBookWormException() throws Exception {
        BookWorm worm = new BookWorm(file.getPath());
        worm.addCheckGroup("g", 0);
        // Each call breaks one precondition: a null control, a null name, a null value array, a
        // null name array, 1 value against 2 names, a duplicate group, and an unknown group.
        assertThrows(BookWormException.class, () -> worm.addControl(null, "c"));
        assertThrows(BookWormException.class, () -> worm.addControl(new CheckBox(), null, "true"));
        assertThrows(BookWormException.class, () -> worm.addVariable(null, "v"));
        assertThrows(BookWormException.class,
            () -> worm.addVariable(new Object[1], (String[]) null));
        assertThrows(BookWormException.class, () -> worm.addVariable(new Object[1], new String[2]));
        assertThrows(BookWormException.class, () -> worm.addCheckGroup("g", 1));
        assertThrows(BookWormException.class, () -> worm.getSelectedValue("h"));
    }

    // rules the jobs rest on

    @Test
    public void emptyOrMissingFileLeavesEverythingAsRegistered() throws Exception {
        String missing = new File(folder.getRoot(), "missing").getPath();
        // Both an empty file and a missing file are expected to leave the registered defaults, 3
        // and "d", untouched.
        for (BookWorm worm : new BookWorm[] {wormOn(""), new BookWorm(missing)}) {
            UpDown upDown = new UpDown();
            worm.addControl(upDown, "n", "3");
            worm.createVariable("v", "d");
            worm.load();
            assertEquals(3, upDown.getValue());
            assertEquals("d", worm.getStringVal("v"));
        }
    }

    @Test
    public void loadSkipsUnknownVariablesAndPiecesWithoutEqualsAndMatchesSectionsLoosely()
    throws Exception {
        // The headers differ in case and padding but must still match. "junk" and "stray" lack '='
        // and are skipped, and "other" was never created, so it reads back null.
        BookWorm worm = wormOn("[ Controls ]\r\njunk;\r\nn=\"5\";\r\n"
            + "[VARIABLES\t]\r\nstray;\r\nother=\"x\";\r\nv=\"y\";\r\n");
        UpDown upDown = new UpDown();
        worm.addControl(upDown, "n");
        worm.createVariable("v");
        worm.load();
        assertEquals(5, upDown.getValue());
        assertEquals("y", worm.getStringVal("v"));
        assertNull(worm.getStringVal("other"));
    }

    @Test
    public void gettersPreferVariablesAndShowNullControlForUnknownNames() throws Exception {
        BookWorm worm = new BookWorm(file.getPath());
        worm.addControl(new UpDown(), "n", "1");
        // The same name is registered as both a control and a variable, and the getter is expected
        // to read the variable.
        worm.createVariable("n", "2");
        assertEquals(2, worm.getIntVal("n"));
        assertFalse(worm.getBooleanVal("x"));
        assertEquals(0, worm.getIntVal("x"));
        assertEquals(0.0, worm.getDoubleVal("x"), 0);
        assertNull(worm.getStringVal("x"));
        // Each of the four getters above reports one "Null Control" for the unknown name.
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
        // number of occurrences.
        assertEquals(4, err.toString().split("error: Null Control", -1).length - 1);
    }
}// public class BookWormTest
