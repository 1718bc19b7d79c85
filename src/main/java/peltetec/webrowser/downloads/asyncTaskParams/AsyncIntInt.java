/*
 * Holds two ints, set once in the constructor and read through getters, so a pair of values can
 * travel as a single object.
 */
package peltetec.webrowser.downloads.asyncTaskParams;

public class AsyncIntInt {
    int integerArgOne;
    int integerArgTwo;

    public AsyncIntInt(int integerArgOne, int integerArgTwo) {
        this.integerArgOne = integerArgOne;
        this.integerArgTwo = integerArgTwo;
    }

    public int getIntegerArgOne() {
        return integerArgOne;
    }

    public int getIntegerArgTwo() {
        return integerArgTwo;
    }

}
