/*
 * Declares the typed getters that a persisted control item offers, and holds one shared
 * type_record, methods, that reads and writes the supported UI controls by reflection. type_record
 * pairs each supported control class with a row of p_methods holding its getter at column get and
 * its setter at column set. The controls table maps a control's exact class to its position in
 * defined_types, which picks the row, so both arrays must list the classes in the same order.
 * Loaded classes are cached in LoadedClasses so each name is resolved only once.
 */
import com.ms.wfc.ui.MessageBox;

import java.util.Hashtable;

public interface  I_BAPersistentProperties {
    /**
     * Created when the interface is first initialized. Every implementation shares this single
     * instance, and its constructor fills the static controls table.
     */
    type_record methods = new type_record();

    public boolean getBooleanVal();

    public byte getByteVal();

    public float getFloatVal();

    public int getIntVal();

    public double getDoubleVal();

    public String getStringVal();
    final static class type_record {
        /**
         * The order here must match p_methods: 0 check box, 1 radio button, 2 edit, 3 up-down, 4
         * track bar, 5 FloatEditCtrl.
         */
        private final static Class[] defined_types =
            {
            (LoadedClasses.checkBoxClass != null)
            ? LoadedClasses.checkBoxClass
            : (LoadedClasses.checkBoxClass = loadClass("com.ms.wfc.ui.CheckBox")),
            (LoadedClasses.radioButtonClass != null)
            ? LoadedClasses.radioButtonClass
            : (LoadedClasses.radioButtonClass= loadClass("com.ms.wfc.ui.RadioButton")),
            (LoadedClasses.editClass != null)
            ? LoadedClasses.editClass
            : (LoadedClasses.editClass= loadClass("com.ms.wfc.ui.Edit")),
            (LoadedClasses.upDownClass != null)
            ? LoadedClasses.upDownClass
            : (LoadedClasses.upDownClass= loadClass("com.ms.wfc.ui.UpDown")),
            (LoadedClasses.trackBarClass != null)
            ? LoadedClasses.trackBarClass
            : (LoadedClasses.trackBarClass= loadClass("com.ms.wfc.ui.TrackBar")),
            (LoadedClasses.floatEditCtrlClass != null)
            ? LoadedClasses.floatEditCtrlClass
            : (LoadedClasses.floatEditCtrlClass= loadClass("FloatEditCtrl"))
            };
        /**
         * Keeps each class once loaded, so the initializers below reuse it instead of loading it
         * again.
         */
        final private static class LoadedClasses {
            private static Class checkBoxClass;
            private static Class radioButtonClass;
            private static Class editClass;
            private static Class upDownClass;
            private static Class trackBarClass;
            private static Class floatEditCtrlClass;
        }// final private class LoadedClasses

        /**
         * Column indexes into each p_methods row.
         */
        final public static int get = 0;
        final public static int set = 1;
        /**
         * Null until the first type_record constructor fills it.
         */
        public static Hashtable controls =null;

