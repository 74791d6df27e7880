/*
 * Edit control that holds one double, read and written through getValue and setValue. A new one
 * reads 0.0.
 */
import com.ms.wfc.ui.Edit;

public class FloatEditCtrl extends Edit {
    private double value = 0.0;

    public double getValue(){
        return value;
    }// public double getValue()
    public void setValue(double value){
        this.value = value;
    }// public void setValue(double value)
}// public class FloatEditCtrl extends Edit
