/*
 * Picks one of five ad links per slot by a percentage roll, and swaps in an alternate link for
 * users flagged as new, with that flag kept in a stored key-value entry. Each of the five link
 * getters reads the shared adConfigValue through getAdConfigValue. It then needs that value
 * non-empty, its own rate above zero and a passed roll, and any failed check yields null.
 * isNewUser, hasNewUserFlag and setNewUser all work on the same Ad_Config/NewUser entry through
 * FileUtils, so a stored flag changes which link the getters return.
 */
package blur.background.photo;

import android.content.Context;
import android.text.TextUtils;

import blur.background.photo.ImagePic.FileUtils;

import java.util.Random;

public class AdConfig {

  /**
   * Shared gate for every link getter: while it is null or empty, each of them returns null.
   */
  private static String adConfigValue;

  private static boolean toggleState = true;

  private static String linkA;
  private static String linkB;
  private static String linkC;
  private static String linkD;
  private static String linkE;

  /**
   * Each alternate is used in place of the matching link only for a new user, and only when it is
   * non-empty.
   */
  private static String altLinkA;
  private static String altLinkB;
  private static String altLinkC;
  private static String altLinkD;
  private static String altLinkE;

  /**
   * Percent chances, one per link slot, compared against a roll of 1..100; zero or below disables
   * the slot, and 100 or more always passes.
   */
  private static int rateA;
  private static int rateB;
  private static int rateC;
  private static int rateD;
  private static int rateE;


  private static String getAdConfigValue(int fre, boolean cacheIt, float milisTimeout, Context context) {
    toggleState = !toggleState;
    if (adConfigValue == null) {
      toggleState = !toggleState;
    }

    return adConfigValue;
  }

  public static String getPrimaryLink(String message, float number, Context context) {
    getAdConfigValue(612, true, 637, context);
    // Example: with rateA at 30, about 30 rolls in 100 pass; a new user then gets altLinkA if it
    // is set, otherwise linkA.
    if (!TextUtils.isEmpty(adConfigValue) && rateA > 0 && rollChance(702, true, 100, rateA)) {
      if (isNewUser(584, 558, "m_isN0", context) && !TextUtils.isEmpty(altLinkA)) {
        return altLinkA;
      } else {
        return linkA;
      }
    } else {
      return null;
    }
  }

  public static String getLinkB(boolean adLink, float number, float secondNumber, char charValue, boolean ab, Context context) {
    toggleState = !toggleState;
    getAdConfigValue(612, true, 637, context);
    toggleState = !toggleState;

    if (!TextUtils.isEmpty(adConfigValue) && rateB > 0 && rollChance(702, true, 100, rateB)) {
      if (isNewUser(584, 558, "m_isN0", context) && !TextUtils.isEmpty(altLinkB)) {
        return altLinkB;
      } else {
        return linkB;
      }
    } else {
      return null;
    }
  }

  public static String getLinkC(boolean positive, Context context) {
    toggleState = !toggleState;
    getAdConfigValue(612, true, 637, context);
    toggleState = !toggleState;

    if (!TextUtils.isEmpty(adConfigValue) && rateC > 0 && rollChance(702, true, 100, rateC)) {
      if (isNewUser(584, 558, "m_isN0", context) && !TextUtils.isEmpty(altLinkC)) {
        return altLinkC;
      } else {
        return linkC;
      }
    } else {
      return null;
    }
  }

  public static String getSecondaryLink(String message, boolean flag, Context context) {
    getAdConfigValue(612, true, 637, context);
    if (!TextUtils.isEmpty(adConfigValue) && rateD > 0 && rollChance(702, true, 100, rateD)) {
      if (isNewUser(584, 558, "m_isN0", context) && !TextUtils.isEmpty(altLinkD)) {
        return altLinkD;
      } else {
        return linkD;
      }
    } else {
      return null;
    }
  }

  public static String getLinkE(double number, boolean flag, Context context) {
    getAdConfigValue(612, true, 637, context);
    if (!TextUtils.isEmpty(adConfigValue) && rateE > 0 && rollChance(702, true, 100, rateE)) {
      if (isNewUser(584, 558, "m_isN0", context) && !TextUtils.isEmpty(altLinkE)) {
        return altLinkE;
      } else {
        return linkE;
      }
    } else {
      return null;
    }
  }

  /**
   * A missing or empty flag counts as new, so nothing stored means the alternate links apply; once
   * stored, only the exact text True, case-sensitive, counts as new.
   */
  public static boolean isNewUser(double number, int value, String message, Context context) {
    String str = FileUtils.getValue(context, "Ad_Config", "NewUser");
    if (!TextUtils.isEmpty(str)) {
      return str.equals("True");
    } else {
      return true;
    }
  }

  /**
   * Unlike isNewUser, this tells only whether the flag was ever stored, whatever its value.
   */
  public static boolean hasNewUserFlag(char charValue, int value, String message, Context context) {
    String str = FileUtils.getValue(context, "Ad_Config", "NewUser");
    return !TextUtils.isEmpty(str);
  }

  public static void setNewUser(float number, Context context, boolean newUser) {
    toggleState = !toggleState;
    // Writes the exact strings that isNewUser compares against.
    FileUtils.putValue(context, "Ad_Config", "NewUser", newUser ? "True" : "False");
    toggleState = !toggleState;
  }

  /**
   * Only chanceC and chanceD take part: the roll is uniform in 1..chanceC and passes when it is at
   * most chanceD, so the pass rate is chanceD/chanceC. chanceC must be positive, since
   * Random.nextInt throws on zero or less.
   */
  private static Boolean rollChance(int chanceA, boolean chanceB, int chanceC, int chanceD) {
    if (chanceD > 0) {
      Random random = new Random();
      int rChance = random.nextInt(chanceC) + 1;
      if (rChance <= chanceD) {
        return true;
      }
      return false;
    } else {
      return false;
    }
  }
}
