/*
 * Reads the install channel from an entry name inside the installed APK, stores a logged-in User
 * in a SharedPreferences file, and gives a ListView a staggered row animation. The three parts
 * share no state; getChannelFromApk opens and closes its own ZipFile on each call, so every call
 * rescans the whole APK.
 */
package com.norvoro.avis.specialcar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.norvoro.avis.specialcar.response.User;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Distribution channel, saved login and list animation.
 */
public class ContextUtils {

    public static String GetChannels(Context context) {
        // With the fixed prefix "channel-", only entries under META-INF/channel- count.
        return getChannelFromApk(context, "channel-");
    }

    /**
     * The channel is the name of an empty META-INF/&lt;prefix&gt;&lt;channel&gt; entry added to the
     * installed APK, e.g. META-INF/channel-tengxun gives "tengxun". "" when there is none.
     */
    public static String getChannelFromApk(Context context, String prefix) {
        String start = "META-INF/" + prefix;
        // Path of the APK file the app was installed from, which is read below as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (sourceDir == null) {
            return "";
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The length test skips an entry named exactly META-INF/channel- with nothing
                // after it; the first longer match in archive order wins.
                if (name.startsWith(start) && name.length() > start.length()) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            // not a readable APK: no channel
        } finally {
            // Runs on every exit, including the early return inside the loop, so the archive is
            // also closed once a channel is found.
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }

    /**
     * Writes the logged-in user to the USER_INF file under the LOGIN_* keys.
     */
    public static void saveLogin(SharedPreferences userPrefs, User user) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new values.
        userPrefs.edit()
                .putString(LocalContext.LOGIN_MOBILE, user.getMobile())
                .putString(LocalContext.LOGIN_CUSTNAME, user.getCustName())
                .putString(LocalContext.LOGIN_CUSTID, user.getCustId())
                .putString(LocalContext.LOGIN_TOKEN, user.getToken())
                .putString(LocalContext.LOGIN_CITYNAME, user.getCityName())
                .putString(LocalContext.LOGIN_CITYID, user.getCityId())
                .putBoolean(LocalContext.LOGIN_ISMASTER, user.isMaster())
                .putString(LocalContext.LOGIN_ENT, user.getEnt())
                .putInt(LocalContext.LOGIN_SEX, user.getSex())
                .apply();
    }

    /**
     * Rows fade and slide in one after another.
     */
    public static void listAnim(Context context, ListView listView) {
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(300);
        set.addAnimation(alpha);
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(300);
        set.addAnimation(slide);
        // The second argument is the delay between rows as a fraction of the 300 ms animation, so
        // each row starts 90 ms after the one before it. Each row slides down from one own-height
        // above its place while fading in.
        listView.setLayoutAnimation(new LayoutAnimationController(set, 0.3f));
    }
}
