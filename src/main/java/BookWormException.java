/*
 * Checked exception for BookWorm errors; displayError shows its message in a message box titled
 * "error".
 */
import com.ms.wfc.ui.MessageBox;

public class BookWormException extends Exception {
   public BookWormException    (){}
   public BookWormException    (String reason)
                        {
                        super(reason);
                        }
   public void displayError()
                        {
                        MessageBox.show(getMessage(),
                                            "error",
                                            16);
                        }
}// public class BookWormException extends Exception
