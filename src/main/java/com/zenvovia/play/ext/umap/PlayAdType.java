/*
 * Lists the ad formats the app tells apart, each paired with a short format string, for example
 * SPLASH with "aoa" and INTERSTITIAL with "int". getEntries exposes the constants as a Kotlin
 * EnumEntries list built once from values(), in declaration order.
 */
package com.zenvovia.play.ext.umap;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PlayAdType {
   @NotNull
   NATIVE("native"),
   @NotNull
   SPLASH("aoa"),
   @NotNull
   REWARD("reward"),
   @NotNull
   INTERSTITIAL("int"),
   @NotNull
   BANNER("banner");

   /**
    * Set once per constant by the constructor; getFormatName returns this string, which differs
    * from name().
    */
   @NotNull
   private final String formatName;
   @NotNull
   private static final EnumEntries<PlayAdType> entries = EnumEntriesKt.enumEntries(values());

   private PlayAdType(String formatName) {
      this.formatName = formatName;
   }

   @NotNull
   public final String getFormatName() {
      return this.formatName;
   }

   @NotNull
   public static EnumEntries<PlayAdType> getEntries() {
      return entries;
   }
}
