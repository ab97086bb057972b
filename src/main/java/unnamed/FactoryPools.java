/*
 * Wraps support-library Pools so that acquire never returns null. An empty pool falls back to a
 * Factory, and release runs a Resetter before the object goes back. Poolable objects have their
 * StateVerifier flag switched on each hand-over. Synchronized pools are for use across threads and
 * simple ones for a single thread. List pools hand out ArrayLists that are cleared on release.
 */
package unnamed;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  /**
   * It ignores its argument, so one instance can serve every T through the unchecked cast in
   * getNoOpResetter.
   */
  private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
    }
  };

  public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int maxPoolSize, Factory<T> factory) {
    return createWithDefaultResetter(new Pools.SynchronizedPool<>(maxPoolSize), factory);
  }

  public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize, Factory<T> factory) {
    return createWithDefaultResetter(new Pools.SimplePool<>(maxPoolSize), factory);
  }

  public static <T> Pools.Pool<List<T>> createListPool() {
    // The default holds up to 20 lists; SimplePool drops any list released beyond that.
    return createListPool(20);
  }

  public static <T> Pools.Pool<List<T>> createListPool(int size) {
    return createFactoryPool(new Pools.SimplePool<>(size), new FactoryPools.Factory<List<T>>() {
      @Override
      public List<T> create() {
        return this.newList();
      }

      public List<T> newList() {
        return new ArrayList<>();
      }
    }, new Resetter<List<T>>() {
      @Override
      public void reset(List<T> object) {
        object.clear();
      }
    });
  }

  private static <T extends Poolable> Pools.Pool<T> createWithDefaultResetter(Pools.Pool<T> pool, Factory<T> factory) {
    return createFactoryPool(pool, factory, getNoOpResetter());
  }

  private static <T> Pools.Pool<T> createFactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  private static <T> Resetter<T> getNoOpResetter() {
    return (Resetter<T>) noOpResetter;
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public interface Factory<T> {
    T create();
  }

  public interface Poolable {
    StateVerifier getStateVerifier();
  }

  static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // The pool is empty, so a new object is built.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }

      // The flag is cleared on every acquire, whether the object came from the pool or is new, so
      // throwIfReleased passes while the caller holds it.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setReleased(false);
      }

      return result;
    }

    @Override
    public boolean release(T resource) {
      if (resource instanceof Poolable) {
        ((Poolable) resource).getStateVerifier().setReleased(true);
      }

      // Reset runs before the object re-enters the pool, so the next acquire gets, for example, an
      // empty list. The method returns false, and the object is dropped, when the pool is full.
      resetter.reset(resource);
      return pool.release(resource);
    }
  }
}
