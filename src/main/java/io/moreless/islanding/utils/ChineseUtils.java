/*
 * Holds two unrelated helpers. One computes an HMAC with a named algorithm. The other converts
 * simplified Chinese text to traditional, depending on the locale and country saved in
 * AppSettings.
 */
package io.moreless.islanding.utils;

import android.content.Context;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import io.moreless.islanding.auth.AppSettings;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ChineseUtils {
   /**
    * One algorithm name picks the Mac and labels the key. An unknown name throws
    * NoSuchAlgorithmException, and an unusable key throws InvalidKeyException.
    */
   public static final byte[] hmac(String algorithm, byte[] key, byte[] message) throws NoSuchAlgorithmException, InvalidKeyException {
      Mac mac = Mac.getInstance(algorithm);
      mac.init(new SecretKeySpec(key, algorithm));
      byte[] result = mac.doFinal(message);
      return result;
   }

   public static final String convertToTraditional(String text, Context context) {
      // Locale index 2 always converts and index 1 never does. Any other index falls back to the
      // country check below.
      if (AppSettings.getLocaleIndex(context) == 2) {
         return ChineseConverter.convert(text, ConversionType.S2T, context);
      } else {
         if (AppSettings.getLocaleIndex(context) == 1) {
            return text;
         } else {
            // Converts only when the stored country code equals the country of
            // Locale.TRADITIONAL_CHINESE. A null stored code compares unequal, so the text comes
            // back unchanged.
            String country = Locale.TRADITIONAL_CHINESE.getCountry();
            if (country.equals(AppSettings.getCountryCode(context))) {
               return ChineseConverter.convert(text, ConversionType.S2T, context);
            } else {
               return text;
            }
         }
      }
   }
}
