package listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obsavel.ijkplayer_ui.PhotoFragment;
import com.obsavel.ijkplayer_ui.view.ChipView;

import util.MediaUriResolver;

/**
 * Kind 0: the share icon of the photo page shares the photo (a Uri, or a file path). Kind 4: the
 * close icon of a chip removes the chip and tells the chip's listener.
 */
public class CloseClickListener implements View.OnClickListener {
    private final Object target;
    private final Object extra;
    private final int kind;

    public CloseClickListener(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                Context context = ((PhotoFragment) target).getContext();
                if (context != null) {
                    share(context, extra, "image/*");
                }
                break;
            case 4:
                ChipView.dispatchCloseIconClick((ChipView) target, (View.OnClickListener) extra, v);
                break;
        }
    }

    /** Offers a media item (a Uri, or a path or "content://" text) to other apps. */
    public static void share(Context context, Object media, String type) {
        Uri uri = media instanceof Uri ? (Uri) media : MediaUriResolver.resolve(context, String.valueOf(media));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(type);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
