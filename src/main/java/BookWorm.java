/*
 * Keeps the state of registered UI controls and of named string variables, and saves it to or
 * restores it from one text file with two bracketed sections, controls and variables. Callers
 * first register controls, variables and check groups. load then reads the whole file into data,
 * fills the existing variables from the variables section, and pushes each controls entry into the
 * matching control through its _pItem. save first refreshes each control's cached text from the
 * live control, then rebuilds data as name="value"; lines and rewrites the file. The typed getters
 * look a name up among the variables first and only then among the controls.
 */
import com.ms.wfc.ui.Control;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BookWorm {
public static final String  type_checked = "true";
public static final String  type_unchecked = "false";
public static final String  type_null = "0";
public static final String  type_emptystring = "";
/**
 * Path of the settings file, which getFileData reads and writes whole.
 */
private String ini_file_name=null;
/**
 * Whole file text shared between the file step and the parsers: getFileData fills it on read, and
 * createSaveData builds it before a write.
 */
private String data=null;
/**
 * Maps each control name to its _pItem. control_names keeps the order in which save writes the
 * names, which a Hashtable does not.
 */
private Hashtable control_store = null;
/**
 * Maps each variable name to an Object[] whose element 0 holds the value as a String.
 */
private Hashtable variable_store = null;
private Vector control_names = null;
private Vector variable_names = null;
/**
 * Created by the first addCheckGroup call. Until then getGroup, and so addControlToGroup and
 * getSelectedValue, throw BookWormException "No such group".
 */
private Vector checkGroups = null;

    // adds several variables at once, names and values by position
    public void addVariable(Object[] variable_data, String[] variable_name )
    throws BookWormException {
        int i;
        if ( (variable_data == null) || (variable_name == null) ) {
            throw (new BookWormException("cannot add null variables or variables with 'null' names"));
        }
        if (variable_data.length != variable_name.length){
             throw (new BookWormException("variables array and names array haven't equal size"));
        }
        // Each pair is stored as given, so every element of variable_data must itself be an
        // Object[] with a String at index 0, because the getters cast it that way. A name added
        // twice keeps the newer value but is listed twice, so save writes it twice.
        for (i = 0 ;i < variable_data.length; i++) {
            variable_store.put(variable_name[i], variable_data[i]);
            variable_names.addElement(variable_name[i]);
        }
        variable_names.trimToSize();
    }// public void addVariable(Object[] variable_data, String[] variable_name )

    //create with default value
    public void createVariable(String name, String defaultValue) {
       // Wraps the value in a one-element array, the shape that getVariable and setVariable
       // expect.
       Object[] data = {new String(defaultValue)};

        // store the description
        variable_store.put(name, data);
        variable_names.addElement(name);
        variable_names.trimToSize();
    }

    // removes line breaks, spaces, tabs and NUL characters
    private static String Filter(String saved_data){
        StringBuffer buffer = new StringBuffer();
        int i;
        char test;
        if (saved_data == null)
            return null;
        // Copies every character except newline, carriage return, tab, space and NUL, so "
        // controls\t" becomes "controls".
        for (i = 0 ,test = 0 ; i < saved_data.length() ; i++,test=0){
            test = saved_data.charAt(i);
            if(!((test == '\n') || (test =='\0')
              || (test == ' ') || (test == '\t') || (test == '\r'))
            )
                buffer.append(test);
        }
        return buffer.toString();
    }// private static string Filter(String saved_data)

    // reads section variables
    private void loadVariables() {
        String variable_section = null;

            variable_section = getIniSection("variables");
        if (variable_section == null)
                return;
        // Entries are separated by ';' and a name is split from its value by '='. For example,
        // speed="5"; gives the name speed and the value 5. The format relies on ';' and '='
        // appearing only as separators.
        StringTokenizer parse_variables = new StringTokenizer(variable_section,";",false);

        while (parse_variables.hasMoreTokens()){
            StringTokenizer parse_single_var = new StringTokenizer(parse_variables.nextToken(),"=");
            // Skips a piece that lacks either a name or a value, such as stray text with no '='.
            if (parse_single_var.countTokens()<2)
                continue;
            String var_name = null;
            String var_value = null;

            var_name = Filter(parse_single_var.nextToken());
            var_value = readValue(parse_single_var.nextToken());
            if ((var_value==null) || (var_name==null))
                continue;
            // setVariable ignores names that were not created beforehand, so only variables
            // registered before load receive values from the file.
            setVariable(var_name,var_value);
        }
    }// private void loadVariables()

    // gets the string data under the tag section_name
    private String getIniSection (String section_name) {
        // Splits the whole text at '[' so that each token starts with a section name; the text
        // after its ']' up to the next '[' is the body. For [controls]a="1";[variables]b="2";
        // asking for variables returns b="2";. Names are compared after Filter and without regard
        // to case, and a missing section or an empty body gives null.
        StringTokenizer ini_data = new StringTokenizer(data,"[");

        while (ini_data.countTokens() > 0) {
            StringTokenizer token = new StringTokenizer(ini_data.nextToken(),"]");
            String test_name=null;
        test_name = Filter(token.nextToken());
            if (test_name.equalsIgnoreCase(section_name)) {
                if ( token.hasMoreTokens() )
                    return token.nextToken();
                else
                    return null;
            }
        }// while
        return null;
    }// private String getIniSection (String section_name)


    // Utility private functions
    private _pItem getControl(Object name) throws BookWormException{
        // Throws instead of returning null, so callers can rely on a non-null result. The name
        // must first be registered through addControl.
        _pItem control = null;
        if (control_names.contains(name))
            control = (_pItem)control_store.get(name);
        if (control == null) {
            throw (new BookWormException("Null Control"));
        }
        return control;
    }// private _pItem getControl(Object name)



    public boolean getBooleanVal(String control_name){
        boolean retVal= false;
        _pItem control = null;
        // A variable wins over a control with the same name. Variable text gives true only for
        // "true" in any case; any other text gives false.
        if (variable_names.contains(control_name)){
            retVal = new Boolean(((String)((getVariable(control_name))[0]))).booleanValue();
        }
        else{
            try{
            control = getControl(control_name);
            // The item answers from the text cached at its last adjustState, not from the live
            // control. A name that is neither a variable nor a control shows an error dialog and
            // returns false.
            retVal = control.getBooleanVal();
            }
            catch (BookWormException wormE){
                wormE.displayError();
            }

        }
        return retVal;

    }// public boolean getBooleanVal(String control_name)


    // Constructor
    private BookWorm(){}// hide the default constructor
    /**
     * The name is only stored here; the file is not touched until load or save.
     */
    public  BookWorm(String file_name){
        ini_file_name = new String(file_name);
        // With load factor 0.1, each table rehashes once its count passes a tenth of its capacity.
        control_store = new Hashtable(3,0.1f);
        variable_store = new Hashtable(3,0.1f);
        control_names = new Vector();
        variable_names = new Vector();
    }// constructor

    // not implemented, always returns null
    private String filterCommas(String toFilter) {
    return null;
    }// end filterCommas




    private void createSaveData() {
        // Builds [controls]\r\nname="value";\r\n... followed by [variables]\r\n..., the layout
        // that getIniSection and the load parsers read back. To round-trip, names must not contain
        // '[', ']', '=' or ';'; makeStringValue writes those in values as %XX.
        StringBuffer saved_data = new StringBuffer("[controls]\r\n");
        int i;
        try{
        for(i = 0; i < control_names.size(); i++) {
            // adjustState first copies the live control's state into the item's cached text, so
            // the saved value is current.
            getControl(control_names.elementAt(i)).adjustState();
            saved_data.append((String) control_names.elementAt(i));
            saved_data.append("=");
            saved_data.append(makeStringValue(getControl(control_names.elementAt(i)).getStringVal()));
            saved_data.append(";\r\n");
        }// end of for(i = 0; i < control_names.size(); i++)
        }catch (BookWormException wormE) {
            wormE.displayError();
        }
        saved_data.append("[variables]\r\n");
        for (i=0; i<variable_names.size(); i++){
            saved_data.append((String) variable_names.elementAt(i));
            saved_data.append("=");
            // getStringVal looks among the variables first, so this reads the stored variable
            // text.
            saved_data.append(makeStringValue((getStringVal((String)variable_names.elementAt(i)))));
            saved_data.append(";\r\n");
        }// for (i=0; i<variable_names.size(); i++)
        data = saved_data.toString();
    }// private void createSaveData()
    public int getSelectedValue(String groupName)
    throws BookWormException{
        // Throws BookWormException when no group with that name was added.
        return getGroup(groupName).getSelectedValue();
    }
    private String makeStringValue(String rawData) {
        // Wraps the text in double quotes, so 5 becomes "5", which readValue strips again on load;
        // a null becomes "null". '%' and the characters that the layout and the line reader use,
        // ';', '=', '[', ']' and line breaks, are written as %25, %3B, %3D, %5B, %5D, %0D and %0A.
        return ("\"" + rawData + "\"").replace("%", "%25").replace(";", "%3B")
            .replace("=", "%3D").replace("[", "%5B").replace("]", "%5D")
            .replace("\r", "%0D").replace("\n", "%0A");
    }

    // returns the text between the first and the last double quote
    private  String readValue(String toParse){
        // Takes the text between the first and the last quote, so x"on"y gives on and any inner
        // quotes stay, and turns makeStringValue's %XX forms back, %25 last. Text with fewer than
        // two quotes makes substring throw StringIndexOutOfBoundsException.
        return  toParse.substring( toParse.indexOf('\"') + 1, toParse.lastIndexOf('\"') )
            .replace("%0A", "\n").replace("%0D", "\r").replace("%5D", "]").replace("%5B", "[")
            .replace("%3D", "=").replace("%3B", ";").replace("%25", "%");
    }// private string readValue(

    public void load() {
        // Stops when the file is empty or cannot be read. Variables are parsed before controls,
        // and each step fills only items registered beforehand.
        if (!getFileData(true))
            return;
        loadVariables();
        loadControls();
    }//load()

    /**
     * Returns the stored array itself, so writing its element 0 changes the stored value. An
     * unknown name gives null.
     */
    private Object[] getVariable(String varName){
        if (variable_names.contains(varName))
        return (Object[]) variable_store.get(varName);
        return null;
    }
    public void setVariable(String varName,String value){
        // An unknown name is silently ignored; call createVariable or addVariable first.
        if (variable_names.contains(varName)){
            Object[] variable = getVariable(varName);
            variable[0] = value;
        }
    }
    public void save() {
        // The order matters: createSaveData fills data, and the write step then copies data to the
        // file. A failed write shows an error dialog.
        createSaveData();
        if (!getFileData(false))
            (new BookWormException("cannot write " + ini_file_name)).displayError();
    }//public void save()

    public void addControl(Control control_data, String control_name, String data_set)
    throws BookWormException{
        if ((control_data == null) || (control_name == null)) {
            throw (new BookWormException("cannot add 'null' control or control with 'null' name"));
        }
        // store the description
        control_store.put(control_name, new _pItem (control_data, data_set, control_name));
        control_names.addElement(control_name);
        control_names.trimToSize();
    }//public void addControl(Control control_data, String

    public void addControl(Control control_data, String control_name)
    throws BookWormException{
        if ((control_data == null) || (control_name == null)) {
            throw (new BookWormException("cannot add 'null' control or control with 'null' name"));
        }
        // store the description
        control_store.put(control_name, new _pItem (control_data, control_name));
        control_names.addElement(control_name);
        control_names.trimToSize();
    }//public void addControl(Control control_data, String


    private boolean getFileData(boolean read) {// true reading, false writing
        long file_size = 0;
        RandomAccessFile file_access = null;
        StringBuffer re_data = new StringBuffer();
        File ini_file=null;
        try{
            if (read==true){
                // Mode "r" also reads a read-only file. A missing or empty file returns false, so
                // load leaves every item as registered.
                file_access = new RandomAccessFile (ini_file_name, "r");
                if ((file_size = file_access.length()) == 0){
                    return false;
                }
                while ((file_access.getFilePointer()) < file_size) {
                    // readLine drops line ends, so the lines are joined without separators. The
                    // parsers rely on '[', ']', ';', '=' and Filter, not on line breaks.
                    re_data.append(file_access.readLine());
                }// while
                data=re_data.toString();
            }
            else{
                ini_file=new File(ini_file_name);
                // The old file is deleted first because writing through RandomAccessFile does not
                // truncate; a shorter save would otherwise leave old bytes after the new text.
                if (ini_file.length()!=0)
                    ini_file.delete();
                file_access=new RandomAccessFile (ini_file_name,"rw");
                // writeBytes keeps only the low byte of each char.
                file_access.writeBytes(data);
            }// else

            file_access.close();
            return true;
        }
        catch(Exception fileE){
            return false;
        }//catch(Exception fileE)
        finally{
            // Also releases the file after an empty file or a failed read or write.
            try{ if (file_access != null) file_access.close(); }catch(Exception closeE){}
        }
    }// getFileData


    public void addControlToGroup(String groupName, String controlName, int controlValue)
    throws BookWormException{
        // A missing group escapes as BookWormException, while a missing control only shows an
        // error dialog.
        _pGroup group = getGroup(groupName);
        try {
            group.addCheckItem(getControl(controlName),controlValue);
        }catch(BookWormException wormE) {
            wormE.displayError();
        }
    }
    public void addCheckGroup(String groupName,int groupDefValue)
    throws BookWormException{
            if (checkGroups != null){
            // trimToSize makes the capacity equal the size, so looping up to the capacity visits
            // each existing group once. A name already present throws.
            checkGroups.trimToSize();
            for (int i=0;i<checkGroups.capacity();i++){
            if (((_pGroup)checkGroups.elementAt(i)).Is(groupName)){
                throw (new BookWormException("Duplicated check groups"));}
            }
            }else checkGroups = new Vector();
        checkGroups.addElement(new _pGroup(groupName,groupDefValue));

    }// public void addCheckGroup(String groupName,int groupDefValue)
    private _pGroup getGroup(String groupName)
    throws  BookWormException{
    // Names must match exactly, including case, through _pGroup.Is.
    for (int i=0;(checkGroups != null) && (i<checkGroups.size());i++){
        if (((_pGroup)checkGroups.elementAt(i)).Is(groupName))
            return (_pGroup)checkGroups.elementAt(i);}
                        throw(new BookWormException("No such group"));
    }// private _pGroup getGroup(String groupName)
    private void loadControls() {
        String control_section = null;
            control_section = getIniSection("controls");
        if (control_section == null)
                return;
        StringTokenizer parse_controls = new StringTokenizer(control_section,";",false);
        // One row, the shape setState and MethodId.invokeSet expect: one setter argument built
        // from the strings in that row, an edit's saved lines split back into one string each.
        String control_state[][] = new String[1][1];
        _pItem control;
        while (parse_controls.hasMoreTokens()){
            try{
            control=null;
            StringTokenizer parse_single_con = new StringTokenizer(parse_controls.nextToken(),"=");
            if (parse_single_con.countTokens()<2)
                continue;
            String control_name = Filter(parse_single_con.nextToken());
            control_state[0][0] = parse_single_con.nextToken();

                    if ((control_state==null) || (control_name==null))
                    continue;
                    // An unregistered name throws; the catch inside the loop shows the error and
                    // goes on with the remaining entries.
                    control = getControl(control_name);
                    if (control == null)
                    continue;
            control_state[0] = readValue(control_state[0][0]).split("\r\n", -1);
                    // setState converts the unquoted text to the setter's parameter type, for
                    // example "true" to a boolean for a check box. adjustState then refreshes the
                    // item's cached text, which the getters and the groups read.
                    control.setState(control_state);
                    control.adjustState();
            }catch(BookWormException wormE){
                wormE.displayError();}
        }// while
    }// private void loadControls()
    public double getDoubleVal(String control_name){
        double retVal=0;
        _pItem control = null;
        if (variable_names.contains(control_name)){
            // Variable text that is not a number throws NumberFormatException, which is not caught
            // here.
            retVal = new Double(((String)((getVariable(control_name))[0]))).doubleValue();
        }
        else{
            try{
            control = getControl(control_name);
            retVal = control.getDoubleVal();
            }catch (BookWormException wormE){
                wormE.displayError();
            }
        }
        return retVal;
    }// public double getDoubleVal(String)

    public int getIntVal(String control_name){
        int retVal=0;
        _pItem control = null;
        if (variable_names.contains(control_name)){
            // Integer parsing rejects text such as "5.0" or "" by throwing NumberFormatException
            // to the caller.
            retVal = new Integer(((String)((getVariable(control_name))[0]))).intValue();
        }
        else{
            try{
                control = getControl(control_name);
                retVal = control.getIntVal();
            }catch(BookWormException wormE){
                wormE.displayError();
            }
        }
        return retVal;
    }// public int getIntVal(String control_name)

    public String getStringVal(String control_name){
        String retVal=null;
        _pItem control = null;
        if (variable_names.contains(control_name)){
            // Variable text is returned as stored. A missing control shows a dialog and returns
            // null.
            retVal = ((String)((getVariable(control_name))[0])).toString();
        }
        else{
            try{
                control = getControl(control_name);
                retVal = control.getStringVal();
            }catch(BookWormException wormE){
            wormE.displayError();
            }
    }
        return retVal;
    }// public String getStringVal(String control_name)







    public void createVariable(String name) {
        // Same as the two-argument createVariable with an empty default. Calling it again for an
        // existing name replaces the value and lists the name twice.
        Object[] data = {""};

        // store the description
        variable_store.put(name, data);
        variable_names.addElement(name);
        variable_names.trimToSize();
    }

    public void addVariable(Object[] variable_data, String variable_name ) throws BookWormException {

        if ((variable_data == null) || (variable_name == null)) {
            throw (new BookWormException("cannot add 'null' variable or with 'null' name"));
        }
        // The array is stored, not copied, so later changes made by the caller appear in saved
        // values. Element 0 must be a String for the getters.
        variable_store.put(variable_name, variable_data);
        variable_names.addElement(variable_name);
        variable_names.trimToSize();

    }// public void addVariable(Object[] variable_data, String variable_name )


}// class BookWorm
