/*
 * Sends one local broadcast per action string, each aimed at the calling app's own package and
 * carrying the given extras when there are any. The constructor captures the context, the action
 * list and the extras. run walks the actions in array order and builds an Intent for each. It then
 * writes a log line through ay.a.a().b, merges the extras and hands the Intent to
 * LocalBroadcastManager. The four static helpers each assemble one fixed text fragment for that
 * log line from a char array.
 */
package com.mopub.mobileads.z;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class aa$f implements Runnable {
    /**
     * Used both to read the package name and to obtain the LocalBroadcastManager instance.
     */
    public final Context context;
    /**
     * Each entry becomes its own Intent, sent in array order; an empty array sends nothing, and a
     * null array makes run throw NullPointerException at the loop.
     */
    public final String[] actions;
    /**
     * May be null, in which case the broadcasts go out without extras; otherwise its extras are
     * merged into every Intent.
     */
    public final Intent extras;

    public aa$f(Context context, String[] actions, Intent extras) {
        this.context = context;
        this.actions = actions;
        this.extras = extras;
    }

    // The following four methods each build one piece of the log message from encoded characters
    public static String b() {
        // Each output character comes from the code at the same index by one of three operations:
        // subtracting it from a constant, dividing a constant by it, or XOR with a constant.
        char[] codes = {(char) 232, (char) 172, (char) 154, (char) 206, (char) 207, (char) 190, (char) 246, (char) 183, (char) 195, (char) 224, (char) 160, (char) 247, (char) 223, (char) 127, (char) 231, (char) 146, (char) 130, (char) 164, (char) 227, (char) 255, (char) 223, (char) 238, (char) 188, (char) 235, (char) 160, (char) 246, (char) 237, (char) 163, (char) 127, (char) 138, (char) 203, (char) 180, (char) 156, (char) 230, (char) 247, (char) 185, (char) 255, (char) 221, (char) 201, (char) 231, (char) 165, (char) 174, (char) 173, (char) 151, (char) 128, (char) 196, (char) 223, (char) 171, (char) 193, (char) 214, (char) 202};
        return String.valueOf(new char[]{(char) (-codes[0] + 311), (char) (20124 / codes[1]), (char) (17864 / codes[2]), (char) (-codes[3] + 276), (char) (-codes[4] + 324), (char) (-codes[5] + 300), (char) (-codes[6] + 328), (char) (codes[7] ^ 210), (char) (codes[8] ^ 176), (char) (-codes[9] + 336), (char) (-codes[10] + 271), (char) (-codes[11] + 357), (char) (codes[12] ^ 172), (char) (codes[13] ^ 26), (char) (17787 / codes[14]), (char) (codes[15] ^ 243), (char) (-codes[16] + 240), (char) (codes[17] ^ 197), (char) (23381 / codes[18]), (char) (codes[19] ^ 154), (char) (codes[20] ^ 173), (char) (codes[21] ^ 212), (char) (21620 / codes[22]), (char) (codes[23] ^ 142), (char) (17600 / codes[24]), (char) (-codes[25] + 346), (char) (18012 / codes[26]), (char) (codes[27] ^ 204), (char) (-codes[28] + 226), (char) (13386 / codes[29]), (char) (21924 / codes[30]), (char) (-codes[31] + 246), (char) (-codes[32] + 270), (char) (25530 / codes[33]), (char) (codes[34] ^ 150), (char) (18500 / codes[35]), (char) (-codes[36] + 354), (char) (21437 / codes[37]), (char) (23115 / codes[38]), (char) (codes[39] ^ 147), (char) (-codes[40] + 197), (char) (16878 / codes[41]), (char) (17127 / codes[42]), (char) (codes[43] ^ 227), (char) (-codes[44] + 233), (char) (21756 / codes[45]), (char) (codes[46] ^ 177), (char) (5472 / codes[47]), (char) (20265 / codes[48]), (char) (-codes[49] + 329), (char) (6464 / codes[50])});
    }

    public static String c() {
        char[] codes = {(char) 183, (char) 219, (char) 156, (char) 132, (char) 233, (char) 179, (char) 163, (char) 136, (char) 167, (char) 200, (char) 199, (char) 160, (char) 154, (char) 174, (char) 177, (char) 241};
        return String.valueOf(new char[]{(char) (8052 / codes[0]), (char) (codes[1] ^ 171), (char) (15132 / codes[2]), (char) (codes[3] ^ 231), (char) (24931 / codes[4]), (char) (codes[5] ^ 210), (char) (16789 / codes[6]), (char) (-codes[7] + 237), (char) (-codes[8] + 245), (char) (19400 / codes[9]), (char) (21691 / codes[10]), (char) (codes[11] ^ 197), (char) (-codes[12] + 186), (char) (-codes[13] + 279), (char) (codes[14] ^ 194), (char) (codes[15] ^ 209)});
    }

    public static String d() {
        char[] codes = {(char) 196, (char) 197, (char) 155, (char) 230, (char) 221, (char) 226, (char) 242, (char) 226, (char) 239, (char) 134, (char) 231};
        return String.valueOf(new char[]{(char) (codes[0] ^ 232), (char) (codes[1] ^ 172), (char) (codes[2] ^ 245), (char) (-codes[3] + 346), (char) (codes[4] ^ 184), (char) (24860 / codes[5]), (char) (-codes[6] + 358), (char) (7232 / codes[7]), (char) (-codes[8] + 344), (char) (-codes[9] + 249), (char) (7392 / codes[10])});
    }

    public static String e() {
        char[] codes = {(char) 141, (char) 172, (char) 183, (char) 247, (char) 146, (char) 168, (char) 193, (char) 154, (char) 200, (char) 218, (char) 137, (char) 151};
        return String.valueOf(new char[]{(char) (6204 / codes[0]), (char) (-codes[1] + 277), (char) (20130 / codes[2]), (char) (codes[3] ^ 131), (char) (codes[4] ^ 247), (char) (18480 / codes[5]), (char) (codes[6] ^ 181), (char) (codes[7] ^ 171), (char) (6400 / codes[8]), (char) (codes[9] ^ 179), (char) (-codes[10] + 252), (char) (codes[11] ^ 183)});
    }

    @Override
    public final void run() {
        // Read once before the loop, since every Intent targets the same package.
        String packageName = context.getPackageName();
        for (String action : actions) {
            Intent broadcastIntent = new Intent(action);
            // Set before logging, so the logged Intent already shows the package.
            broadcastIntent.setPackage(packageName);
            // The Intent is logged before the extras are merged, so its text lacks them; the
            // extras object is logged separately by its own string form, which appears as "null"
            // when absent.
            ay.a.a().b(b() + action + c() + packageName + d() + extras + e() + broadcastIntent);
            // add extras to the broadcast
            if (extras != null) {
                broadcastIntent.putExtras(extras);
            }

            // Delivery stays within this process: only receivers registered with the same
            // LocalBroadcastManager for a matching filter get the Intent.
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        }
    }

}
