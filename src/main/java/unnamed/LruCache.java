/*
 * Size-bounded cache that evicts the least recently used entries. The LinkedHashMap keeps access
 * order, so get and put move a key to the end and the first entry is always the eldest. size is
 * the sum of getItemSize over stored items, and subclasses override getItemSize and onItemEvicted.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
  /**
   * The third argument, true, selects access order rather than insertion order.
   */
  private final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75F, true);
  private final int maxSize;
  private int currentMaxSize;
  private int size = 0;

  public LruCache(int size) {
    this.maxSize = size;
    this.currentMaxSize = size;
  }

  protected int getItemSize(Y item) {
    return 1;
  }

  protected void onItemEvicted(T key, Y item) {
  }

  public synchronized int getCurrentSize() {
    return this.size;
  }

  public synchronized Y get(T key) {
    return this.map.get(key);
  }

  public synchronized Y put(T key, Y item) {
    Y result = null;
    // An item is stored only if its size is strictly below the limit. Otherwise it goes straight
    // to onItemEvicted and null is returned.
    if (this.getItemSize(item) >= this.currentMaxSize) {
      this.onItemEvicted(key, item);
    } else {
      result = this.map.put(key, item);
      if (item != null) {
        this.size += this.getItemSize(item);
      }

      if (result != null) {
        this.size -= this.getItemSize(result);
      }

      this.evictToMaxSize();
    }

    return result;
  }

  public synchronized Y remove(T key) {
    Y value = this.map.remove(key);
    if (value != null) {
      this.size -= this.getItemSize(value);
    }

    return value;
  }

  public void evictAll() {
    this.trimToSize(0);
  }

  protected synchronized void trimToSize(int size) {
    while(this.size > size) {
      // With a limit of 2 and unit sizes: put a, put b, get a, then put c gives size 3, and this
      // loop removes b, the first key in access order.
      Map.Entry<T, Y> last = this.map.entrySet().iterator().next();
      Y toRemove = last.getValue();
      this.size -= this.getItemSize(toRemove);
      T key = last.getKey();
      this.map.remove(key);
      this.onItemEvicted(key, toRemove);
    }

  }

  private void evictToMaxSize() {
    this.trimToSize(this.currentMaxSize);
  }
}
