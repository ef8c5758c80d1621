/*
 * Singleton holder whose one static method hands config, context and text to LibBubu.getBubumeKey
 * and returns its long result unchanged.
 */
package com.zenvovia.play.helper;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class Bubumeme {
   @NotNull
   public static final Bubumeme INSTANCE = new Bubumeme();

   private Bubumeme() {
   }

   public static long getBubumeKey(@NotNull Object config, @NotNull Context context, @NotNull String text) {
      return LibBubu.getBubumeKey(config, context, text);
   }
}
