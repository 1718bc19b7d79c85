/*
 * Holds a boolean and an int, set once in the constructor and read through getters, so two values
 * can be passed as a single object.
 */
package peltetec.webrowser.downloads.asyncTaskParams;

public class AsyncBooleanInt {

    boolean booleanArgument;
    int integerArgument;

    public AsyncBooleanInt(boolean booleanArgument, int integerArgument){
        this.booleanArgument = booleanArgument;
        this.integerArgument = integerArgument;
    }

    public boolean isBooleanArgument() {
        return booleanArgument;
    }

    public int getIntegerArgument() {
        return integerArgument;
    }
}
