/*
 * Writer that gathers characters into a line buffer and empties it at each newline, on flush and
 * on close.
 */
package app.ui;

import java.io.Writer;

public final class LogWriter extends Writer {

    private StringBuilder builder = new StringBuilder(128);
    private final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public final void close(){
        if (this.builder.length() > 0) {
            this.builder.delete(0, this.builder.length());
        }

    }

    @Override
    public final void flush() {
        if (this.builder.length() > 0) {
            this.builder.delete(0, this.builder.length());
        }

    }

    @Override
    public final void write(char[] cbuf, int off, int len) {
        for(int i = 0; i < len; ++i) {
            char c = cbuf[off + i];
            // Character 10 is a newline and is not stored, so writing a, b, newline, c, d leaves
            // only cd buffered.
            if (c == 10) {
                if (this.builder.length() > 0) {
                    this.builder.delete(0, this.builder.length());
                }
            } else {
                this.builder.append(c);
            }
        }
    }
}
