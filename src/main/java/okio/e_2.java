/*
 * Declares a buffered byte source that is also a NIO ReadableByteChannel, so it can be handed to
 * channel-based readers. It can also be read through its own methods or through the InputStream
 * returned by g0. Many of its methods take a long count or offset, and the declared results
 * include byte arrays, strings, f_2 values and primitives. Every method except A and g0 may throw
 * IOException.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A source that keeps a buffer internally.
 */
public interface e_2 extends s_2, ReadableByteChannel {
    /** Returns this source's internal buffer. */
    c_2 A();

    boolean H() throws IOException;

    /**
     * Returns an input stream that reads from this source.
     */
    InputStream g0();

    long e0(byte b) throws IOException;

    boolean O(long offset, f_2 bytes) throws IOException;

    long L() throws IOException;

    void J(c_2 sink, long byteCount) throws IOException;

    long a0(r_2 sink) throws IOException;

    String V() throws IOException;

    boolean request(long byteCount) throws IOException;

    void U(long timeout) throws IOException;

    int W() throws IOException;

    byte Q() throws IOException;

    short Z() throws IOException;

    void R(byte[] sink) throws IOException;

    short b0() throws IOException;

    int D() throws IOException;

    long F() throws IOException;

    long f0() throws IOException;

    String M(long byteCount) throws IOException;

    f_2 c(long byteCount) throws IOException;

    byte[] X(long byteCount) throws IOException;

    byte[] G() throws IOException;

    void c0(long byteCount) throws IOException;

    String P(Charset charset) throws IOException;
}
