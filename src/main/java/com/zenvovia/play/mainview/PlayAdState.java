/*
 * Lists six ad states in declaration order, INIT, LOADING, BIDED, READY, SHOWED and ERROR, and
 * exposes them through a Kotlin EnumEntries list built once from values().
 */
package com.zenvovia.play.mainview;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PlayAdState {
   INIT,
   LOADING,
   BIDED,
   READY,
   SHOWED,
   ERROR;

   @NotNull
   private static final EnumEntries<PlayAdState> entries = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<PlayAdState> getEntries() {
      return entries;
   }
}
