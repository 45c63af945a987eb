/*
 * Stand-in for the Easy Feedback library: a small replacement that opens an e-mail to the given
 * address, its text holding the device's system information when asked for.
 */
package com.webianks.easy_feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class EasyFeedback {
    private final Builder builder;

    private EasyFeedback(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + builder.email));
        if (builder.withSystemInfo) {
            intent.putExtra(Intent.EXTRA_TEXT, "\n\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                    + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        }
        builder.context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private String email;
        private boolean withSystemInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder withSystemInfo() {
            withSystemInfo = true;
            return this;
        }

        public EasyFeedback build() {
            return new EasyFeedback(this);
        }
    }
}
