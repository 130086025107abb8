package symantec.itools.db.beans.binding.databus;

/**
 * an exception thrown when an event is constructed with a type
 * that is not one of its legal values.
 */
public class InvalidType extends Exception{
/**
* returns the string value of the exception object.
*/
public String toString(){
    return "InvalidType";
}
/**
* return the error message as a default string.
*/
public String getMessage(){
    // The message is fixed; callers in this package print it to standard error and carry on.
    return "The type in the constructor is not valid. ";
}
}
