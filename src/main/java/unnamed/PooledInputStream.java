/*
 * Wraps an inner stream and turns IOExceptions from read and skip into end-of-stream results,
 * keeping the exception for getException. Instances are reused through a shared static queue:
 * obtain takes one or creates one, and recycle clears it and returns it. Callers check
 * getException after reading and call recycle last, because the stream is null afterwards.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import com.bumptech.glide.util.Util;

public class PooledInputStream extends InputStream {
  private static final Queue<PooledInputStream> pool = Util.createQueue(0);
  private InputStream stream;
  private IOException exception;

  public static PooledInputStream obtain(InputStream first) {
    PooledInputStream obtained;
    // The queue is shared by all threads, so both poll and offer lock it.
    synchronized (pool) {
      obtained = pool.poll();
    }

    if (obtained == null) {
      obtained = new PooledInputStream();
    }

    obtained.setStream(first);
    return obtained;
  }

  PooledInputStream() {}

  void setStream(InputStream stream) {
    this.stream = stream;
  }

  public int available() throws IOException {
    return this.stream.available();
  }

  public void close() throws IOException {
    this.stream.close();
  }

  public void mark(int readLimit) {
    this.stream.mark(readLimit);
  }

  public boolean markSupported() {
    return this.stream.markSupported();
  }

  public int read(byte[] buffer) throws IOException {
    try {
      return this.stream.read(buffer);
    } catch (IOException e) {
      // A read failure returns -1, the same as end of stream; only getException tells the two
      // apart.
      this.exception = e;
      return -1;
    }
  }

  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    try {
      return this.stream.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      this.exception = e;
      return -1;
    }
  }

  public synchronized void reset() throws IOException {
    this.stream.reset();
  }

  public long skip(long byteCount) throws IOException {
    try {
      return this.stream.skip(byteCount);
    } catch (IOException e) {
      this.exception = e;
      // A failed skip reports 0 bytes skipped.
      return 0L;
    }
  }

  public int read() throws IOException {
    try {
      return this.stream.read();
    } catch (IOException e) {
      this.exception = e;
      return -1;
    }
  }

  public IOException getException() {
    return this.exception;
  }

  public void recycle() {
    // Clearing the exception keeps an old failure from reaching the next user of this instance.
    this.exception = null;
    this.stream = null;
    synchronized (pool) {
      pool.offer(this);
    }
  }
}
