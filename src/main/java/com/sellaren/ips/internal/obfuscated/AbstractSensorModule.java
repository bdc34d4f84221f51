/*
 * Empty abstract base class that declares no fields or methods of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractSensorModule {
   public AbstractSensorModule() {
      super();
   }

}
