/*
 * Hash key made of two or three classes. set lets one instance be reused for lookups, so a key
 * must not change while it is stored in a map.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
  private Class<?> first;
  private Class<?> second;
  private Class<?> third;

  public MultiClassKey() {
  }

  public MultiClassKey(Class<?> first, Class<?> second) {
    this.set(first, second);
  }

  public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
    this.set(first, second, third);
  }

  public void set(Class<?> first, Class<?> second) {
    this.set(first, second, (Class<?>)null);
  }

  public void set(Class<?> first, Class<?> second, Class<?> third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public String toString() {
    return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
  }

  /**
   * first and second must be non-null here and in hashCode. third may be null, and a null third is
   * equal only to another null.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && this.getClass() == o.getClass()) {
      MultiClassKey that = (MultiClassKey)o;
      return !this.first.equals(that.first) ? false : (!this.second.equals(that.second) ? false : Util.bothNullOrEqual(this.third, that.third));
    } else {
      return false;
    }
  }

  public int hashCode() {
    int result = this.first.hashCode();
    result = 31 * result + this.second.hashCode();
    result = 31 * result + (this.third != null ? this.third.hashCode() : 0);
    return result;
  }
}
