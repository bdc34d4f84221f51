/*
 * Holds one process-wide Jackson JsonMapper, built in the static initializer: output is indented,
 * and reading fails on unknown properties and on properties marked as ignored.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

public final class JsonMapperHolder {
   private static final JsonMapper mapper;
   public static final JsonMapperHolder INSTANCE;

   public static final JsonMapper getMapper() {
      return mapper;
   }

   private JsonMapperHolder() {
   }

   static {
      INSTANCE = new JsonMapperHolder();

      JsonMapper jsonMapper = new JsonMapper();
      jsonMapper.enable(SerializationFeature.INDENT_OUTPUT);
      jsonMapper.enable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
      jsonMapper.enable(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES);
      // The mapper is published only after it is fully configured, and every caller shares this
      // one instance.
      mapper = jsonMapper;
   }
}
