package app.home;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import imageengine.ImageLoadException;
import org.bitspark.android.beans.EventBean;
import strings.StringDecoder;

public final class ImageLoadCallback {

    public final HomeFragment fragment;
    public final AtomicInteger completed;
    public final int total;
    public final ArrayList<EventBean> images;
    public final EventBean event;

    public ImageLoadCallback(final HomeFragment fragment, final AtomicInteger completed,
                      final int total, final ArrayList<EventBean> images, final EventBean event) {
        this.fragment = fragment;
        this.completed = completed;
        this.total = total;
        this.images = images;
        this.event = event;
    }

    public final void onFailed(final ImageLoadException e, final Object model) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Objects.toString(model);
        StringDecoder.decode("", "");
        Objects.toString(e);
        if (completed.incrementAndGet() == total) {
            // Every load has finished, set up the banner
            HomeFragment.setupBanner(fragment, images);
        }
    }

    public final void onResourceReady(final Object drawable, final Object model) {
        final Drawable image = (Drawable) drawable;
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Objects.toString(model);

        // Successfully downloaded
        images.add(event);

        if (completed.incrementAndGet() == total) {
            // Every load has finished, set up the banner
            HomeFragment.setupBanner(fragment, images);
        }
    }
}
