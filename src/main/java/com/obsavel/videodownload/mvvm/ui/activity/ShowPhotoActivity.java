/*
 * Builds a swipeable gallery from the "filePaths" intent extra. Each path that exists becomes one
 * ViewPager page, chosen by the type string FileNameUtil gives for its name, and pages keep the
 * order of the paths. Video pages are inflated from item_video_show, get a VideoCoverTask on a new
 * thread and a PlayClickListener on their play text; image pages are PhotoViews. The pages go to a
 * ViewPageAdapter, and the title text gets a ViewClickAction.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import media.VideoCoverTask;
import com.github.chrisbanes.photoview.PhotoView;
import com.obsavel.videodownload.mvvm.ui.adapter.ViewPageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import click.ViewClickAction;

import kotlin.text.StringsKt;

import playback.PlayClickListener;

import fileutils.FileNameUtil;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class ShowPhotoActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("filePaths");

        // One page per existing file: videos get a play page, images a zoomable view.
        ArrayList arrayList = new ArrayList();
        // A null or empty extra skips the loop and leaves the pager with no pages. Example: three
        // paths, where one file is missing and one has a type containing neither "video" nor
        // "image", give a single page.
        if (!(stringArrayListExtra == null || stringArrayListExtra.isEmpty())) {
            for (String str : stringArrayListExtra) {
                if (FileNameUtil.exists(str)) {
                    File file = new File(str);
                    // Matching is case-sensitive, and the video test runs first, so a type string
                    // containing both words becomes a video page.
                    if (StringsKt.contains(FileNameUtil.getFileType(file.getName()), "video", false)) {
                        // Inflated against the pager with attachToRoot false, so the page gets the
                        // pager's layout params but is not attached here.
                        View inflate = LayoutInflater.from(this).inflate(R.layout.item_video_show, (ViewPager) findCachedView(R.id.vpShowPhoto), false);
                        // Each video file starts its own thread with this page's view, and the
                        // page is added without waiting for that task.
                        new Thread(new VideoCoverTask(file, this, inflate, 2)).start();
                        ((TextView) inflate.findViewById(R.id.tvVideoPlay)).setOnClickListener(new PlayClickListener(file, this, 3));
                        arrayList.add(inflate);
                    } else if (StringsKt.contains(FileNameUtil.getFileType(new File(str).getName()), "image", false)) {
                        PhotoView photoView = new PhotoView(this, null);
                        photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        // decodeFile returns null for a file it cannot decode, which leaves this
                        // page blank.
                        photoView.setImageBitmap(BitmapFactory.decodeFile(str));
                        arrayList.add(photoView);
                    }
                }
            }
        }
        ((ViewPager) findCachedView(R.id.vpShowPhoto)).setAdapter(new ViewPageAdapter(arrayList));
        ((TextView) findCachedView(R.id.tvShowPhotoTitle)).setOnClickListener(new ViewClickAction(this, 6));
    }

    // Looks up a view by id and caches it once found.
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view != null) {
            return view;
        }
        View view2 = findViewById(i);
        if (view2 == null) {
            return null;
        }
        linkedHashMap.put(i, view2);
        return view2;
    }

    public static final class Companion {
    }
}
