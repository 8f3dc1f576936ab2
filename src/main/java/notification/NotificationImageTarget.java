package notification;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the big picture of a push (its "picUrl") from Glide and posts the push notification
 * (id 1010) that MyFirebaseMessagingService built: with the picture as large icon and expanded
 * picture when it loaded, without it when it failed.
 */
public final class NotificationImageTarget extends CustomTarget<Bitmap> {
    private static final int NOTIFICATION_ID = 1010;

    private final NotificationCompat.Builder builder;
    private final NotificationManager manager;

    public NotificationImageTarget(NotificationCompat.Builder builder, NotificationManager manager) {
        this.builder = builder;
        this.manager = manager;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        builder.setLargeIcon(resource)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(resource)
                        .bigLargeIcon((Bitmap) null));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