        /**
         * Getters take no arguments (a null parameter list). Each setter takes one argument of the
         * type its getter returns, so setLines takes a String[].
         */
        final public static MethodId[][] p_methods =
            {
            // 0 checkBox methods id:
            {new MethodId((LoadedClasses.checkBoxClass != null)
                    ? LoadedClasses.checkBoxClass
                    : (LoadedClasses.checkBoxClass= loadClass("com.ms.wfc.ui.CheckBox")),
                          "getChecked",
                                null),
        new MethodId((LoadedClasses.checkBoxClass != null)
                    ? LoadedClasses.checkBoxClass
                    : (LoadedClasses.checkBoxClass= loadClass("com.ms.wfc.ui.CheckBox")),
                          "setChecked",
                          ControlValue.getArgArrClasses(boolean.class))},

            // 1 radio button methods id:
        {new MethodId((LoadedClasses.radioButtonClass != null)
                    ? LoadedClasses.radioButtonClass
                    : (LoadedClasses.radioButtonClass= loadClass("com.ms.wfc.ui.RadioButton")),
                          "getChecked",
                                null),
        new MethodId((LoadedClasses.radioButtonClass != null)
                    ? LoadedClasses.radioButtonClass
                    : (LoadedClasses.radioButtonClass= loadClass("com.ms.wfc.ui.RadioButton")),
                          "setChecked",
                          ControlValue.getArgArrClasses(boolean.class))},

            // 2 edit box (multiLine) methods id:
        {new MethodId((LoadedClasses.editClass != null)
                    ? LoadedClasses.editClass
                    : (LoadedClasses.editClass= loadClass("com.ms.wfc.ui.Edit")),
                          "getLines",
                                null),
        new MethodId((LoadedClasses.editClass != null)
                    ? LoadedClasses.editClass
                    : (LoadedClasses.editClass= loadClass("com.ms.wfc.ui.Edit")),
                          "setLines",
                              ControlValue.getArgArrClasses((new String[1]).getClass()))},

            // 3 updown integer methods id:
        {new MethodId((LoadedClasses.upDownClass != null)
                    ? LoadedClasses.upDownClass
                    : (LoadedClasses.upDownClass= loadClass("com.ms.wfc.ui.UpDown")),
                          "getValue",
                                null),
        new MethodId((LoadedClasses.upDownClass != null)
                    ? LoadedClasses.upDownClass
                    : (LoadedClasses.upDownClass= loadClass("com.ms.wfc.ui.UpDown")),
                          "setValue",
                          ControlValue.getArgArrClasses(int.class))},

            //4 trackBar methods id:
        {new MethodId((LoadedClasses.trackBarClass != null)
                    ? LoadedClasses.trackBarClass
                    : (LoadedClasses.trackBarClass= loadClass("com.ms.wfc.ui.TrackBar")),
                          "getValue",
                                null),
        new MethodId((LoadedClasses.trackBarClass != null)
                    ? LoadedClasses.trackBarClass
                    : (LoadedClasses.trackBarClass= loadClass("com.ms.wfc.ui.TrackBar")),
                          "setValue",
                          ControlValue.getArgArrClasses(int.class))},
            //5 FloatEditCtrl methods id:
        {new MethodId((LoadedClasses.floatEditCtrlClass != null)
                    ? LoadedClasses.floatEditCtrlClass
                    : (LoadedClasses.floatEditCtrlClass= loadClass("FloatEditCtrl")),
                          "getValue",
                                null),
        new MethodId((LoadedClasses.floatEditCtrlClass != null)
                    ? LoadedClasses.floatEditCtrlClass
                    : (LoadedClasses.floatEditCtrlClass= loadClass("FloatEditCtrl")),
                          "setValue",
                          ControlValue.getArgArrClasses(double.class))}
            };

        public String invokeGetMethod(Object object){
            // The control's exact runtime class chooses the row. For an Edit, getLines returns a
            // String[] whose lines are joined with line breaks, so the lines "a" and "b" are saved
            // as "a\r\nb".
            int index= getControlIndex(object);
            Object resultGet;
            resultGet = p_methods[index][get].invokeGet(object);

            // A null result, including the one invokeGet returns after a caught failure, gives
            // null.
            if(resultGet == null)return null;
            if(!p_methods[index][get].isArrayResult())
                    return resultGet.toString();
            else
                    return ControlValue.getStringRep((Object[])resultGet);
        }

        public type_record(){
            initControlsTable();
        }


        public final static void showErrorMessage(String msg){
                    MessageBox.show(msg,
                                     "Error",
                                     16);
        }//public final static void showErrorMessage
        public void invokeSetMethod(Object object, String[][] arg){
            // arg holds one String[] per setter parameter; every row here has a single parameter.
            p_methods[getControlIndex(object)][set].invokeSet(object,arg);
        }
        private int getControlIndex(Object object) {
            Class objClass = object.getClass();
            // Only the exact classes listed are found. A subclass or an unsupported control has no
            // entry, so get returns null and intValue throws NullPointerException.
            return ((Integer)controls.get(objClass)).intValue();

        }// private int getControlIndex(Object object)

        private static Class loadClass(String className){
            try{
            return Class.forName(className);}
            catch (ClassNotFoundException e){
                 // Turns a missing class into an Error, so initializing type_record fails and the
                 // class cannot be used.
                 throw new NoClassDefFoundError(e.getMessage());
            }
        }//private static Class loadClass(String className)

        private final void initControlsTable() {
            // Runs once; later instances reuse the same static table.
            if (controls != null) return;
            controls = new Hashtable(p_methods.length, 0.2f);
            for (int i=0; i< p_methods.length; i++) {
                // Value i is the p_methods row for defined_types[i], for example an Edit maps to
                // row 2.
                controls.put(defined_types[i], new Integer(i));
            }
        }// initControlsTable() {
    }// final class type_record {
}// public interface  I_BAPersistentProperties{
