/*
 * Declares a buffered byte sink that is also a NIO WritableByteChannel, so channel-based code can
 * write to it directly. Most of its methods return a d_2, which lets write calls be chained, and
 * every method except A may throw IOException.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * A sink that buffers internally.
 */
public interface d_2 extends r_2, WritableByteChannel {
    /** Returns this sink's internal buffer. */
    c_2 A();

    d_2 B() throws IOException;

    d_2 I(int b) throws IOException;

    d_2 N(String string) throws IOException;

    d_2 T(long v) throws IOException;

    d_2 d0(long v) throws IOException;

    d_2 C(int i) throws IOException;

    d_2 Y(f_2 byteString) throws IOException;

    d_2 write(byte[] bytes, int offset, int byteCount) throws IOException;

    long S(s_2 source) throws IOException;

    d_2 K() throws IOException;

    d_2 write(byte[] bytes) throws IOException;

    d_2 E(int b) throws IOException;

    @Override
    void flush() throws IOException;
}
