/*
 * Static reflection helpers that turn strings read from a settings file into argument objects for
 * control setters, and turn getter results back into strings. getParams is the entry point: for an
 * array type it converts each string into one element, otherwise it converts only the first
 * string. Primitives are converted through their wrapper classes, and other classes through a
 * public constructor that takes one String.
 */
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

class ControlValue {

    public static String getClassName(Object pointToClass) {
        try {
            return pointToClass.getClass().getName();
        } catch (Exception e) {
            // Reached when pointToClass is null: shows an error dialog and returns null.
            I_BAPersistentProperties.type_record.showErrorMessage("SplBook internal error");
            return null;
        }
    }//public static String getClassName(Object pointToClass)

    public static Class[] getArgClasses(Object callingObj) {
        return getArgArrClasses(callingObj.getClass());
    }//public static Class[] getArgClasses(Object callingObj)

    private ControlValue() {
    }

    public static Class[] getArgArrClasses(Class aClass) {
        // Wraps one class as the parameter-type list for looking up a one-argument method, for
        // example boolean.class for setChecked.
        Class[] retVal = new Class[1];
        retVal[0] = aClass;
        return retVal;
    }//public static Class[] getArgArrClasses(Class aClass)

    private static Object getParam(Class theClass, String paramValue) {
        if (theClass.isPrimitive())
            return getPrimitive(theClass, paramValue);
        //Search Constructors for string params
        Constructor[] constructs = theClass.getConstructors();
        int i = 0;
        // Picks the first public constructor whose only parameter is a String, such as
        // Double(String) for Double.
        for (; i < constructs.length; i++)
            if (canCreateFromString(constructs[i].getParameterTypes()))
                break;
        try {
            Object[] params = { paramValue};
            // Both the case where no such constructor was found and a failing constructor end here
            // with null.
            return constructs[i].newInstance(params);
        } catch (Exception e) {
            return null;
        }
    }//private static Object getParam(Class theClass, String paramValue)

    public static String getStringRep(Object[] params) {
        StringBuffer sb = new StringBuffer();
        // Puts a line break between elements, so the edit lines "a" and "b" give "a\r\nb".
        for (int i = 0; i < params.length; i++)
            sb.append((i > 0 ? "\r\n" : "") + params[i].toString());
        return sb.toString();
    }// public static String getStringRep(Object[] params)

    private static boolean canCreateFromString(Class[] paramsTypes) {
        if (paramsTypes == null) return false;
        if (paramsTypes.length != 1) return false;
        // Only a one-parameter list whose type is String qualifies.
        if (paramsTypes[0].getName().equalsIgnoreCase("java.lang.String"))
            return true;
        else
            return false;
    }// private static boolean canCreateFromString(Class[] paramsTypes)

    public static Object getParams(Class aClass, String[] paramsString) {
        if (!aClass.isArray ())
            return getParam(aClass,paramsString[0]);
        Class compClass=aClass.getComponentType();
        // For String[] and {"a","b"} this builds a String[2] holding "a" and "b".
        Object[] retVal = (Object[])Array.newInstance(compClass, paramsString.length);
        for (int i=0;i<paramsString.length;i++) {
            retVal[i] = getParam(compClass,paramsString[i]);
        }//for(int i=0;i<paramsString.length;i++)
        return retVal;
    }// public static Object getParams(Class aClass, String[] paramsString)

    private static Object getPrimitive(Class theClass, String paramValue) {
        // Matches primitive type names; char has no case and returns null. Boolean accepts any
        // text and gives true only for "true" in any case, while the numeric wrappers throw
        // NumberFormatException on bad text such as "x".
        if (theClass.getName().equalsIgnoreCase("boolean")) {
            return new Boolean(paramValue);
        } else
        if (theClass.getName().equalsIgnoreCase("int")) {
            return new Integer(paramValue);
        } else
        if (theClass.getName().equalsIgnoreCase("float")) {
            return new Float(paramValue);
        } else
        if (theClass.getName().equalsIgnoreCase("double")) {
            return new Double(paramValue);
        } else
        if (theClass.getName().equalsIgnoreCase("byte")) {
            return new Byte(paramValue);
        } else
        if (theClass.getName().equalsIgnoreCase("long")) {
            return new Long(paramValue);
        } else
        if (theClass.getName().equalsIgnoreCase("short")) {
            return new Short(paramValue);
        } else return null;
    }//private static Object getPrimitive(Class theClass, String paramValue)
}//class ControlValue
