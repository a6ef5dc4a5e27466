package android.support.v4.app;

// Stand-in for the Android support library's NotificationCompat (not served): hands on to the
// platform's Notification.Builder, Notification.BigTextStyle and Notification.WearableExtender.

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.List;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            builder.setStyle(style.style);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        /**
         * Hands straight on to the platform's Notification.Builder.extend, so unlike the support
         * library this needs a platform that has the wearable extender.
         */
        public Builder extend(WearableExtender extender) {
            builder.extend(extender.extender);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }

    public static class BigTextStyle {
        private final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle setBigContentTitle(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }

    public static class WearableExtender {
        private final Notification.WearableExtender extender = new Notification.WearableExtender();

        public WearableExtender addPages(List<Notification> pages) {
            extender.addPages(pages);
            return this;
        }
    }
}
