package pac1.Bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map of at most maxEntries entries, safe for several threads, that drops the least recently used entry. */
public class ConcurrentLruCache<K, V>
{
  private final LinkedHashMap<K, V> map;

  public ConcurrentLruCache(final int maxEntries)
  {
    map = new LinkedHashMap<K, V>(16, 0.75f, true)
    {
      protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
      {
        return size() > maxEntries;
      }
    };
  }

  public synchronized V get(K key)
  {
    return map.get(key);
  }

  public synchronized V put(K key, V value)
  {
    return map.put(key, value);
  }
}
