package oracle.mapviewer.share;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * An OMSException is thrown by an OMS service request, such as
 * rendering or query, when the requested service cannot be
 * performed.
 * 
 * <P>
 * Details about the exception may be retrieved through the <CODE>getMessage()</CODE>
 * method, as defined on the java.lang.Exception superclass, and the
 * <CODE>description</CODE> field.
 * 
 * @see java.lang.Exception#getMessage
 * @see java.lang.Throwable#getLocalizedMessage
 */


public class OMSException extends java.lang.Exception {
  /**
   * These fields are public and can be changed at any time; toString reads them each time it is
   * called.
   */
  public int severityLevel = 0;
  public Date currentTime = null;
  public String description = "";

  /**
   * Optional detail field, used to store information on 
   * the exception in the case where the exception is thrown 
   * wrapping some other exception 
   */
  public Throwable detail = null;

  /** Create an OMSException with no further description. */
  public OMSException() {
    // Every constructor sets the time, so toString can call currentTime.toString() without a null
    // check.
    currentTime = new java.util.Date();
  }

  /**
   * Create an OMSException with a particular message string.
   *
   * @param message  the message string describing the exception
   */
  public OMSException(String message) {
    super(message);
    currentTime = new java.util.Date();
  }

  /**
   * Create an OMSException that wraps an exception
   *
   * @param ex  The exception that caused the OMSException to be thrown
   */
  public OMSException(Throwable ex) {
    // Without a message, getMessage() returns null and toString prints "Message:null".
    super();
    this.detail = ex;
    currentTime = new java.util.Date();
  }
  
  /**
   * Create an OMSException, with a particular message string,
   * that wraps an exception.
   *
   * @param message  the message string describing the exception
   * @param ex the exception that caused the OMSException to be thrown
   */
  public OMSException(String message, Throwable ex) {
    super(message);
    this.detail = ex;
    currentTime = new java.util.Date();
  }

  /**
   * Returns the string identifying the exception, with
   * its severity, time, and error message string..
   *
   * @return  the string identifying the exception
   */
  @Override
  public String toString() {
    String val = "Message:" + getMessage() + "\n";
    val += currentTime.toString() + "\n";
    val += "Severity: " + severityLevel + "\n";
    val += "Description: " + description;
    return val;
  }


  /**
   * If necessary, this method will print this exception's stack trace,
   * or the stack trace of its detail exception, to the given print stream.
   *
   * @param ps The non-null PrintStream to use for output
   */
  @Override
  public void printStackTrace(PrintStream ps) {
    if (detail == null) {
      super.printStackTrace(ps);
    } else {
      // Locking the stream keeps this header and the wrapped trace together when several threads
      // print at once.
      synchronized (ps) {
        // Only this exception's summary line is printed, not its own stack frames, followed by the
        // full trace of the wrapped exception.
        ps.println(this);
        detail.printStackTrace(ps);
      }
    }
  }

  /**
   * If necessary, this method will print this exception's stack trace,
   * or the stack trace of its detail exception, to standard error.
   */
  @Override
  public void printStackTrace() {
    // Sends output through the PrintStream overload so the same wrapped-exception handling
    // applies.
    printStackTrace(System.err);
  }

  /**
   * If necessary, this method will print this exception's stack trace,
   * or the stack trace of its detail exception, to the given print writer.
   *
   * @param pw The non-null PrintWriter to use for output
   */
  @Override
  public void printStackTrace(PrintWriter pw) {
    if (detail == null) {
      super.printStackTrace(pw);
    } else {
      synchronized (pw) {
        pw.println(this);
        detail.printStackTrace(pw);
      }
    }
  }

}
