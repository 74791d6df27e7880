/*
 * Restores one control of each kind and two variables from the settings file named on the command
 * line, prints them, changes each one and saves them back, as a program does at start and at exit.
 * Run: java -cp target/classes example/BookWormExample.java FILE
 */
import com.ms.wfc.ui.CheckBox;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.RadioButton;
import com.ms.wfc.ui.TrackBar;
import com.ms.wfc.ui.UpDown;

public class BookWormExample {
    public static void main(String[] args) throws BookWormException {
        CheckBox check = new CheckBox();
        RadioButton radio = new RadioButton();
        Edit edit = new Edit();
        UpDown upDown = new UpDown();
        TrackBar trackBar = new TrackBar();
        FloatEditCtrl floatEdit = new FloatEditCtrl();
        Object[] count = {"0"};

        BookWorm worm = new BookWorm(args[0]);
        worm.addControl(check, "check");
        worm.addControl(radio, "radio");
        worm.addControl(edit, "edit", "note");
        worm.addControl(upDown, "updown");
        worm.addControl(trackBar, "trackbar");
        worm.addControl(floatEdit, "float");
        worm.createVariable("user", "guest");
        worm.addVariable(count, "count");
        worm.addCheckGroup("choice", 0);
        worm.addControlToGroup("choice", "check", 1);
        worm.addControlToGroup("choice", "radio", 2);

        // at start
        worm.load();
        print("loaded", worm);

        // at exit
        check.setChecked(!worm.getBooleanVal("check"));
        radio.setChecked(!worm.getBooleanVal("radio"));
        edit.setLines(new String[] {worm.getStringVal("edit") + "+"});
        upDown.setValue(worm.getIntVal("updown") + 1);
        trackBar.setValue(worm.getIntVal("trackbar") + 2);
        floatEdit.setValue(worm.getDoubleVal("float") + 0.5);
        worm.setVariable("user", worm.getStringVal("user") + "!");
        worm.setVariable("count", String.valueOf(worm.getIntVal("count") + 1));
        worm.save();
        print("saved", worm);
    }

    private static void print(String what, BookWorm worm) throws BookWormException {
        System.out.println(what + ": check=" + worm.getBooleanVal("check")
            + " radio=" + worm.getBooleanVal("radio")
            + " edit=" + worm.getStringVal("edit")
            + " updown=" + worm.getIntVal("updown")
            + " trackbar=" + worm.getIntVal("trackbar")
            + " float=" + worm.getDoubleVal("float")
            + " user=" + worm.getStringVal("user")
            + " count=" + worm.getIntVal("count")
            + " choice=" + worm.getSelectedValue("choice"));
    }
}// public class BookWormExample
