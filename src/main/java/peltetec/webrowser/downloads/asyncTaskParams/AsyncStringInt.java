/*
 * Holds a String and an int, set once in the constructor and read through getters, so both can be
 * passed as one object.
 */
package peltetec.webrowser.downloads.asyncTaskParams;

public class AsyncStringInt {
    String stringargument;
    int integerargument;

    public AsyncStringInt(String stringargument, int integerargument) {
        this.stringargument = stringargument;
        this.integerargument = integerargument;
    }

    public String getStringargument() {
        return stringargument;
    }

    public int getIntegerargument() {
        return integerargument;
    }


}
