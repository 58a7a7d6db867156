package com.mivorio.dev61739.app63734;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class is a per-thread cache for SimpleDateFormat instances,
 * held through a soft reference.
 */
final class DateFormatCache {
   /**
    * SimpleDateFormat cannot be shared between threads, so each thread gets its own map of
    * formatters.
    */
   private final static ThreadLocal cache = new SoftMapThreadLocal();

   /**
    * Returns a SimpleDateFormat instance for the specified
    * date/time format.
    * Recommended formats for RFC822 and RFC3339
    * "EEE, dd MMM yyyy HH:mm:ss Z"
    * "yyyy-MM-dd'T'HH:mm:ss.SSSz"
    * @param format The format for the date/time string.
    * @param useDefaultLocale If true, uses the default locale. If false, uses the US locale.
    * @return A SimpleDateFormat object for the specified format.
    */
   public static SimpleDateFormat getFormat(String format, boolean useDefaultLocale) {
      // NOTE: The soft reference may have been garbage collected
      SoftReference softRef = (SoftReference) cache.get();
      // This can be null after the garbage collector clears the soft reference under memory
      // pressure.
      Map<String, Object> formatters = (Map<String, Object>) softRef.get();

      // NOTE: The following code will build the cache if it is
      // not already built
      if (formatters == null) {
         formatters = new HashMap<String, Object>();
         // Replaces the cleared reference so that later calls on this thread reuse the new map.
         cache.set(new SoftReference(formatters));
      }

      // The cache key is the format alone, so the first call's locale choice sticks for that
      // format. For example, asking for the same pattern with the US locale and then the default
      // locale returns the US instance both times.
      SimpleDateFormat formatter = (SimpleDateFormat)formatters.get(format);
      if (formatter == null) {
         if (useDefaultLocale) {
            formatter = new SimpleDateFormat(format, Locale.getDefault());
         } else {
            formatter = new SimpleDateFormat(format, Locale.US);
         }
         // Always use the UTC time zone
         formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
         // Callers share this instance, so changing its time zone or locale affects every later
         // caller on this thread.
         formatters.put(format, formatter);
      }
      return formatter;
   }
}
