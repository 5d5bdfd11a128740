package com.dalvodex.name.saidoo.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Helper {

    /**
     * Offers the app's store address to any app that takes plain text.
     */
    public static void shareApp(Context context, String packageName) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        context.startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Opens the app's page in the store app.
     */
    public static void rate(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
