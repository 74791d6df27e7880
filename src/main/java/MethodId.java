/*
 * Binds one reflected getter or setter of a control class and invokes it on a given control.
 * Setter arguments are converted from strings through ControlValue, and failures are reported in
 * an error dialog.
 */
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

  class MethodId {
    private Class[] argTypes;
    private Method method;
    private String methodName;
    private boolean isArrResult;

    private MethodId() {}
    public MethodId(Class callingObj,String theCommand,Class[] params) {
        try {
                methodName = new String(theCommand);
                // getMethod also finds public methods that the class inherits. On failure the dialog
                // is shown and method stays null.
                method=callingObj.getMethod(methodName,params);
                // Recorded so that type_record knows to join an array result into one string.
                isArrResult = method.getReturnType().isArray();
                argTypes = params;
        } catch (Exception e) {
            I_BAPersistentProperties.type_record.showErrorMessage("SplBook internal error\n cannot find declared method \n"
            +theCommand);
        }
    }
    public Object invokeSet(Object invokingObject,String[][] arguments) {
        try {
            Object[] paramsValues = new Object[arguments.length];
            // Row i of arguments becomes parameter i of type argTypes[i]; for example {{"true"}}
            // with boolean gives Boolean.TRUE for setChecked.
            for (int i=0;i<paramsValues.length;i++)
                paramsValues[i]=ControlValue.getParams(argTypes[i],arguments[i]);
            return method.invoke(invokingObject,paramsValues);
        } catch (Exception e) {
            I_BAPersistentProperties.type_record.showErrorMessage("SplBook internal error\n"
            +" cannot invoke set Function "+ methodName);
            return null;
        }//catch (Exception e)
    }// public Object invokeSet(Object,String[][])

    public Object invokeGet(Object callObject){
        try{
        // For getters argTypes is null, which invoke treats as no arguments. Exceptions other than
        // the two caught here propagate to the caller.
        return method.invoke(callObject,argTypes);}
        catch(IllegalAccessException iae){I_BAPersistentProperties.type_record.showErrorMessage("iae");}
        catch(InvocationTargetException ite){I_BAPersistentProperties.type_record.showErrorMessage("ite"+ ite.toString() );}
        return null;
    }// public Object invokeGet(Object callObject)

    public static Class[] parseArguments(String list){
        if(list == null) return null;
        StringTokenizer tok = new StringTokenizer(list,";");
        // Class names are separated by ';', so "java.lang.String;java.lang.Integer" gives two
        // classes. Any unknown name returns null for the whole list.
        Class[] retVal= new Class[tok.countTokens()];
        for (int i=0; i<retVal.length; i++){
            try{
                retVal[i] = Class.forName((String)tok.nextElement());
            }catch(ClassNotFoundException cnfe){
                I_BAPersistentProperties.type_record.
                    showErrorMessage("SplBook internal error -Argument class not found");
                return null;
            }
        }
        return (retVal);
    }//public static Class[] parseArguments(String list){
    public boolean isArrayResult() {
        return isArrResult;
    }
  }// class MethodId
