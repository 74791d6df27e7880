/**
 * Wraps one UI control together with its name and a cached text form of its state. The typed
 * getters parse that cached text, while setState writes into the control and adjustState reads
 * from it, both through the shared methods record. The cache changes only in the constructors and
 * in adjustState, so setState alone leaves the getters reporting the old text.
 */
class _pItem implements I_BAPersistentProperties{
        private Object _control = null;
        private String _name = null;
        private String _value = null;
//
// interface implementation
//
    public void setState(String[][] value ){
        methods.invokeSetMethod(_control,value);
    }

    public boolean getBooleanVal(){
        // True only for "true" in any case; null or any other text gives false.
        return (new Boolean(_value)).booleanValue();
    }// public boolean getBooleanVal()
    public byte getByteVal(){
        // Throws NumberFormatException when the cached text is not a valid byte, for example
        // "300".
        return (new Byte (_value)).byteValue();
    }// public byte getByteVal()
    public float getFloatVal(){
        return (new Float (_value)).floatValue();
    }//public float getFloatVal
    private _pItem (){}
    public _pItem(Object data, String controlState, String controlName)  {
        String[][] state = new String[1][1];

        state[0][0] = controlState;
        _control = data;
        _value = new String(controlState);
        _name= new String(controlName);
        // Pushes controlState into the control at once; the cache already equals it, so no read
        // back is needed.
        setState(state);
    }//public _pItem(Object data, String controlState, String controlName)

    public _pItem(Object data, String controlName)    {
        _control = data;
        _name= new String(controlName);
        adjustState();
    }//public _pItem(Object data, String controlName)

    public void adjustState(){
        // A failed reflective get stores null here, and the numeric getters and getStringVal then
        // throw.
        _value = methods.invokeGetMethod(_control);
    } //public void adjustState()

    public int getIntVal(){
        // Throws NumberFormatException when the cached text is not a whole number, for example
        // "true".
        return (new Integer(_value)).intValue();
    }// public int getIntVal()

    public double getDoubleVal(){
        // Throws NumberFormatException when the cached text does not parse as a double.
        return (new Double(_value)).doubleValue();
    }// public double getDoubleVal()

    public String getStringVal(){
        return new String(_value);
    }//public String getStringVal()
}// class _pItem
