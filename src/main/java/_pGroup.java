/*
 * Holds a named set of check items, each paired with an int, kept at matching positions in two
 * parallel Vectors. It reports the value of the first item whose cached state reads true, or the
 * group's default when none does.
 */
import java.util.Vector;

class  _pGroup {
        public String name;
        private Vector group = null;
        private Vector groupValues;
        public int defValue;

        public void addCheckItem(_pItem control_item, int value){
                group.addElement(control_item);
                groupValues.addElement(new Integer(value));
        }
        private _pGroup(){}
        public _pGroup(String groupName,int defValue) {
                group = new Vector();
                groupValues = new Vector();
                name = new String(groupName);
                this.defValue = defValue;
        }// public _pGroup(String groupName,int defValue)
        public boolean Is(String testName){
              // Exact, case-sensitive comparison.
              if (name.compareTo(testName)!=0)
                return false;
                return true;
        }//public boolean Is(String testName)

        public int getSelectedValue() {
            for (int i=0;i<group.size();i++){
                // Reads the cached text each item got at its last adjustState, not the live
                // control, so a choice made since construction or the last load or save is not
                // seen.
                if (((_pItem)group.elementAt(i)).getBooleanVal())
                    return ((Integer)groupValues.elementAt(i)).intValue();
            }
            return defValue;

        }
}// class  _pGroup
