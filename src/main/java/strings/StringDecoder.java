/*
 * Returns the id as unsigned lowercase hex via Long.toHexString, equal for equal ids; a negative
 * id gives all sixteen digits.
 */
package strings;

/**
 * A stand-in, not the real decoder: the program hides its own strings behind ids, and this class
 * holds none of them and decodes nothing. It gives a token made from the id alone (its hex
 * digits), equal for equal ids; where the program needs a real value, the call site gives it.
 */
public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(long id) {
        return Long.toHexString(id);
    }
}
