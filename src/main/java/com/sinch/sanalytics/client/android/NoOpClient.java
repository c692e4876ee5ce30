package com.sinch.sanalytics.client.android;

import com.sinch.sanalytics.client.Client;
import com.sinch.sanalytics.client.LogSeverity;
import com.sinch.sanalytics.client.Logger;

import java.util.Map;

/**
 * Implementation of sanalytics client interfaces, which does nothing and serves as a fallback
 * in case native Sanalytics library is not loaded.
 */
public final class NoOpClient implements Client, Logger {

   @Override
   public final Logger logger() {
      // One instance serves as both client and logger, so callers can use logger() freely without
      // allocating anything.
      return this;
   }

   /**
    * Flushing has nothing to send because no log call keeps any record.
    */
   @Override
   public final void flush() {

   }

   @Override
   public final void log(LogSeverity severity,
                   String message) {

   }

   @Override
   public final void log(LogSeverity severity,
                   String name, Map attributes) {

   }

   @Override
   public final void log(LogSeverity severity, Map attributes) {

   }
}
