/*
 * Each thread starts with its own empty HashMap, held by a SoftReference.
 */
package com.mivorio.dev61739.app63734;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
   @Override
   protected final Object initialValue() {
      return new SoftReference(new HashMap());
   }
}
