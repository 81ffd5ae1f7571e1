package renvizo.moa.sdk.util;

import java.io.IOException;
import java.io.Writer;

/**
 * JSONWriter appends JSON text to a Writer. Values are added with
 * <code>value</code>, object keys with <code>key</code>, and the
 * <code>array</code>/<code>endArray</code> and
 * <code>object</code>/<code>endObject</code> pairs open and close nested
 * values. Commas and colons are written for the caller.
 * <p>
 * <code>mode</code> tells what may come next: 'i' nothing written yet,
 * 'o' inside an object where a key is expected, 'k' after a key where a
 * value is expected, 'a' inside an array, 'd' the text is complete.
 * A call out of that order throws IllegalStateException.
 */
public class JSONWriter {

    /**
     * The current mode, one of 'i', 'o', 'k', 'a', 'd'.
     */
    protected char mode;

    /**
     * The writer that receives the text.
     */
    protected Writer writer;

    /**
     * The modes of the enclosing objects and arrays, innermost last.
     */
    private final StringBuilder stack = new StringBuilder();

    /**
     * Whether the next element of the current object or array needs a comma.
     */
    private boolean comma;

    public JSONWriter(Writer w) {
        this.mode = 'i';
        this.writer = w;
    }

    /**
     * Begin appending a new array.
     * @return this
     */
    public JSONWriter array() {
        return open('a', '[');
    }

    /**
     * End an array.
     * @return this
     */
    public JSONWriter endArray() {
        return close('a', ']');
    }

    /**
     * Begin appending a new object.
     * @return this
     */
    public JSONWriter object() {
        return open('o', '{');
    }

    /**
     * End an object.
     * @return this
     */
    public JSONWriter endObject() {
        return close('o', '}');
    }

    /**
     * Append a key. The next call must give its value.
     * @param string the key
     * @return this
     */
    public JSONWriter key(String string) {
        if (this.mode != 'o') {
            throw new IllegalStateException("Misplaced key.");
        }
        write((this.comma ? "," : "") + JSONObject.quote(string) + ":");
        this.comma = true;
        this.mode = 'k';
        return this;
    }

    /**
     * Append a value: null, a Boolean, a Number, a JSONString, a JSONObject,
     * a JSONArray, or any other object as its quoted toString.
     * @param value the value
     * @return this
     */
    public JSONWriter value(Object value) {
        return append(JSONObject.valueToString(value));
    }

    private JSONWriter open(char m, char c) {
        if (this.mode == 'i') {
            write(String.valueOf(c));
        } else {
            append(String.valueOf(c));
        }
        this.stack.append(this.mode);
        this.mode = m;
        this.comma = false;
        return this;
    }

    private JSONWriter close(char m, char c) {
        if (this.mode != m) {
            throw new IllegalStateException("Misplaced " + c + ".");
        }
        write(String.valueOf(c));
        int top = this.stack.length() - 1;
        // Back to the enclosing mode; closing the outermost value completes the text.
        char outer = this.stack.charAt(top);
        this.stack.setLength(top);
        this.mode = outer == 'i' ? 'd' : outer;
        this.comma = true;
        return this;
    }

    private JSONWriter append(String text) {
        if (this.mode == 'a') {
            write((this.comma ? "," : "") + text);
            this.comma = true;
        } else if (this.mode == 'k') {
            write(text);
            this.mode = 'o';
        } else {
            throw new IllegalStateException("Value out of sequence.");
        }
        return this;
    }

    private void write(String text) {
        try {
            this.writer.write(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
