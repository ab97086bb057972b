/*
 * Released flag for pooled objects. FactoryPools sets it, and code holding an object calls
 * throwIfReleased to fail fast once the object has gone back to its pool.
 */
package unnamed;

public abstract class StateVerifier {
  public static StateVerifier create() {
    return new DefaultStateVerifier();
  }

  private StateVerifier() {
  }

  abstract void setReleased(boolean isReleased);

  public abstract void throwIfReleased();

  static class DefaultStateVerifier extends StateVerifier {
    /**
     * volatile, so a release on one thread is seen by checks on another.
     */
    private volatile boolean released;

    DefaultStateVerifier() {
    }

    @Override
    public void throwIfReleased() {
      if (this.released) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setReleased(boolean isReleased) {
      this.released = isReleased;
    }
  }
}
